/*
 * Runs a suspending order request and dispatches on its state: SUCCESS hands the data to
 * successCallback, and FAILURE hands the net flag, message and exception to failCallback.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

class OrderRunner(
    private val request: suspend () -> RepositoryResult<Unit>,
    private val successCallback: (Unit) -> Unit,
    private val failCallback: suspend (net: Boolean, message: String, exception: Exception) -> Unit
) {
    suspend operator fun invoke() {
        // Because the callbacks run inside the try, an exception thrown by successCallback also
        // ends in failCallback, with an empty message.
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
