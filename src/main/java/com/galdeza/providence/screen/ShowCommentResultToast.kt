/*
 * Logs the comment error and sets the toast text for the result.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.core.songLE

/**
 * 记录异常并显示提示：无网络时提示无网络，否则显示返回信息，信息为空时显示默认失败文案
 */
private fun showCommentResultToast(
    noNetwork: Boolean,
    content: String,
    error: Exception?,
    toastMsg: MutableState<String>
) {
    songLE("Comment ", error)
    // No network wins over content: noNetwork true with content "x" still shows the no-network
    // text.
    val displayText = when {
        noNetwork -> "当前无网络"
        content.isEmpty() -> "评论内容发送失败"
        else -> content
    }
    toastMsg.value = displayText
}
