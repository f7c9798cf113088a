/*
 * Turns each request state emitted for the all-block contents screen into list feedback: the swipe
 * list is told loading has finished, and an error state also raises a snackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class AllBlockContentsStateCollector(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState:SwipeLazyColumnState,
    private val hasNextPage: Boolean?,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<MviSingleState<AllBlockUIState>> {
    override suspend fun emit(value:MviSingleState<AllBlockUIState>) {
        // A null hasNextPage, fixed when the collector is built, counts as no further page, and
        // only a SUCCESS state counts as a successful load.
        swipeLazyColumnState.finish(
            hasNextPage ?: false, value.state is ApiRequestState.SUCCESS
        )
        if (value.state is ApiRequestState.ERROR) {
            snackbarHostState.showSnackbar(message = value.state.message)
        }
    }
}
