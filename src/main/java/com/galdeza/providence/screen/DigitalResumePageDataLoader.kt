/*
 * Callable wrapper that asks the view model to load the page data.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.DigitalResumeViewModel

class DigitalResumePageDataLoader(private val viewModel: DigitalResumeViewModel) {
    operator fun invoke() {
        viewModel.getPageData()
    }
}
