/*
 * Shows one snackbar: the no-network text when the flag is set, else the caller's message, else a
 * fallback if that message is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

class ShowSnackbarAction(
    private val snackbarHostState: SnackbarHostState,
    private val noNet: Boolean,
    private val msg: String
) {
    suspend operator fun invoke() {
        // Dismissing first stops the new message queueing behind one already shown.
        snackbarHostState.currentSnackbarData?.dismiss()
        val defaultMessage = "商品信息获取失败"
        val message = if (noNet) {
            "当前无网络"
        } else {
            msg.ifEmpty { defaultMessage }
        }
        snackbarHostState.showSnackbar(message)
    }
}
