/*
 * Steps the send button through WAIT states one second apart, then sets it to IDLE.
 */
package com.galdeza.providence.viewmodel

import kotlinx.coroutines.delay

suspend fun MoreViewModel.runSendButtonCountdown() {
    // A messageTime of 3 gives WAIT(3), WAIT(2) and WAIT(1); a value of zero or less skips the
    // loop and sets IDLE at once.
    for (n in messageTime downTo 1) {
        setSendButtonState(UiState.WAIT(n))
        delay(1000)
    }
    setSendButtonState(UiState.IDLE)
}
