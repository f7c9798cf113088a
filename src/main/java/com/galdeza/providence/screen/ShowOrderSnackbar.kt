/*
 * Shows an order message: the no-network text, otherwise msg, or a fallback if msg is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

internal suspend fun showOrderSnackbar(
    snackbarHostState: SnackbarHostState,
    noNet: Boolean,
    msg: String
) {
    // Dismissing first shows the new message at once instead of queueing it behind the current
    // one.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(if (noNet) "当前无网络" else msg.ifEmpty { "商品信息获取失败" })
}
