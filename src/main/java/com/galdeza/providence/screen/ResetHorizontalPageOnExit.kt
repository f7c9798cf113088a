/*
 * Animates a horizontal pager to page 0, suspending until the scroll finishes.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState

private suspend fun resetHorizontalPageOnExit(horizontalPagerState: PagerState) {
    horizontalPagerState.animateScrollToPage(0)
}
