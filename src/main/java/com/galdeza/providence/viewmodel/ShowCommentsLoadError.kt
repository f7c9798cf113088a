/*
 * Reports a failed comment load with the caller's message, choosing between a network error page
 * with a retry action and a toast.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.ui.components.ErrorType

    /**
     * 评论加载错误处理
     * 首次加载失败：更新状态为网络错误类型
     * 其他情况：弹出错误提示
     */
internal fun showCommentsLoadError(
    message: String,
    lastCommentId: String,
    isEmpty: Boolean,
    setPageState: (ErrorType, String, String) -> Unit,
    showErrorToast: (String) -> Unit
) {
    val isFirstPage = lastCommentId.isBlank()

    // Unlike logCommentsLoadFailure, this shows the given message, uses the NETWORK type and logs
    // nothing.
    when {
        // 首次加载失败 - 更新状态而不是Toast
        isFirstPage && isEmpty -> setPageState(
            ErrorType.NETWORK,
            message,
            "重试"
        )
        // 加载更多失败 - 弹出错误提示
        else -> showErrorToast(message)
    }

}
