/*
 * Provides two helpers: one opens the main screen and closes the current one, and one runs a
 * repository request in a coroutine. doRequest calls the start callback, then the request, then
 * routes the result's state to a success or failure callback.
 */
package com.galdeza.providence.viewmodel

import android.app.Activity
import android.content.Context
import com.galdeza.core.activity.start
import com.galdeza.providence.activity.MainAct
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun startMain(context: Context, fromLogin: Boolean) {
    context.start(MainAct::class) {
        it.putExtra("fromLogin", fromLogin)
    }
    (context as Activity).finish()
}

fun <T> doRequest(
    coroutineScope: CoroutineScope,
    startCallback: (suspend () -> Unit),
    successCallback: (suspend (T?) -> Unit),
    apiFailCallback: (suspend (code: Int, message: String?) -> Unit)? = null,
    netFailCallback: (suspend (message: String?) -> Unit)? = null,
    failCallback: (suspend (message: String?, exception: Exception?) -> Unit),
    request: (suspend () -> RepositoryResult<T>)
) {
    coroutineScope.launch {
        // This runs outside the try, so an exception here never reaches failCallback.
        startCallback.invoke()
        try {
            val result = request.invoke()
            val resultState = result.state
            when (resultState) {
                is RepositoryState.SUCCESS -> {
                    successCallback.invoke(result.data)
                }
                is RepositoryState.FAILURE -> {
                    // API failures win when both flags are set; a null or non-numeric code such as
                    // "abc" is passed as 0.
                    if (apiFailCallback != null && resultState.api) {
                        apiFailCallback.invoke(resultState.code?.toIntOrNull() ?: 0, resultState.message)
                        return@launch
                    }
                    if (netFailCallback != null && resultState.net) {
                        netFailCallback.invoke(resultState.message)
                        return@launch
                    }
                    // Reached when no specific failure callback matched, because it was null or
                    // its flag was false.
                    failCallback.invoke(resultState.message, resultState.exception)
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by successCallback or the failure callbacks, so
            // failCallback can run after one of them started.
            failCallback.invoke("逻辑错误", e)
        }
    }
}
