/*
 * Suspends while the view model's getIndex runs, and load adds nothing beyond that call.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.StoreDetailViewModel

class StoreDetailIndexLoader(private val storeDetailViewModel: StoreDetailViewModel) {
    suspend fun load(){
        storeDetailViewModel.getIndex()
    }
}
