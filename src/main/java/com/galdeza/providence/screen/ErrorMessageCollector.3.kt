/*
 * Writes the message of each emitted request state into a shared MutableState, so Compose readers
 * recompose on a new message.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector(
    private val scope: CoroutineScope,
    private val errorMessage: MutableState<String>
) : FlowCollector<MviSingleState<ApiRequestState>> {
    override suspend fun emit(value: MviSingleState<ApiRequestState>) {
        // Every emission overwrites the previous message, even a repeat.
        errorMessage.value = value.state.message
    }
}
