/*
 * Wraps the view model's getIndex call as a suspend function object.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.StoreDetailViewModel

class StoreIndexLoader(
    private val storeDetailViewModel: StoreDetailViewModel
) {
    suspend operator fun invoke() {
        storeDetailViewModel.getIndex()
    }
}
