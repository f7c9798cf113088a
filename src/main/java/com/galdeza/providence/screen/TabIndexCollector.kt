/*
 * Forwards every Int emitted into this collector straight to ShopHomeViewModel.setTabIndex, in
 * emission order, without filtering or conversion.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.ShopHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

private class TabIndexCollector<T>(
    private val shopHomeViewModel: ShopHomeViewModel,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        shopHomeViewModel.setTabIndex(value)
    }
}
