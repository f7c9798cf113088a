/*
 * Runs one list request and passes its outcome on: on success the data goes to successCallback; on
 * failure the failure state's net flag, message and exception go to failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.ContentList
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

suspend fun loadUgcVideoList(
    request: suspend () -> RepositoryResult<ContentList>,
    successCallback: (ContentList) -> Unit,
    failCallback: suspend (disconnect: Boolean, message: String, exception: Exception?) -> Unit
) {
    try {
        request().let {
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
        // A thrown exception, including one from successCallback, is reported with an empty
        // message and with disconnect true when AppConfig reports no current connection.
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
