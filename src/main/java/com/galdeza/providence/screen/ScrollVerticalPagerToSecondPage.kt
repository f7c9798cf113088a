/*
 * Jumps the vertical pager to index 1, its second page, with no animation, suspending until the
 * jump is applied.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
private suspend fun scrollVerticalPagerToSecondPage(
    verticalPagerState: PagerState
) {
    verticalPagerState.scrollToPage(1)
}
