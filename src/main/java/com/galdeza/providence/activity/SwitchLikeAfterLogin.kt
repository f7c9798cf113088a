/*
 * After login, calls the view model's like switch with true.
 */
package com.galdeza.providence.activity

suspend fun VodVideoAct.switchLikeAfterLogin() {
    vodVideoViewModel.switchLike(true)
}
