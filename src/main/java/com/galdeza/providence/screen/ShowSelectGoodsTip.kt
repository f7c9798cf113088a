/*
 * Shows the select-goods snackbar in place of any snackbar already shown.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

suspend fun ShowSelectGoodsTip(snackbarHostState: SnackbarHostState) {
    // Dismissing first stops the new message queuing behind the current one.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(
        message = "请选择发货商品",
    )
}
