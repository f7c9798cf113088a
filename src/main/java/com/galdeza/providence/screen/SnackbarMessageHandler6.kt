/*
 * Shows an error in a snackbar: a no-network text when noNet is true, otherwise errorMsg, or a
 * product-info-failed text when errorMsg is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SnackbarMessageHandler6(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {

    suspend operator fun invoke(noNet: Boolean, errorMsg: String, t: Exception?) {
        // invoke returns once the launch is made, before the snackbar appears.
        coroutineScope.launch {
            // Any visible snackbar is dismissed so this message shows at once instead of waiting
            // its turn.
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
