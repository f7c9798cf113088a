/*
 * Turns each emitted MVI single state into feedback for a swipe list and a snackbar, and is used
 * as a flow collector.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class AppChannelStateCollector<T>(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not an MviSingleState, whatever
        // T is.
        val mviState = (value as MviSingleState<*>)
        swipeLazyColumnState.finish(
            hasMore = false,
            success = (mviState.state is ApiRequestState.SUCCESS)
        )
        // showSnackbar suspends until the snackbar is dismissed, so the next emission waits until
        // then.
        if (mviState.state is ApiRequestState.ERROR) {
            snackbarHostState.showSnackbar(
                mviState.state.message
            )
        }
    }
}
