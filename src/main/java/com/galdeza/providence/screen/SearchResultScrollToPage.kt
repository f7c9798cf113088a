/*
 * Jumps the pager to index without animation; callable only from coroutines.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) {
    pagerState.scrollToPage(index)
}
