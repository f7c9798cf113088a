/*
 * Handles the outcome of a news request. It first clears any shown snackbar, then, only when the
 * view model is in the news state, marks the loaded items read on success or shows the error
 * message.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MsgCenterState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class NewsStateCollector(
    private val scope: CoroutineScope,
    private val snackBarHostState: SnackbarHostState,
    private val activity: MsgCenterAct
) : FlowCollector<MviSingleState> {
    override suspend fun emit(value: MviSingleState) {
        val state = value
        snackBarHostState.currentSnackbarData?.dismiss()
        // In any other state the emission only dismisses the snackbar.
        if (activity.mViewModel.state.value == MsgCenterState.NEWS) {
            when(val requestState = state.state as ApiRequestState) {
                is ApiRequestState.SUCCESS -> {
                    // With a null list nothing is marked; otherwise every item gets both read and
                    // readState set to true.
                    activity.mViewModel.listData.value.list?.forEach {
                        it.read = true
                        it.readState = true
                    }
                    // The success data must be a String here, or the cast throws.
                    snackBarHostState.showSnackbar(requestState.data as String)
                }
                is ApiRequestState.ERROR -> {
                    snackBarHostState.showSnackbar(requestState.message)
                }
            }
        }
    }
}
