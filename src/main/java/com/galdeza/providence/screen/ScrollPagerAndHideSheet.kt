/*
 * Jumps the pager to a page without animation, then leaves album mode and hides the album video
 * list sheet.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

suspend fun scrollPagerAndHideSheet(
    pagerState: PagerState, page: Int, changePageMode: (isAlbumMode: Boolean) -> Unit,
    showAlbumVideoListBottomSheet: MutableState<Boolean>
) {
    pagerState.scrollToPage(page)
    changePageMode(false)
    showAlbumVideoListBottomSheet.value = false
}
