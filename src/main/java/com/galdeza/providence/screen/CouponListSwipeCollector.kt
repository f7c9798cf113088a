/*
 * Handles each refresh or load-more request state of the swipeable coupon list. It ends the swipe
 * loading indicator, stores the state's message, and shows a snackbar when the request failed.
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

class CouponListSwipeCollector(
    val scope: CoroutineScope,
    val swipeLazyColumnState: SwipeLazyColumnState,
    val hasNextPage: StateFlow<Boolean>,
    val snackbarHostState: SnackbarHostState,
    val errorMessage: MutableState<String?>
) : FlowCollector<MviSingleState<Int>> {
    override suspend fun emit(value: MviSingleState<Int>) {
        // Runs for every state and passes whether more pages remain and whether this request
        // succeeded.
        swipeLazyColumnState.finish(
            hasNextPage.value,
            value.state is ApiRequestState.SUCCESS
        )
        // Each state overwrites the previous message, possibly with null.
        errorMessage.value = value.state.message
        if (value.state is ApiRequestState.ERROR) {
            // This suspends until the snackbar is dismissed.
            snackbarHostState.showSnackbar((value.state as ApiRequestState.ERROR).message)
        }
    }
}
