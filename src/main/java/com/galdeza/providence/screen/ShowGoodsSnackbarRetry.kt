/*
 * Shows a goods message snackbar after dismissing the current one, choosing its text the same way
 * as showGoodsSnackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

private suspend fun showGoodsSnackbarRetry(snackbarHostState: SnackbarHostState,noNet: Boolean,msg: String) {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(
            when {
                noNet -> "当前无网络"
                msg.isEmpty() -> "商品信息获取失败"
                else -> msg
            }
        )
    }
