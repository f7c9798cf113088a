/*
 * Sets the toast text to the offline notice first, otherwise msg, or a fixed live-type failure
 * text when msg is empty.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

private suspend fun showLiveTypeToast(
    toastMsg: MutableState<String>,
    isOffline: Boolean,
    msg: String,
    time: Exception
) {
    toastMsg.value=if(isOffline) "当前无网络" else if(msg.isEmpty()) "直播类型获取失败" else msg
}
