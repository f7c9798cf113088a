/*
 * Shows an error in a snackbar: a no-network text when noNet is true, otherwise errorMsg, or a
 * product-info-failed text when errorMsg is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SnackbarMessageHandler5(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {

    suspend operator fun invoke(noNet: Boolean, errorMsg: String, t: Exception?) {
        // Launching in the held scope means invoke returns without waiting for the snackbar.
        coroutineScope.launch {
            // Dismissing first makes the new message replace the visible one rather than queue
            // behind it.
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(
                if (noNet) {
                    "当前无网络"
                } else {
                    if (errorMsg.isEmpty()) "商品信息获取失败" else errorMsg
                }
            )
        }
    }

}
