/*
 * Wraps a repository call in a launched coroutine that maps its result state onto the success and
 * error callbacks.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs [request] in this scope: [onStart] first, then [success] with the data, or [error] with the
 * failure's message (and exception); an exception thrown on the way goes to [error] as "逻辑错误".
 */
fun <T> CoroutineScope.doRequest(
    onStart: suspend () -> Unit,
    request: suspend () -> RepositoryResult<T>,
    success: suspend (T?) -> Unit,
    error: suspend (String, Exception?) -> Unit,
) = launch {
    // onStart runs outside the try, so an exception from it skips error and fails the launched job
    // instead.
    onStart()
    try {
        val result = request()
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> success(result.data)
            is RepositoryState.FAILURE -> error(state.message, state.exception)
        }
    } catch (e: Exception) {
        // Exceptions thrown from success land here too, reported as 逻辑错误 together with the
        // exception.
        error("逻辑错误", e)
    }
}
