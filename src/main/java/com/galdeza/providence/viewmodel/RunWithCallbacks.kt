/*
 * Runs a request that returns no data. It calls successCallback on SUCCESS, or failCallback with
 * the FAILURE's net flag, message and exception, and then sets loadingState to IDLE.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

/**
 * 执行请求并回调.
 */
internal suspend fun EditShopViewModel.runWithCallbacks(request: suspend () -> RepositoryResult<Unit>,
                                                        successCallback: () -> Unit,
                                                        failCallback: suspend (Boolean, String, Exception?) -> Unit) {
    var error: Exception? = null
    try {
        val response = request()
        when (val state = response.state) {
            is RepositoryState.SUCCESS -> {
                successCallback()
            }
            is RepositoryState.FAILURE -> {
                state.let {
                    failCallback(it.net, it.message, it.exception)
                }
            }
        }
        loadingState.state = UiState.IDLE
    } catch (e: Exception) {
        error = e
    }

    // A thrown exception, whether from the request or a callback, is reported with an empty
    // message and a Boolean that is true when AppConfig reports no connection.
    error?.let {
        failCallback(!AppConfig.isCurrentlyConnected(), "", error)
        loadingState.state = UiState.IDLE
    }
}
