/*
 * Suspend action that scrolls the held vertical pager to page index 0 with animation, suspending
 * its caller until that scroll finishes.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class MainPagerItemScrollToPageZeroAgain(private val verticalPagerState: PagerState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = verticalPagerState.animateScrollToPage(0)
}
