package com.galdeza.providence.viewmodel

// 函数：添加收藏的空实现
private suspend fun addCollectionNoop() {
}
