/*
 * Launches a coroutine that swaps the current snackbar for a no-network notice or the error
 * message.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns at once; the snackbar shows later in coroutineScope.
 */
fun launchResultSnackbar(
	coroutineScope: CoroutineScope,
	snackbarHostState: SnackbarHostState,
	networkError: Boolean,
	messageError: String,
	throwable: Exception?
) { // 启动结果 Snackbar
	// 协程
	coroutineScope.launch {
		// 展示无网络或错误消息 Snackbar
		showNetworkOrMessageSnackbar(
			snackbarHostState = snackbarHostState,
			networkError = networkError,
			messageError = messageError
		)
	}
}
