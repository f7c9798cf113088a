/*
 * Shows the order snackbar from a new coroutine on the given scope, so callers that cannot suspend
 * do not wait for it.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun launchOrderSnackbar(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    noNet: Boolean,
    msg: String,
    e: Exception
) {
    coroutineScope.launch {
        showOrderSnackbar(snackbarHostState, noNet, msg)
    }
}
