package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

/**
 * 展示无网络或错误消息 Snackbar
 *
 * @param snackbarHostState Snackbar Host State
 * @param networkError 无网络
 * @param messageError 错误消息
 */
suspend fun showNetworkOrMessageSnackbar(
	snackbarHostState: SnackbarHostState,
	networkError: Boolean,
	messageError: String
) { // 展示无网络或加载失败消息 Snackbar
	// 关闭当前 Snackbar
	snackbarHostState.currentSnackbarData?.dismiss()
	// 展示无网络或加载失败消息 Snackbar
	snackbarHostState.showSnackbar(
		message = if (networkError) "当前无网络"
		else messageError.ifEmpty { "店铺经营信息获取失败" }
	)
}
