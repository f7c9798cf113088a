/*
 * Shows a pending toastMsg as a snackbar, first dismissing any snackbar already visible, and
 * clears the message once showSnackbar returns.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

suspend fun showToastSnackbar(snackbarHostState: SnackbarHostState, toastMsg: MutableState<String>) {
    if (toastMsg.value.isNotBlank()) {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(toastMsg.value)
        toastMsg.value = ""
    }
}
