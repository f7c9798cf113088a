/*
 * Handles the request states of the coupon state-change dialog. A success closes the dialog by
 * clearing the shared flag, an error shows its message in a snackbar, and every other state is
 * ignored.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CouponListDialogCollector(
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val showChangeStateDialog: MutableState<Boolean>
) : FlowCollector<MviSingleState<Int>> {
    override suspend fun emit(value: MviSingleState<Int>) {
        if (value.state is ApiRequestState.SUCCESS) {
            showChangeStateDialog.value = false
        }
        if (value.state is ApiRequestState.ERROR) {
            // showSnackbar suspends until the snackbar is dismissed, so the next emitted state is
            // not handled until then.
            snackbarHostState.showSnackbar((value.state as ApiRequestState.ERROR).message)
        }
    }
}
