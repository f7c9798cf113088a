/*
 * Collects wrapped request states and marks a data error in shared Compose state when a request
 * fails.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerErrorCollector<T>(
    private val scope: CoroutineScope,
    private val playerErrorType: MutableState<PlayerErrorType>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every emitted value must be an MviSingleState; any other type makes this cast throw.
        val mviState = value as MviSingleState<*>
        val state = mviState.state
        // This collector only sets the flag and never clears it.
        if (state is ApiRequestState.ERROR) playerErrorType.value = PlayerErrorType.PLAYER_ERROR_DATA
    }
}
