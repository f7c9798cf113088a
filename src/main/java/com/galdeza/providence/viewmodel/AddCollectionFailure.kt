/*
 * Sets the collected flag back to false after a failed add, then shows the given message.
 */
package com.galdeza.providence.viewmodel

// 函数：添加收藏失败后的处理
private suspend fun addCollectionFailure(
    message: String,
    exception: Exception,
    setCollectionState: (Boolean) -> Unit,
    showErrorToast: (String) -> Unit
) {
    setCollectionState(false)
    showErrorToast(message)
}
