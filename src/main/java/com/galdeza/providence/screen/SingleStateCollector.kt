/*
 * Handles each request state emitted for a list. It ends the swipe column's refresh or load-more,
 * stores the state's message, and shows a snackbar on errors.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

private class SingleStateCollector<T>(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val hasNextPage: StateFlow<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessage: MutableState<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as MviSingleState<ApiRequestState>).let {
            // hasMore reads the current next-page flag, and the refresh counts as complete only on
            // SUCCESS.
            swipeLazyColumnState.finish(
                hasMore = hasNextPage.value,
                refreshComplete = it.state is ApiRequestState.SUCCESS
            )
            errorMessage.value = it.state.message
            if (it.state is ApiRequestState.ERROR) {
                // showSnackbar suspends until the snackbar is dismissed, so the next emission
                // waits until then.
                snackbarHostState.showSnackbar((it.state as ApiRequestState.ERROR).message)
            }
        }
    }
}
