/*
 * Shows a second fixed prompt in a snackbar, suspending the calling coroutine until it is
 * dismissed.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class ShowSnackbarTwo(
    private val snackbarHostState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar("订单搜索内容字数不能超过40字")
    }
}
