/*
 * Opens order payment only when the current product exists and is not free.
 */
package com.galdeza.providence.activity

suspend fun VodVideoAct.jumpToOrderPayIfPaid() {
    val info = vodVideoViewModel.pageData.value?.playInfo?.productInfo
    if (info != null && !info.isFree()) {
        vodVideoViewModel.jumpToOrderPay()
    }
}
