/*
 * Waits 2500 ms, then clears the view model's orientation change lock.
 */
package com.galdeza.providence.activity

import kotlinx.coroutines.delay

suspend fun VodVideoAct.unlockOrientationAfterDelay() {
    delay(2500)
    vodVideoViewModel.orientationChangeLock.value = false
}
