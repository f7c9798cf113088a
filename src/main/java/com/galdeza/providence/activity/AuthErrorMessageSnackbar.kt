/*
 * Suspends while a snackbar shows the passed message, substituting a fixed retry-later failure
 * text when that message is empty.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

private suspend fun AuthErrorMessageSnackbar(
    snackbarHostState: SnackbarHostState,
    success: Boolean,
    message: String,
    error: Exception
) {
    snackbarHostState.showSnackbar(message.ifEmpty { "获取认证信息失败，请稍后重试" })
}
