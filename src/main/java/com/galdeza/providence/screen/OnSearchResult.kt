/*
 * Shows the search error snackbar in a new coroutine on the given scope and returns without
 * waiting for it to close.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun onSearchResult(scope: CoroutineScope, snackbarHostState: SnackbarHostState, noNet: Boolean, msg: String, ex: Exception?) {
    scope.launch {
        showSearchError(snackbarHostState, noNet, msg)
    }
}
