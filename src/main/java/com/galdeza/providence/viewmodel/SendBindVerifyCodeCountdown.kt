/*
 * Counts the bind send button down once per second from messageTime, then sets it IDLE.
 */
package com.galdeza.providence.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SendBindVerifyCodeCountdown(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With messageTime 60, this shows WAIT(60) through WAIT(1); below 1, it goes straight to
        // IDLE.
        for (i in viewModel.messageTime downTo 1) {
            viewModel.setBindSendButtonState(UiState.WAIT(i))
            delay(1000)
        }
        viewModel.setBindSendButtonState(UiState.IDLE)
    }
}
