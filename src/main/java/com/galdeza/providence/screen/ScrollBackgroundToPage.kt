/*
 * Snaps the background pager to a page without animation. The offset is clamped to the -0.5..0.5
 * range scrollToPage accepts, so 0.8 becomes 0.5.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import kotlin.ranges.coerceIn

internal suspend fun scrollBackgroundToPage(
    backgroundPagerState: PagerState,
    horizontalPagerCurrentPage: Int,
    horizontalPagerOffset: Float
) {
    backgroundPagerState.scrollToPage(horizontalPagerCurrentPage, horizontalPagerOffset.coerceIn(-0.5f, 0.5f))
}
