/*
 * Displays the caller's message in a snackbar; an empty message is replaced by a fixed text saying
 * verification info could not be fetched.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

private suspend fun AuthInfoErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    success: Boolean,
    message: String,
    error: Exception
) {
    snackbarHostState.showSnackbar(message.ifEmpty { "获取认证信息失败，请稍后重试" })
}
