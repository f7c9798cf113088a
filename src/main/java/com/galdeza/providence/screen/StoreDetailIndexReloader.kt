/*
 * Exposes getIndex as a suspend () -> Unit value, so it fits any parameter of that function type.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.StoreDetailViewModel

class StoreDetailIndexReloader(private val storeDetailViewModel: StoreDetailViewModel):suspend()->Unit{
    override suspend fun invoke() {
        storeDetailViewModel.getIndex()
    }
}
