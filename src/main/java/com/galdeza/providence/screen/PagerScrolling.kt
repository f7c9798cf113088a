package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState

/**
 * 滑动到指定页。
 * @param state pager状态
 * @param page 页码
 */
suspend fun scrollPagerToPage(state: PagerState, page: Int) {
    // This jumps straight to the page with no animation. An offset of 0f lines the page up
    // exactly.
    state.scrollToPage(page,0f)
}
