/*
 * Shows the pending toast text as a snackbar, replacing any one already visible.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

internal suspend fun showToastSnackbar(
    toastMsg: MutableState<String>,
    snackbarHostState: SnackbarHostState
) {
    if (toastMsg.value.isNotBlank()) {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(toastMsg.value)
        // Runs only after showSnackbar returns, which clears the text so the same message can be
        // posted again.
        toastMsg.value = ""
    }
}
