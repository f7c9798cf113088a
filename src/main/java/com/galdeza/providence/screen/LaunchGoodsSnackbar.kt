/*
 * Shows the goods snackbar in a new coroutine in the given scope, so the caller does not suspend.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun launchGoodsSnackbar(scope: CoroutineScope, snackbarHostState: SnackbarHostState,noNet: Boolean,msg: String, e: Exception?) {
        scope.launch {
            showGoodsSnackbar(snackbarHostState, noNet, msg)
        }
    }
