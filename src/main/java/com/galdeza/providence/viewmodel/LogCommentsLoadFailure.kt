/*
 * Logs a failed comment load with its exception, then reports it either as a retryable error page
 * or as a toast.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.ui.components.ErrorType

    /**
     * 评论数据加载异常处理
     */
internal fun logCommentsLoadFailure(
    message: String,
    e: Exception,
    lastCommentId: String,
    isEmpty: Boolean,
    setPageState: (ErrorType, String, String) -> Unit,
    showErrorToast: (String) -> Unit
) {
    songLE("评论数据加载失败 $message", e)
    val isFirstPage = lastCommentId.isBlank()

    // The error page is used only when the first page fails and the list is still empty; a failed
    // reload over existing items, or a failed later page, gets a toast.
    when {
        // 首次加载异常 - 更新状态
        isFirstPage && isEmpty -> setPageState(
            ErrorType.OTHER,
            "内容读取失败",
            "重试"
        )

        // 加载更多异常 - 弹出错误提示
        else -> showErrorToast("内容读取失败")
    }
}
