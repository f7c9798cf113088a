/*
 * Jumps the vertical pager to index without animation, clears page mode, then snaps the horizontal
 * pager to page 0.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState

private suspend fun switchPageAndReset(
    pagerState: PagerState,
    index: Int,
    changePageMode: (Boolean) -> Unit,
    horizontalPagerState: PagerState
) {
    if (pagerState.currentPage != index) {
        pagerState.scrollToPage(index)
    }
    changePageMode(false)
    horizontalPagerState.scrollToPage(0)
}
