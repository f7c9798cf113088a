/*
 * Runs the same one-second WAIT countdown for the under-age send-code state, ending at IDLE.
 */
package com.galdeza.providence.viewmodel

import kotlinx.coroutines.delay

suspend fun MoreViewModel.runSendCodeForUnderAgeCountdown() {
    for (n in messageTime downTo 1) {
        setSendCodeForUnderAgeUiState(UiState.WAIT(n))
        delay(1000)
    }
    setSendCodeForUnderAgeUiState(UiState.IDLE)
}
