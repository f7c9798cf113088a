/*
 * Runs a channel-list request and sends its outcome to one of two callbacks: successCallback gets
 * the data, and failCallback gets the state's net flag, message and exception.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

suspend fun HomeTabViewModel.requestChannelList(
    request: suspend () -> RepositoryResult<List<AppChannelInfo>>,
    successCallback: (List<AppChannelInfo>?) -> Unit,
    failCallback: suspend (Boolean, String, Exception?) -> Unit
) {
    try {
        // This suspends until the supplied request returns, so the callbacks run only after it
        // completes.
        val result = request()
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> successCallback(result.data)
            is RepositoryState.FAILURE -> failCallback(state.net, state.message, state.exception)
        }
    } catch (e: Exception) {
        // Any failure, including one thrown by the callbacks, is reported as a network problem when offline
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
