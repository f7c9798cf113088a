/*
 * Renders a collapsible panel for picking a sub-category of a shop group. A three-column grid of
 * child titles records the tapped index, and a button row either clears that choice or, when one
 * is set, looks up its id and passes it to refresh. All selection lives in remembered Compose
 * state, so it survives recomposition but is lost when the composable leaves composition. The
 * confirm button also hides the panel again through the visibility flag.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.ShopGroupData
import kotlinx.coroutines.launch

@Composable
private fun ShopCategoryGoodsListContent(
    groupList: ArrayList<ShopGroupData>,
    snackbarHostState: SnackbarHostState,
    refresh: (String) -> Unit,
) {
    // Scope tied to this composition; showSnackbar below is a suspend function and cannot be
    // called directly from a click lambda.
    val coroutineScope = rememberCoroutineScope()
    // Index into groupList whose children fill the grid; it starts at 0, so groupList needs at
    // least one element or the grid throws when it builds.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // The value -1 marks that no child is chosen; the confirm handler checks for exactly this
    // value.
    var selectedChildIndex by remember { mutableIntStateOf(-1) }
    var categoryId by remember { mutableStateOf("") }
    // Drives AnimatedVisibility below; while it is false the panel animates out and its content
    // leaves composition.
    var showChildCategoryLayout by remember { mutableStateOf(false) }

    AnimatedVisibility(visible = showChildCategoryLayout) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF4F3F2)),
        ) {
            // 子分类网格
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(horizontal = 5.dp),
            ) {
                // The !! requires the selected group to have a non-null child list; a null list
                // throws NullPointerException while the grid builds its items.
                val childList = groupList[selectedIndex].child!!
                items(childList) { childData ->
                    val childIndex = groupList[selectedIndex].child?.indexOf(childData) ?: -1
                    Text(
                        text = childData.title ?: "",
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable { selectedChildIndex = childIndex },
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            Row(
                modifier = Modifier.border(0.5.dp, Color(0xFFF3F2F1)),
            ) {
                Text(
                    text = "重置",
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Back to the -1 sentinel, so a following confirm shows the snackbar
                            // instead of refreshing.
                            selectedChildIndex = -1
                        }
                        .background(Color.White)
                        .padding(vertical = 12.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "确定",
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Example: with nothing tapped the index is -1 and only the message
                            // appears; after tapping the third title it is 2 and the else branch
                            // runs.
                            if (selectedChildIndex == -1) {
                                // Launched so the suspending snackbar call runs without blocking
                                // the click handler.
                                coroutineScope.launch {
                                    snackbarHostState.showSnackbar(
                                        message = "请选择子分类"
                                    )
                                }
                            } else {
                                // 设置分类id
                                categoryId = groupList[selectedIndex].child?.get(selectedChildIndex)?.id ?: ""
                                // The id comes from the same child list the grid used, at the
                                // tapped index; a null id is passed on as an empty string.
                                refresh(categoryId)
                                // Closes the panel after refreshing; selectedChildIndex is not
                                // reset, so reopening keeps the previous choice.
                                showChildCategoryLayout = false
                            }
                        }
                        .background(
                            Brush.horizontalGradient(
                                listOf(Color(0xFFFFDB99), Color(0xFFFFBE58))
                            )
                        )
                        .padding(vertical = 12.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
