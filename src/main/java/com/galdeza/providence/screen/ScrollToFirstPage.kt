/*
 * Jumps the pager straight to page 0 without animation, suspending until the move completes.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
private suspend fun scrollToFirstPage(pagerState: PagerState) =
    pagerState.scrollToPage(0)
