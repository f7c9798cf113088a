/*
 * Sets the collected flag back to true after a failed removal, then shows the given message.
 */
package com.galdeza.providence.viewmodel

// 函数：取消收藏失败后的处理
private suspend fun cancelCollectionFailure(
    message: String,
    exception: Exception,
    setCollectionState: (Boolean) -> Unit,
    showErrorToast: (String) -> Unit
) {
    setCollectionState(true)
    showErrorToast(message)
}
