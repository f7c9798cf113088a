/*
 * Forwards each flow value's message to errorMessage.setErrorMessage, reading it from an
 * ApiRequestState wrapped in an MviSingleState.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector<T>(
    private val scope: CoroutineScope,
    private val errorMessage: MutableState<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each emitted value must be an MviSingleState whose state is an ApiRequestState, or these
        // casts throw.
        errorMessage.setErrorMessage(((value as MviSingleState<*>).state as ApiRequestState).message)
    }

}
