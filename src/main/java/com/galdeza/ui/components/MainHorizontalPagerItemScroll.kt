/*
 * Suspends while animating the vertical pager to page 1 over 500 ms, so it must be called from a
 * coroutine.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
suspend fun scrollVerticalPagerToSecondPage(verticalPagerState: PagerState) {
    verticalPagerState.animateScrollToPage(
        page = 1,
        animationSpec = tween(500)

    )
}
