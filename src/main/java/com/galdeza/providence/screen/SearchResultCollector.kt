/*
 * Handles each emitted search state. It ends the swipe list's refresh or load using the next-page
 * flag and whether the state succeeded. It stores the state's message in errorMessage, and on
 * error it shows that message in a snackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class SearchResultCollector<T>(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val hasNextPage: Boolean,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessage: MutableState<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not an MviSingleState throws ClassCastException here.
        val mviSingleState = value as MviSingleState<*>
        swipeLazyColumnState.finish(
            hasNextPage,
            mviSingleState.state is ApiRequestState.SUCCESS
        )
        errorMessage.value = (mviSingleState.state as ApiRequestState).message
        val state = mviSingleState.state
        if (state is ApiRequestState.ERROR) {
            // showSnackbar suspends until the snackbar is dismissed, so emit returns only after
            // that.
            snackbarHostState.showSnackbar(state.message)
        }
    }
}
