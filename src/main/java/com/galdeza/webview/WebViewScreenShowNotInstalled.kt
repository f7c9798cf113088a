/*
 * Shows a snackbar saying the app is not installed.
 */
package com.galdeza.webview

import androidx.compose.material3.SnackbarHostState

internal suspend fun showNotInstalled(snackbarHostState: SnackbarHostState) {
    // showSnackbar waits for any current snackbar, so dismissing it first lets this one appear at
    // once.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar("该应用未安装")
}
