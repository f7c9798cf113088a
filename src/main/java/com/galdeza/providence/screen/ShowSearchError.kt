/*
 * Replaces any visible snackbar with a search error message, suspending until it closes.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

suspend fun showSearchError(
    snackbarHostState: SnackbarHostState,
    noNet: Boolean,
    msg: String,
) {
    snackbarHostState.currentSnackbarData?.dismiss()

    val message = if (noNet) {
        "当前无网络"
    } else {
        // An empty msg gets a fixed fallback text.
        msg.ifEmpty { "商品信息获取失败" }
    }

    snackbarHostState.showSnackbar(message)
}
