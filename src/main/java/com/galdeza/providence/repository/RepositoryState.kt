/*
 * Models a repository outcome as the single SUCCESS object or a FAILURE whose flags and exception
 * choose the base message.
 */
package com.galdeza.providence.repository

sealed class RepositoryState(val message: String) {
    // Without a non-blank message, the first set flag picks a default one.
    data class FAILURE(
        private val _message: String? = null,
        val code: String? = null,
        val api: Boolean = false,
        val net: Boolean = false,
        val cancel: Boolean = false,
        val service: Boolean = false,
        val exception: Exception? = null
    ) : RepositoryState(when {
        /**
         * Checks run in this order, so a FAILURE with both net and cancel set gets the net
         * message.
         */
        !_message.isNullOrBlank() -> _message
        net -> "无法连接网络"
        cancel -> "取消加载"
        api -> "API错误"
        service -> "服务器错误"
        else -> "加载失败"
    })

    object SUCCESS : RepositoryState("加载成功")
}
