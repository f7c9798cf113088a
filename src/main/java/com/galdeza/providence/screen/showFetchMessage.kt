/*
 * Shows a snackbar that replaces any current one, with a no-network text when noNet is set and
 * otherwise msg.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a failed identity fetch in a snackbar, launched in [coroutineScope].
 */
internal suspend fun showFetchMessage(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    noNet: Boolean,
    msg: String,
    netBean: Exception?
) {
    // Because of the launch, this returns without waiting for the snackbar to be dismissed.
    coroutineScope.launch {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(
            if (noNet) {
                "当前无网络"
            } else {
                // An empty msg falls back to a fixed failure text.
                msg.ifEmpty { "身份信息获取失败" }
            }
        )
    }
}
