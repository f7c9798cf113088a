/*
 * Snaps a horizontal pager that was left between pages back to its current page once the user has
 * let go.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun settleHorizontalPager(
    horizontalPagerState: PagerState,
    coroutineScope: CoroutineScope
) {
    if (horizontalPagerState.isScrollInProgress || horizontalPagerState.currentPageOffsetFraction == 0f) {
        // 如果用户还在滑动或滑动量为0，就不归位
        return
    } else {
        // Runs in a new coroutine, so the snap happens without animation after this function
        // returns.
        coroutineScope.launch { horizontalPagerState.scrollToPage(horizontalPagerState.currentPage) }
    }
}
