/*
 * Shows a fixed prompt in a snackbar. The call suspends until the snackbar is dismissed.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class ShowSnackbarOne(
    private val snackbarHostState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar("请输入搜索内容")
    }
}
