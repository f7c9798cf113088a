/*
 * After login, calls the view model's collection switch with true.
 */
package com.galdeza.providence.activity

suspend fun VodVideoAct.switchCollectionAfterLogin() {
    vodVideoViewModel.switchCollection(true)
}
