/*
 * Asks the authentication view model to fetch its page data.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.DigitalAuthenticationViewModel

fun loadPageData(viewModel: DigitalAuthenticationViewModel) {
    viewModel.getPageData()
}
