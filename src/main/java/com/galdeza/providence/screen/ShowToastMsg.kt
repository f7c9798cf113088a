/*
 * Shows the pending message in a snackbar, first dismissing any visible one so the new message
 * does not queue behind it.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

private suspend fun showToastMsg(
    toastMsg: MutableState<String>,
    snackbarHostState: SnackbarHostState
) {
    // Empty or blank messages show nothing.
    if (toastMsg.value.isNotBlank()) {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(
            toastMsg.value
        )
    }
}
