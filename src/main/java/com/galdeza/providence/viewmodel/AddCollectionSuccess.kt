/*
 * Marks the item as collected, then shows the fixed success text through the toast callback.
 */
package com.galdeza.providence.viewmodel

// 函数：添加收藏成功后的处理
private suspend fun addCollectionSuccess(
    setCollectionState: (Boolean) -> Unit,
    showErrorToast: (String) -> Unit
) {
    setCollectionState(true)
    showErrorToast("收藏成功")
}
