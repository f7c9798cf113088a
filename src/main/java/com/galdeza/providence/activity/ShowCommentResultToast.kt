/*
 * Shows a toast after a comment attempt, picking a fixed message for no network or empty content.
 */
package com.galdeza.providence.activity

import com.galdeza.ui.widget.ToastUtil

suspend fun VodVideoAct.showCommentResultToast(
    noNetwork: Boolean,
    content: String,
    error: java.lang.Exception?
) {
    ToastUtil.showToast(
        this,
        when {
            // Checked first, so no network overrides any content.
            noNetwork -> "当前无网络"
            content.isEmpty() -> "评论内容发送失败"
            else -> content
        }
    )
}
