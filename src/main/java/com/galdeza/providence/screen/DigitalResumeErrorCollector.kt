/*
 * Mirrors each emitted request state's message into a Compose state holder and shows a snackbar
 * when the request has failed.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class DigitalResumeErrorCollector<T>(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private var errorMessageDelegate: MutableState<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emitted values must be MviSingleState holding an ApiRequestState, or the casts throw.
        val state = value as MviSingleState
        errorMessageDelegate.value = (state.state as ApiRequestState).message
        // 接口请求错误的时候弹出Snackbar
        if (state.state is ApiRequestState.ERROR) {
            // showSnackbar suspends until dismissed, holding up the next emission.
            snackbarHostState.showSnackbar((state.state as ApiRequestState.ERROR).message!!)
        }
    }

}
