/*
 * Shows a snackbar with the error message for each emitted state whose request state is an error;
 * other states are ignored.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class DigitalResumeStateCollector<T>(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val anyState = value as MviSingleState<*>
        if (anyState.state is ApiRequestState.ERROR) {
            // An error must carry a non-null message; this call suspends until the snackbar is
            // dismissed.
            snackbarHostState.showSnackbar((anyState.state as ApiRequestState.ERROR).message!!)
        }
    }
}
