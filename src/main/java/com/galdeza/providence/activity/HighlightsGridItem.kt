/*
 * Shows one highlight video tile in a lazy grid. The tile is marked selected when its index equals
 * the shared selection state, and flagged when its product info is paid. Tapping reports the item
 * only if it is not already selected.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galdeza.providence.screen.stringForTime
import com.galdeza.providence.viewmodel.VodVideoItemInfo

@Composable
fun LazyGridItemScope.HighlightsGridItem(
    index: Int,
    list: List<VodVideoItemInfo>,
    selectedIndex: State<Int>,
    onHighlightSelected: (VodVideoItemInfo) -> Unit,
) {
    // An index past the end of the list draws nothing.
    val item = list.getOrNull(index) ?: return
    // The index is remembered from first composition, so later recompositions with another index
    // still compare the first one.
    val stableIndex = remember { index }
    val detail = item.detail
    HighlightsItem(false,
        imageUrl = detail.image,
        title = detail.title,
        subTitle = detail.subTitle,
        duration = stringForTime(item.duration),
        isSelected = stableIndex == selectedIndex.value,
        isNotLeisure = list.getOrNull(stableIndex)?.productInfo?.isPaid == true
    ) {
        if (stableIndex != selectedIndex.value) onHighlightSelected(item)
    }
}
