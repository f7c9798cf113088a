package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

/**
 * 展示加载失败消息 Snackbar
 *
 * @param snackbarHostState Snackbar Host State
 */
suspend fun showLoadFailureSnackbar(
	snackbarHostState: SnackbarHostState
) { // 展示加载失败消息 Snackbar
	// 关闭当前 Snackbar
	snackbarHostState.currentSnackbarData?.dismiss()
	// 展示加载失败消息 Snackbar
	snackbarHostState.showSnackbar(
		message = "店铺申请信息获取失败, 经营信息列表为空, 请联系客服"
	)
}
