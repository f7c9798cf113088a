/*
 * Runs a repository request and routes its outcome to one of two callbacks: a success state
 * delivers the data, while a failure state delivers its net flag, message and exception. An
 * exception thrown by the request or by either callback is caught and also sent to failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

/**
 * 带回调方法的刷新 Play VOD 详情请求执行器
 *
 * 执行网络请求并将结果通过回调方法传递给调用方
 *
 * @param successCallback 请求成功回调，接收视频数据
 * @param failCallback 请求失败回调，接收是否网络异常、错误信息和异常对象
 */
internal suspend fun refreshPlayVodDetailWithCallbacks(
    request: suspend () -> RepositoryResult<PlayVodData?>,
    successCallback: (PlayVodData?) -> Unit,
    failCallback: suspend (Boolean, String, Exception?) -> Unit
) {
    // In the catch path, the first argument is true when AppConfig reports no current connection,
    // and the message is empty.
    try {
        val result = request()
        // Only SUCCESS and FAILURE have branches, so any other state calls neither callback.
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> {
                successCallback(result.data)
            }
            is RepositoryState.FAILURE -> {
                failCallback(
                    state.net,
                    state.message,
                    state.exception
                )
            }
        }
    } catch (e: Exception) {
        // 处理未预期的异常（如协程取消等）
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
