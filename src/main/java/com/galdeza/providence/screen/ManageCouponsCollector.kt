/*
 * Handles the delete request states of the manage-coupons screen. A success closes the delete
 * dialog and leaves edit mode, an error shows its message in a snackbar, and every other state
 * changes nothing.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ManageCouponsCollector(
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val showDeleteCouponDialog: MutableState<Boolean>,
    val isEdit: MutableState<Boolean>
) : FlowCollector<MviSingleState<Int>> {
    override suspend fun emit(value: MviSingleState<Int>) {
        if (value.state is ApiRequestState.SUCCESS) {
            showDeleteCouponDialog.value = false
            isEdit.value = false
        }
        if (value.state is ApiRequestState.ERROR) {
            // showSnackbar suspends until the snackbar is dismissed.
            snackbarHostState.showSnackbar((value.state as ApiRequestState.ERROR).message)
        }
    }
}
