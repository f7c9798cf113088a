/*
 * Reacts to each list-loading state by closing any visible snackbar and telling the swipe list
 * whether loading succeeded and whether more pages exist. It shows an error snackbar only while
 * the screen is in the news state.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MsgCenterState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ListStateCollector(
    private val scope: CoroutineScope,
    private val snackBarHostState: SnackbarHostState,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val activity: MsgCenterAct
) : FlowCollector<MviSingleState> {
    override suspend fun emit(value: MviSingleState) {
        val state = value
        snackBarHostState.currentSnackbarData?.dismiss()
        // A null hasNextPage counts as false, so a success with no page info calls finish(false,
        // true).
        swipeLazyColumnState.finish(activity.mViewModel.listData.value.hasNextPage == true, state.state is ApiRequestState.SUCCESS)
        if (activity.mViewModel.state.value == MsgCenterState.NEWS) {
            // The cast throws if state.state is not an ApiRequestState.
            when (val requestState = state.state as ApiRequestState) {
                is ApiRequestState.SUCCESS -> {}//do nothing
                is ApiRequestState.ERROR -> {
                    // showSnackbar suspends until the snackbar is dismissed, so this emit, and
                    // with it the next emission, waits for that.
                    snackBarHostState.showSnackbar(requestState.message)
                }
            }
        }
    }
}
