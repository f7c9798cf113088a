/*
 * Suspend action that animates the held vertical pager to page index 1, suspending its caller
 * until the animation finishes.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class MainPagerItemScrollToPageOneAgain(private val verticalPagerState: PagerState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = verticalPagerState.animateScrollToPage(1)
}
