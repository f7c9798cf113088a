/*
 * Runs a suspending request for play info and routes its outcome: SUCCESS hands the data to
 * successCallback, and FAILURE forwards the state's net flag, message and exception to
 * failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

/**
 * 获取视频播放信息回调
 */
private suspend fun getPlayVodDetailCall(
    request: suspend () -> RepositoryResult<PlayVodData>,
    successCallback: (data: PlayVodData) -> Unit,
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
        // A thrown exception also goes to failCallback, flagged as a network failure when the
        // device is offline.
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
