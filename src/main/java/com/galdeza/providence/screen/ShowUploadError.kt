/*
 * Logs an upload failure and posts a toast message chosen from it.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.core.songLE

private suspend fun showUploadError(
    isNetworkError: Boolean,
    errorMsg: String,
    e: Exception,
    toastMsgDelegate: MutableState<String>
) {
    songLE("错误", e)
    // The network case wins over errorMsg, and an empty errorMsg falls back to the generic
    // upload-failure text.
    val msg = if (isNetworkError) {
        "当前无网络"
    } else if (errorMsg.isEmpty()) {
        "身份信息上传失败"
    } else {
        errorMsg
    }
    toastMsgDelegate.value = msg
}
