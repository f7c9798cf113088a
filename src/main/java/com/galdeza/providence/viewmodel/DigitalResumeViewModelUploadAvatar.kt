/*
 * Runs an avatar upload request and routes its RepositoryResult state to the success or failure
 * callback, also sending any thrown exception to failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

suspend fun uploadAvatarSuspend(
    request: suspend () -> RepositoryResult<Boolean>,
    successCallback: () -> Unit,
    failCallback: suspend (Boolean, String, Exception) -> Unit
) {
    // An exception from request or successCallback is caught below and reported with an empty
    // message.
    try {
        when (val state = request().state) {
            is RepositoryState.SUCCESS -> {
                successCallback()
            }
            is RepositoryState.FAILURE -> {
                // The failure state supplies its own net flag, message and exception.
                failCallback(state.net,
                        state.message,
                        state.exception)
            }
        }
    } catch (e: Exception) {
        // Report as a network failure when the device is offline
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}
