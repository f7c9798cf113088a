/*
 * Builds the body of a goods-picking bottom sheet: a search bar, a divider and a paged result
 * list, all driven by the view model. The search field shows the collected keyword, and edits
 * write straight back into it, while the search action calls refresh. Picks flow back through
 * saveSelectItem or saveSelectItems. The caller owns offset and bottomHeight, which are shared
 * with this content: it writes offset and reads bottomHeight.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

import com.galdeza.providence.viewmodel.CouponSelectGoodsViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.SwipeLazyColumnState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the view model, the sheet's state and the layout values, so that Content can be called
 * inside the sheet's column.
 */
class SelectGoodsBottomSheetContent(
    private val couponSelectGoodsViewModel: CouponSelectGoodsViewModel,
    private val offset: MutableState<Float>,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val showSelectButton: Boolean,
    private val isMultipleChoice: Boolean,
    private val maxCount: Int,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onBack: () -> Unit,
    private val bottomHeight: MutableState<Float>,
) {
    @Composable
    fun ColumnScope.Content() {
        // The text field shows this collected value, so the view model's keyword is the single
        // source of the search text.
        val keyword = couponSelectGoodsViewModel.keyword.collectAsState()
        SelectGoodsSearchLayout(
            keyword.value,
            { couponSelectGoodsViewModel.keyword.value = it },
            { couponSelectGoodsViewModel.refresh() }
        )
        // Divider; its bottom edge in root coordinates is stored as the sheet offset
        Spacer(
            Modifier
                .padding(top = 15.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFEEEEEE))
                .onGloballyPositioned {
                    // This runs again whenever the divider's global position changes, so offset
                    // follows the divider as the sheet is dragged or resized.
                    offset.value = it.boundsInRoot().bottom
                })
        val selectItem =
            couponSelectGoodsViewModel.selectItem.collectAsState()
        val selectItems =
            couponSelectGoodsViewModel.selectItems.collectAsState()
        // This list may be null before the first load, and it is passed on as an empty list in
        // that case.
        val goods = couponSelectGoodsViewModel.goodsList
        val singleState = couponSelectGoodsViewModel.goodsListSingleState
        val cntState =
            couponSelectGoodsViewModel.goodsListState.stateFlow.collectAsState().value.state as UiState
        SearchResultContent(
            swipeLazyColumnState,
            cntState,
            singleState,
            bottomHeight.value,
            showSelectButton,
            isMultipleChoice,
            maxCount,
            selectItem.value,
            selectItems.value,
            { it1 ->
                run {
                    couponSelectGoodsViewModel.saveSelectItem(it1)
                    // The pick is saved first, so the choice is kept whether or not the sheet
                    // closes; without the select button the sheet stays open.
                    if (showSelectButton) {
                        dismiss(scope, sheetState, onBack)
                    }
                }
            },
            { it2 -> couponSelectGoodsViewModel.saveSelectItems(it2.toMutableList()) },
            goods ?: emptyList(),
            couponSelectGoodsViewModel.goodsListHasNextPage,
            retry = {
                couponSelectGoodsViewModel.retry()
            }, onLoadMore = {
                couponSelectGoodsViewModel.loadMore()
            }, {
                // This last callback restarts loading through refresh, the same call the search
                // action makes.
                couponSelectGoodsViewModel.refresh()
            }
        )
    }
}

/** Hides the sheet, then reports back once it is no longer visible. */
private fun dismiss(scope: CoroutineScope, sheetState: SheetState, onBack: () -> Unit) {
    scope.launch {
        sheetState.hide()
    }.invokeOnCompletion {
        // The completion handler also runs if hide is cancelled, for example by a drag, so onBack
        // fires only when the sheet really ended up hidden.
        if (!sheetState.isVisible) {
            onBack()
        }
    }
}
