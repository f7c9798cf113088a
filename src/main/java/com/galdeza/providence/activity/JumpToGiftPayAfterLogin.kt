/*
 * After login, asks the video view model to open gift payment.
 */
package com.galdeza.providence.activity

suspend fun VodVideoAct.jumpToGiftPayAfterLogin() {
    vodVideoViewModel.jumpToGiftPay()
}
