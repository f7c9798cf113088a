/*
 * Turns a failed save of live info into toast text held in Compose state.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

class SaveLiveToastUpdater(
    private val toastMsg: MutableState<String>,
    private val isCreate: Boolean
) : suspend (Boolean, String, Exception) -> Unit {
    override suspend fun invoke(isNetworkError: Boolean, msg: String, e: Exception) {
        toastMsg.value = if (isNetworkError) {
            "当前无网络"
        } else {
            // When msg is empty, isCreate picks the fallback: true gives the create-failed text,
            // false the submit-failed text, and a network error overrides both.
            msg.ifEmpty { if (isCreate) "创建直播失败" else "提交直播信息失败" }
        }
    }
}
