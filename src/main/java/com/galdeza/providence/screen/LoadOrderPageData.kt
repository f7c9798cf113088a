/*
 * Asks the order view model to load its page data.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.OrderDesViewModel

private fun loadOrderPageData(orderDesViewModel: OrderDesViewModel){
    orderDesViewModel.getPageData()
}
