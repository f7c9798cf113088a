/*
 * Copies the message of each emitted request state into a Compose state, so UI that reads
 * errorMessage shows the latest text.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector<T>(
    private val scope: CoroutineScope,
    private val errorMessage: MutableState<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes every emitted value is MviSingleState<ApiRequestState>; the type
        // parameter T does not enforce this.
        value as MviSingleState<ApiRequestState>
        errorMessage.value = value.state.message
    }

}
