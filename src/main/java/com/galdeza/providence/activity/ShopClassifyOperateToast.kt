/*
 * Puts the text for a failed classify operation into toastMsg, which shopClassifyShowSnackbar
 * shows while it is not blank.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import com.galdeza.core.songLE

/**
 * 操作失败通用 Toast（显示隐藏等）。
 */
internal suspend fun shopClassifyOperateToast(
    isNoNetwork: Boolean,
    errMsg: String,
    ex: Exception,
    toastMsg: MutableState<String>
) {
    "错误".songLE(ex)
    // No network takes priority over errMsg, and an empty errMsg falls back to the general failure
    // message.
    toastMsg.value = if (isNoNetwork) "当前无网络" else errMsg.ifEmpty { "操作失败" }
}
