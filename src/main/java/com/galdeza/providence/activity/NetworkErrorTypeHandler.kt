/*
 * Maps a failed load to the shared error view: NETWORK for network failures and OTHER otherwise.
 * The message and exception are ignored.
 */
package com.galdeza.providence.activity

import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType

class NetworkErrorTypeHandler(private val errorContentState: ErrorContentState) {
    operator fun invoke(isNetworkError: Boolean, msg: String?, throwable: Exception?) {
        errorContentState.errorType = when {
            isNetworkError -> ErrorType.NETWORK
            else -> ErrorType.OTHER
        }
    }
}
