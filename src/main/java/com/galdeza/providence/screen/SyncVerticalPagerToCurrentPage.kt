/*
 * Brings the vertical pager to page 1 in a launched coroutine, but only when the tracked current
 * page is 1.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun syncVerticalPagerToCurrentPage(
    scope: CoroutineScope,
    verticalPagerState: PagerState,
    verticalPagerCurrentPageDelegate: State<Int>
) {
    scope.launch {
        if (1 == verticalPagerCurrentPageDelegate.value) {
            if (0f == verticalPagerState.currentPageOffsetFraction) {
                // 如果滑动百分比为0说明滑动结束了
                verticalPagerState.scrollToPage(1)
            } else {
                // A partial offset is animated back to page 1 instead of jumped, so the page does
                // not visibly snap.
                verticalPagerState.animateScrollToPage(1)
            }
        }
    }
}
