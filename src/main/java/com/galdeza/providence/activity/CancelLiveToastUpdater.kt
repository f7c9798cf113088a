/*
 * Turns a failed cancel-live call into toast text by writing it into a Compose state that the
 * screen reads.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

class CancelLiveToastUpdater(
    private val toastMsg: MutableState<String>
) : suspend (Boolean, String, Exception) -> Unit {
    override suspend fun invoke(isNetworkError: Boolean, msg: String, e: Exception) {
        toastMsg.value = if (isNetworkError) {
            "当前无网络"
        } else {
            // An empty message falls back to a fixed cancel-failed text, and a network error
            // ignores both msg and e.
            msg.ifEmpty { "取消直播失败" }
        }
    }
}
