/*
 * Decides whether a form item is shown, and offers a bottom sheet for picking one of an item's
 * children. isShowType works only from the item's inputType code, its input flag and its children.
 * BottomSelectView is driven by two caller-owned states: showView opens and closes the sheet, and
 * valueState receives the chosen child's index only when the user confirms.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.ui.components.BottomSheetContent
import java.util.LinkedList
import kotlinx.coroutines.launch

/**
 * A null inputType becomes an empty string and a null input becomes false, so either one ends in a
 * hidden result. Type "13" is the only code shown regardless of the input flag.
 */
fun isShowType(item: InformationItem): Boolean {

    var isShow: Boolean

    val myQuestionType = item.inputType ?: ""
    val input = item.input ?: false

    when (myQuestionType) {

        "13" -> {
            isShow = true
        }

        else -> {
            if (input) {

                when (myQuestionType) {

                    "1", "16" -> {
                        isShow = true
                    }

                    "2" -> {
                        isShow = true
                    }

                    "3" -> {
                        // The item is shown only if children is non-null and has at least one
                        // entry.
                        isShow = (item.children?.size ?: 0) > 0
                    }

                    "6", "7", "8", "14", "15" -> {
                        isShow = true
                    }

                    "9" -> {
                        // Only children with a non-null name are counted. For example, names
                        // [null, "a"] count 1 and the item is shown, while all-null names or null
                        // children hide it.
                        isShow = (item.children?.mapNotNull { it.name }?.size
                            ?: 0) > 0
                    }

                    "10" -> {
                        // 子项类型依次为 12、12、11，或 12、12，或单个 12 时展示；否则需含类型为 11 的子项
                        isShow = item.children?.let {
                            // The size check runs before it[1], so that index is in range. For
                            // example, children typed ["12","5"] match no pattern, and with no
                            // "11" child the item is hidden.
                            if (it.size == 3
                                && (it.getOrNull(0)?.inputType == "12")
                                && (it[1].inputType == "12")
                                && (it.getOrNull(2)?.inputType == "11")
                            ) {
                                true
                            } else if (it.size == 2
                                && (it.getOrNull(0)?.inputType == "12")
                                && (it[1].inputType == "12")
                            ) {
                                true
                            } else if (it.size == 1 && it.getOrNull(0)?.inputType == "12") {
                                true
                            } else {
                                it.count { child ->
                                    child.inputType == "11"
                                } > 0
                            }
                        } ?: false
                    }

                    "11" -> {
                        isShow = true
                    }

                    "12" -> {
                        isShow = true
                    }

                    else -> {
                        // Every other code, including the empty string, is hidden even when input
                        // is true.
                        isShow = false
                    }
                }

            } else {
                isShow = false
            }
        }
    }

    return isShow
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSelectView(
    data: InformationItem,
    valueState: MutableState<Int?>,
    showView: MutableState<Boolean>
) {

    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    // The item is remembered once with no key, so a later call with different data still shows the
    // first item.
    val temp: MutableState<InformationItem?> = remember {
        mutableStateOf<InformationItem?>(data)
    }

    // The completion handler also runs if hide is cancelled. The visibility check then leaves
    // showView true while the sheet is still on screen.
    val close: () -> Unit = remember(scope, sheetState, showView) {
        {
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                if (!sheetState.isVisible) {
                    showView.value = false
                }
            }
        }
    }

    if (showView.value) {

        // The picker starts at the current value, or at 0 when it is null. This state lives inside
        // the showView branch, so it is created again each time the sheet reopens.
        val selectedId = remember {
            mutableStateOf(valueState.value ?: 0)
        }

        val title = "设置${temp.value!!.name}"

        val confirm = remember(valueState, close) {
            {
                // The selection is copied into valueState only here, so the cancel and dismiss
                // paths leave the caller's value unchanged.
                valueState.value = selectedId.value
                close.invoke()
            }
        }

        BottomSheetContent(
            title = title,
            closeText = "取消",
            rightText = "完成",
            sheetState = sheetState,
            rightClick = confirm,
            onClose = {
                scope.launch {
                    // Unlike close, this path clears showView without checking visibility.
                    sheetState.hide()
                    showView.value = false
                }
            },
            onDismissRequest = close,
        ) {
            val listData =
                LinkedList<Pair<Int, InformationItem>>().apply {
                    // The item must have non-null children. Each child is paired with its
                    // position, so three children get keys 0, 1 and 2.
                    val size = temp.value!!.children!!.size
                    for (index in 0 until size) {
                        add(Pair(index, temp.value!!.children!![index]))
                    }
                }
            HorizontalDivider(color = Color(0xFFE4E4E4))
            PickerColumn(
                listData,
                58.dp,
                selectedId,
                Color(0xFF3C3C3C),
                Color(0xFFB4B4B4)
            )
        }
    }
}
