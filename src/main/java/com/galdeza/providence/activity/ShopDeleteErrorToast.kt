/*
 * Passes the exception to songLE, then sets the toast to the no-network notice, or else the server
 * message, or else a fallback.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import com.galdeza.core.songLE

internal suspend fun showShopDeleteError(
    noNetwork: Boolean,
    msg: String,
    e: Exception,
    toastMsg: MutableState<String>
) {
    songLE("错误", e)
    toastMsg.value = if (noNetwork) "当前无网络"
    else msg.ifEmpty { "商品删除失败" }
}
