/*
 * Makes the same getPageData call on the view model as the first-load helper.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.OrderDesViewModel

private fun loadOrderPageDataAgain(orderDesViewModel: OrderDesViewModel){
    orderDesViewModel.getPageData()
}
