/*
 * Runs a suspending request for the player's resolution rates and routes its outcome: SUCCESS
 * passes the rates to successCallback, and FAILURE forwards the state's net flag, message and
 * exception to failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.PlayerVodRates
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

/**
 * 获取清晰度回调
 */
private suspend fun getPlayerRatesCall(
    request: suspend () -> RepositoryResult<PlayerVodRates>,
    successCallback: (playerVodRates: PlayerVodRates) -> Unit,
    failCallback: suspend (Boolean, String, Exception?) -> Unit
) {
    try {
        val result = request()
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> {
                successCallback(result.data)
            }
            is RepositoryState.FAILURE -> {
                failCallback(state.net, state.message, state.exception)
            }
        }
    } catch (e: Exception) {
        // Thrown exceptions land here, with the net flag set only when no connection is reported.
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
