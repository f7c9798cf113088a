/*
 * Follows the same flow as the Unit collect helper but is typed to AlbumMsg. It awaits the
 * request, hands SUCCESS data to successCallback, and sends FAILURE details or any caught
 * exception to failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

private suspend fun albumMsgRequest(
    request: suspend () -> RepositoryResult<AlbumMsg>,
    successCallback: (AlbumMsg) -> Unit,
    failCallback: suspend (Boolean, String, Exception) -> Unit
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
        // Here net is true when AppConfig reports no connection, and the message stays empty
        // because only the exception is known.
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
