/*
 * Fetches a page's data through the view model only when the horizontal pager has settled and the
 * vertical pager is showing this index.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.TopScreenViewModel

suspend fun loadPageIfSettled(
    horizontalPagerCurrentPage: Int,
    horizontalPagerSettledPage: Int,
    verticalPagerCurrentPage: Int,
    index: Int,
    viewModel: TopScreenViewModel,
    identityId: String,
    pageId: String
) {
    // Current and settled pages differ while a swipe is still moving, so no load starts
    // mid-scroll.
    if (horizontalPagerCurrentPage == horizontalPagerSettledPage) {
        if (verticalPagerCurrentPage == index) {
            viewModel.getData(identityId, pageId)
        }
    }
}
