/*
 * Applies the result of a single read request to the loaded list. A success updates the matching
 * item's flags whatever the screen state, while an error is shown only in the news state.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MessageCenterNewsItem
import com.galdeza.providence.viewmodel.MsgCenterState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ReadStateCollector(
    private val scope: CoroutineScope,
    private val snackBarHostState: SnackbarHostState,
    private val activity: MsgCenterAct
) : FlowCollector<MviSingleState<ApiRequestState>> {
    override suspend fun emit(value: MviSingleState<ApiRequestState>) {
        val state = value
        snackBarHostState.currentSnackbarData?.dismiss()
        when(val requestState = state.state as ApiRequestState) {
            is ApiRequestState.SUCCESS<*> -> {
                // The success payload is cast to MessageCenterNewsItem and throws if it is
                // anything else.
                val item = requestState.data as MessageCenterNewsItem
                // find takes the first item with the same id; if none matches or the list is null,
                // nothing changes.
                activity.mViewModel.listData.value.list?.find { it.id == item.id }
                    ?.run {
                        // A null or false item.read both give false, and readState is then copied
                        // from the new read value.
                        this.read = item.read == true
                        this.readState = this.read
                    }
            }
            is ApiRequestState.ERROR -> {
                if (activity.mViewModel.state.value == MsgCenterState.NEWS) {
                    snackBarHostState.showSnackbar(requestState.message)
                }
            }
        }
    }
}
