/*
 * Runs a suspend request that yields a RepositoryResult<Unit> and routes the outcome. SUCCESS
 * passes its data to successCallback, and FAILURE passes its net flag, message and exception to
 * failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

private suspend fun collectRequest(
    request: suspend () -> RepositoryResult<Unit>,
    successCallback: (Unit) -> Unit, failCallback: suspend (Boolean, String, Exception) -> Unit
) {
    try {
        request.invoke().let {
            when (it.state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(it.data)
                }

                is RepositoryState.FAILURE -> {
                    failCallback(it.state.net, it.state.message, it.state.exception)
                }
            }
        }
    } catch (e: Exception) {
        // A thrown exception carries no repository message, so failCallback gets an empty string
        // and a net flag that is true when AppConfig reports no connection.
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
