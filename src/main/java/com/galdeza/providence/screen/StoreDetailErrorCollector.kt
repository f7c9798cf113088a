/*
 * Collects single MVI states and acts only on ApiRequestState.ERROR, ignoring every other state.
 * It first stores the error message in the shared errorMessage state, then shows the same message
 * in a snackbar. Because emit suspends until the snackbar is dismissed, the upstream flow waits
 * before the next state is handled.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StoreDetailErrorCollector(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessage:MutableState<String>
):FlowCollector<MviSingleState<*>> {
    override suspend fun emit(value: MviSingleState<*>) {
        if (value.state is ApiRequestState.ERROR) {
            errorMessage.value = (value.state as ApiRequestState.ERROR).message
            snackbarHostState.showSnackbar((value.state as ApiRequestState.ERROR).message)
        }
    }
}
