/*
 * Passes a notice on to ShowSnackbarAction and runs it in the given coroutine scope.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnackbarNoticeHandler(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) {
    suspend operator fun invoke(noNet: Boolean, msg: String, error: Exception) {
        // launch returns at once, so invoke does not wait until the snackbar is gone.
        coroutineScope.launch {
            ShowSnackbarAction(snackbarHostState, noNet, msg)()
        }
    }
}
