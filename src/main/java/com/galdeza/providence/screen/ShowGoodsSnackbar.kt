/*
 * Suspends while a goods message snackbar is shown, replacing any snackbar already on screen.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

internal suspend fun showGoodsSnackbar(snackbarHostState: SnackbarHostState,noNet: Boolean,msg: String) {
        // Dismissing first lets the new message show at once instead of waiting behind the current
        // one.
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(
            when {
                noNet -> "当前无网络"
                msg.isEmpty() -> "商品信息获取失败"
                else -> msg
            }
        )
    }
