/*
 * Animates a horizontal pager back to its first page, index 0.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState

private suspend fun resetHorizontalPage(horizontalPagerState: PagerState) {
    horizontalPagerState.animateScrollToPage(0)
}
