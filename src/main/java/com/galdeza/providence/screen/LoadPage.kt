/*
 * Suspends while the view model fetches data for the given identity and page.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.TopScreenViewModel

suspend fun loadPage(
    viewModel: TopScreenViewModel,
    identityId: String,
    pageId: String
) {
    viewModel.getData(identityId, pageId)
}
