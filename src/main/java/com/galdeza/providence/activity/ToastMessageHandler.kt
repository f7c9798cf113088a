/*
 * Turns a failed request into the toast text held in shared state.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

class ToastMessageHandler(private val toastMsg: MutableState<String>) : suspend (Boolean, String, Exception?) -> Unit {
    override suspend fun invoke(isNetError: Boolean, errorMessage: String, exception: Exception?) {
        // A network error always shows the no-network text. Otherwise an empty message falls back
        // to a generic failure text.
        val msg = if (isNetError) "当前无网络" else errorMessage.ifEmpty { "商品信息获取失败" }
        toastMsg.value = msg
    }
}
