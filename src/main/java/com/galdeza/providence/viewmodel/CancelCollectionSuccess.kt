/*
 * Clears the collected flag, then shows the removal success text through the toast callback.
 */
package com.galdeza.providence.viewmodel

// 函数：取消收藏成功后的处理
private suspend fun cancelCollectionSuccess(
    setCollectionState: (Boolean) -> Unit,
    showErrorToast: (String) -> Unit
) {
    setCollectionState(false)
    showErrorToast("取消收藏成功")
}
