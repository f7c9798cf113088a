/*
 * Suspend action that animates the held vertical pager to page index 1 and returns once that
 * animation ends.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class MainPagerItemScrollToPageOne(private val verticalPagerState: PagerState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = verticalPagerState.animateScrollToPage(1)
}
