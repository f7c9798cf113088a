/*
 * Feeds each request state of the goods list into the UI in order: finish on the swipe column with
 * the next-page flag and the success flag, then the error holder, then a snackbar for errors.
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

class GoodListCollector<T>(
    val scope: CoroutineScope,
    val swipeLazyColumnState: SwipeLazyColumnState,
    val hasNextPage: StateFlow<Boolean?>,
    val snackbarHostState: SnackbarHostState,
    val errorMessage: MutableState<String?>
) : FlowCollector<MviSingleState<ApiRequestState<*>>> {
    override suspend fun emit(state: MviSingleState<ApiRequestState<*>>) {
        // 更新swipeLazyColumnState
        swipeLazyColumnState.finish(
            hasNextPage.value,
            state.state is ApiRequestState.SUCCESS
        )

        errorMessage.value = state.state.message

        // Only ERROR shows a snackbar, and the suspending call holds back later emissions until it
        // is dismissed.
        if (state.state is ApiRequestState.ERROR) {
            snackbarHostState.showSnackbar(message = state.state.message)
        }
    }
}
