/*
 * Forwards each emitted tab index to the view model's setTabIndex, one emission at a time.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.TransactionRecordsViewModel
import kotlinx.coroutines.flow.FlowCollector

class TabIndexCollector(private val viewModel: TransactionRecordsViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel.setTabIndex(value)
    }
}
