package com.galdeza.providence.viewmodel

/**
 * 保存简历信息的空处理(无任何操作)
 */
suspend fun saveVitaeNoop() {
    /* no-op */
}
