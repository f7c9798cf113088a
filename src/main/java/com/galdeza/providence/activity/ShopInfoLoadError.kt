/*
 * Sets the toast text to the no-network notice, or else the server message, or else a fallback.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

internal suspend fun showShopInfoLoadError(
    noNetwork: Boolean,
    msg: String,
    e: Exception,
    toastMsg: MutableState<String>
) {
    toastMsg.value = if (noNetwork) "当前无网络"
    else msg.ifEmpty { "店铺分类信息获取失败" }
}
