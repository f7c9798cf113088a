package com.galdeza.providence.viewmodel

// 函数：取消收藏的空实现
private suspend fun cancelCollectionNoop() {
}
