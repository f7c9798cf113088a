/*
 * Collects single request states for a paged, swipe-refreshable list. Each emission finishes the
 * list's pending swipe with the current next-page flag, stores the state's message and, for
 * errors, shows that message in a snackbar.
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

class SearchResultStateCollector<T>(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val hasNextPage: StateFlow<T>,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessage: MutableState<String>,
) : FlowCollector<MviSingleState> {
    override suspend fun emit(value: MviSingleState) {
        // hasNextPage is read at emit time and cast to Boolean, so T must hold a Boolean at
        // runtime or this throws ClassCastException. The second flag is true only for SUCCESS.
        swipeLazyColumnState.finish(
            hasNextPage.value as Boolean,
            value.state is ApiRequestState.SUCCESS
        )
        // The error text follows the message of every emitted request state.
        errorMessage.value = (value.state as ApiRequestState).message
        if (value.state is ApiRequestState.ERROR) {
            // showSnackbar suspends until the snackbar is dismissed, so emit returns, and the next
            // state is collected, only after that.
            snackbarHostState.showSnackbar((value.state as ApiRequestState.ERROR).message)
        }
    }
}
