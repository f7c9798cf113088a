/*
 * Reacts to each request state from a flow: it stops the swipe list's loading, records the message
 * and, on error, shows that message as a snackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class OrderListEmitCollector(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val hasNextPage: StateFlow<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessage: MutableState<String?>,
) : FlowCollector<MviSingleState<ApiRequestState>> {
    override suspend fun emit(value: MviSingleState<ApiRequestState>) {
        with(value) {
            // finish gets the next-page flag as read at this moment and whether this state is
            // SUCCESS.
            swipeLazyColumnState.finish(hasNextPage.value, state is ApiRequestState.SUCCESS<*>)
            errorMessage.value = state.message
            if (state is ApiRequestState.ERROR) {
                // showSnackbar suspends until the snackbar is dismissed, so the next emission
                // waits until then.
                snackbarHostState.showSnackbar(state.message)
            }
        }
    }
}
