/*
 * Forwards every Int emitted by a collected flow to the view model's setTabIndex, one call per
 * emission.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.ShopOrderListViewModel
import kotlinx.coroutines.flow.FlowCollector

class TabIndexCollector(private val vm: ShopOrderListViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        vm.setTabIndex(value)
    }
}
