/*
 * Jumps the pager straight to page 1 without animation, suspending until the move completes.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
private suspend fun scrollToSecondPage(pagerState: PagerState) =
    pagerState.scrollToPage(1)
