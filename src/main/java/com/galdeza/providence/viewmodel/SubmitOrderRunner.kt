/*
 * Runs a suspending request and dispatches on its state to a success or failure callback; unlike
 * the success callbacks of InsertRunner and OrderRunner, successCallback here may suspend.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

class SubmitOrderRunner(
    private val request: suspend () -> RepositoryResult<Unit>,
    private val successCallback: suspend (Unit) -> Unit,
    private val failCallback: suspend (net: Boolean, message: String, exception: Exception) -> Unit
) {
    suspend operator fun invoke() {
        // A throw from the request or from either callback is caught and reported through
        // failCallback with an empty message.
        try {
            val result = request()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data)
                is RepositoryState.FAILURE -> {
                    failCallback(state.net, state.message, state.exception)
                }
            }
        } catch (e: Exception) {
            // Any exception counts as a network failure when offline
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }
}
