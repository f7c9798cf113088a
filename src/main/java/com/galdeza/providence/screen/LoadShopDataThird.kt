/*
 * Suspends while the view model's getShopData runs with the given data and selected index.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.TransactionRecordsViewModel

suspend fun loadShopDataThird(viewModel: TransactionRecordsViewModel, data: String, selectIndex: Int) {
    viewModel.getShopData(data, selectIndex)
}
