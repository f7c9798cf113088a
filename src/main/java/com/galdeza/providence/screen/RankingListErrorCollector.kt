/*
 * Copies the message of each home-screen request state into a shared error holder and shows a
 * snackbar when that state is an error.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class RankingListErrorCollector(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
   private val errorMessage: MutableState<String?>
): FlowCollector<MviSingleState<HomeUIState>> {
    override suspend fun emit(value: MviSingleState<HomeUIState>) {
        // This runs on every emission, so a later non-error state replaces an earlier error
        // message with its own message.
        errorMessage.value=value.state.message
        if (value.state is ApiRequestState.ERROR) {
            snackbarHostState.showSnackbar(message = value.state.message)
        }
    }

}
