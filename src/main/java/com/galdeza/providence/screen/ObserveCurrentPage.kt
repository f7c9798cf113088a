/*
 * Mirrors a pager's current page into this integer state. Collecting never ends on its own, so run
 * it in a coroutine that is cancelled along with the screen.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun MutableIntState.observeCurrentPage(pagerState: PagerState) {
    snapshotFlow { pagerState.currentPage }.collect { intValue = it }
}
