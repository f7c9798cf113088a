package com.galdeza.providence.viewmodel

import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

import kotlinx.coroutines.delay

/**
 * 带显示加载的请求
 * @param loadingCallback Function1<Boolean, Unit> 是否正在显示加载
 * @param request suspend () -> RepositoryResult<T> 请求协程
 * @param successCallback Function1<T, Unit> 请求成功的回调
 * @param failCallback suspend (Boolean, String, Exception?) -> Unit 请求失败的回调
 */
suspend inline fun <T> requestWithLoading(
    crossinline loadingCallback: (Boolean) -> Unit,
    request: suspend () -> RepositoryResult<T>,
    crossinline successCallback: (T) -> Unit,
    crossinline failCallback: suspend (Boolean, String, Exception?) -> Unit
) {
    loadingCallback(true)
    try {
        // The loading indicator stays up at least 400 ms before the request starts.
        delay(400)
        val result = request()
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> successCallback(result.data)
            is RepositoryState.FAILURE -> failCallback(state.net, state.message, state.exception)
        }
    }catch (e: Exception){
        // A thrown exception reports an empty message and offline status as the net flag.
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }finally {
        // Runs on success, failure and exception, so loading is always cleared.
        loadingCallback(false)
    }
}
