/*
 * Enables vertical scrolling and the back button only while the horizontal pager is on page 0.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private fun updatePagerState(
    horizontalPagerState: PagerState,
    showBackBtn: (Boolean) -> Unit,
    verticalUserScrollEnabled: MutableState<Boolean>
) {
    // On page 1, for example, vertical scrolling turns off and showBackBtn gets false.
    verticalUserScrollEnabled.value = horizontalPagerState.currentPage == 0
    showBackBtn(horizontalPagerState.currentPage == 0)
}
