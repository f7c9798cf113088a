/*
 * Logs the exception through songLE, then sets the toast text. The offline message comes first,
 * then errorMsg, with a fixed fallback when errorMsg is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

import com.galdeza.core.songLE

private suspend fun showSaveError(
    isNetworkOff: Boolean,
    errorMsg: String,
    e: Exception,
    toastMsg: MutableState<String>
) {
    songLE("错误", e)
    val message =
        if (isNetworkOff) "当前无网络" else if (errorMsg.isEmpty()) "身份信息上传失败" else errorMsg
    toastMsg.value = message
}
