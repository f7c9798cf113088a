/*
 * Turns each emitted search-list state into UI updates: it closes out the swipe column via finish,
 * updates the shared error message, and shows a snackbar on errors.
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

internal class SearchListFlowCollector<T>(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val hasNextPage: StateFlow<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessage: MutableState<String?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Unchecked cast: any value that is not an MviSingleState throws ClassCastException, while
        // T itself is never checked.
        val mviState = value as MviSingleState<T>
        // Reads hasNextPage at emit time, and passes true as the second argument only for SUCCESS.
        swipeLazyColumnState.finish(hasNextPage.value, mviState.state is ApiRequestState.SUCCESS)
        setSearchListErrorMessage(errorMessage, mviState.state.message)
        if (mviState.state is ApiRequestState.ERROR) {
            // showSnackbar suspends until the snackbar is dismissed, so emit does not return until
            // then.
            snackbarHostState.showSnackbar((mviState.state as ApiRequestState.ERROR).message)
        }
    }
}
