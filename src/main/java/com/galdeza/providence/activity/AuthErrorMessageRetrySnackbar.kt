/*
 * Shows the given message in a snackbar, or a fixed "failed to get verification info, retry later"
 * text when it is empty.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

private suspend fun AuthErrorMessageRetrySnackbar(
    snackbarHostState: SnackbarHostState,
    success: Boolean,
    message: String,
    error: Exception
) {
    snackbarHostState.showSnackbar(message.ifEmpty { "获取认证信息失败，请稍后重试" })
}
