/*
 * Animates the highlights grid toward the item at the current selectIndex value when that value is
 * zero or more.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State

private suspend fun scrollHighlightsToSelected(
    selectIndex: State<Int>,
    scrollState: LazyGridState,
) {
    if (selectIndex.value < 0) {
        return
    }
    scrollState.animateScrollToItem(selectIndex.value)
}
