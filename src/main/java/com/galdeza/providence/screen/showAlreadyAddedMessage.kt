/*
 * Shows a fixed message in a snackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

internal suspend fun showAlreadyAddedMessage(snackbarHostState: SnackbarHostState) {
    // Dismiss first so the message is not queued behind the current one.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar("您已添加此身份")
}
