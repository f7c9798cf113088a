/*
 * Logs a failed comment deletion with its exception, clears the delete flag, then shows the
 * message.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE

private suspend fun deleteCommentFailure(
    message: String,
    exception: Exception,
    setDeleteState: (Boolean) -> Unit,
    showErrorToast: (String) -> Unit
) {
    songLE("评论删除失败 $message", exception)
    setDeleteState(false)
    showErrorToast(message)
}
