package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.layout.onSizeChanged
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.providence.R
import com.galdeza.ui.components.BottomSheetContent
import kotlinx.coroutines.launch
import java.util.LinkedList

@Composable
fun SwitchSectorBottomSheet(
    list: List<IndustryBean>?,
    doneClick: (Int) -> Unit,
    cancelClick: () -> Unit
) {
    // The selection is a position in list, not a separate id. SectorPickerColumn stores
    // pair.first, which is the index.
    val selectValue = remember {
        mutableStateOf(0)
    }
    // Done passes the current index, while both cancel and dismiss only call cancelClick, so the
    // selection is not reported.
    BottomSheetContent("行业切换",
        titleFontSize = 16.sp,
        titleFontWeight = FontWeight.Medium,
        state = rememberModalBottomSheetState(false),
        doneText = "完成",
        doneClick = {
            doneClick.invoke(selectValue.value)
        }, onDismissRequest = {
            cancelClick.invoke()
        },
        cancelText = "取消",
        cancelClick = {
            cancelClick.invoke()
        }) {
        // Pairs each entry's position with its name, and a null name shows as an empty row. This
        // is rebuilt on every recomposition of the sheet content.
        val pairList = LinkedList<Pair<Int, String>>()
        list?.forEachIndexed { index, indusPair ->
            pairList.add(
                Pair(
                    index,
                    indusPair.name ?: ""
                )
            )
        }
        SectorPickerColumn(
            pairList = pairList,
            height = 38.dp,
            valueState = selectValue,
            selectColor = Color(0xFF3C3C3C),
            unSelectColor = Color(0xFFB4B4B4)
        )
    }

}

@Composable
fun SectorPickerColumn(
    pairList: List<Pair<Int, String>>,
    height: Dp,
    valueState: MutableState<Int>,
    selectColor :Color = MaterialTheme.colorScheme.primary,
    unSelectColor: Color = MaterialTheme.colorScheme.outline,
) {
    var value by valueState
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    // Five rows are visible with more than four entries and three otherwise. The center row is
    // always index 2 or 1 of the visible window.
    val maxItem = if (pairList.size > 4) {
        5
    } else {
        3
    }

    // One dp shorter than the list so the outer clip trims the list's bottom edge.
    Box(modifier = Modifier
        .clip(RoundedCornerShape(12.dp))
        .height(height * maxItem - 1.dp)
        .fillMaxWidth(), contentAlignment = Alignment.Center){
        LazyColumn(
            Modifier.height(height * maxItem)
            , scrollState
        ) {
            // Leading and trailing blank rows let the first and last entries reach the center row
            if (pairList.size > 4) {
                item {
                    Spacer(modifier = Modifier.height(height))
                }
            }
            item {
                Spacer(modifier = Modifier.height(height))
            }
            // Keys are the pair's first value, so they must be unique within pairList or
            // LazyColumn throws.
            itemsIndexed(pairList, key = { _, item -> item.first }) { index, item ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height)
                        .clickable {
                            coroutineScope.launch {
                                // The LazyColumn index equals the pair index, and the leading
                                // spacers make that item land in the center row.
                                scrollState.animateScrollToItem(index)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.second,
                        color = if (scrollState.firstVisibleItemIndex == index) selectColor else unSelectColor,
                        fontSize = 16.sp
                    )
                }
            }
            if (pairList.size > 4) {
                item {
                    Spacer(modifier = Modifier.height(height))
                }
            }
            item {
                Spacer(modifier = Modifier.height(height))
            }
        }
        // The two dividers frame the center row. The column is centered in the box, so the empty
        // box between them lines up with the middle item.
        Column {
            HorizontalDivider(color = Color(0xffE4E4E4))
            Box(modifier = Modifier.height( height))
            HorizontalDivider(color = Color(0xffE4E4E4))
        }
    }
    // Each scroll gesture enters composition here and leaves when isScrollInProgress turns false,
    // so onDispose runs exactly once per gesture, at the moment scrolling stops.
    if (scrollState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose {
                // When scrolling stops, select the centered entry and snap to it
                val firstVisibleItemIndex = scrollState.firstVisibleItemIndex
                coroutineScope.launch {
                    // getOrNull ignores indices past the end of the list, so the selection is left
                    // unchanged instead of throwing.
                    pairList.getOrNull(firstVisibleItemIndex)?.let { value = it.first }
                    scrollState.animateScrollToItem(index = firstVisibleItemIndex)
                }
            }
        }

    }

    // Keyed on Unit, this runs only on first composition to scroll the current selection into the
    // center row. Later changes to valueState from outside do not move the list.
    LaunchedEffect(key1 = Unit){
        // Stays 0 when no entry's key matches the value, so the list then opens at the first
        // entry.
        var index = 0
        for (i in pairList.indices) {
            if (value == pairList[i].first) {
                index = i
                break
            }
        }
        coroutineScope.launch {
            scrollState.scrollToItem(index)
        }
    }

}

@Composable
fun TipsDialog(
    dismissClick: () -> Unit,
    configClick: () -> Unit
) {
    // Captured outside the Dialog so that measured pixel sizes can be converted to dp.
    val density = LocalDensity.current
    Dialog(
        onDismissRequest = {
            dismissClick.invoke()
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        // Starts at 216 and then tracks the measured height of the card, in dp.
        var heightDp by remember {
            mutableFloatStateOf(216f)
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                modifier = Modifier
                    .background(
                        Color(0xFFF4F7FE),
                        RoundedCornerShape(16.dp)
                    )
                    .onSizeChanged { size ->
                        heightDp = density.run { size.height.toDp().value }
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    Modifier
                        .paint(
                            painterResource(id = R.mipmap.bg_identity_tips_dialog_title),
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "待本人承诺",
                        color = Color.White,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(modifier = Modifier.height(29.dp))
                Text(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 15.dp),
                    text = "本人承诺信息真实，元码将记录该次承诺。",
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The clip comes before clickable so the ripple and touch area follow the pill
                // shape.
                Text(
                    modifier = Modifier
                        .clip(
                            shape = RoundedCornerShape(50)
                        )
                        .clickable {
                            configClick.invoke()
                        }
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xffFFD20B),
                                    Color(0xffFFA81A),
                                )
                            ),
                            shape = RoundedCornerShape(50)
                        )
                        .padding(horizontal = 40.dp, vertical = 9.dp),
                    text = "确认承诺",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
            Spacer(modifier = Modifier.height(50.dp))
            // The button has no content, so only its touch area triggers dismissClick.
            IconButton(onClick = {
                dismissClick.invoke()
            }) {
            }
        }
    }
}
