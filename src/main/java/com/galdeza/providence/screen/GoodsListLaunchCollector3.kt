/*
 * Flow collector for the edit-count request: a success state closes the edit-count dialog, an
 * error state shows its message in a snackbar, and any other state changes nothing.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState

/**
 * 来源：ManageGoodsScreen.kt
 *
 * 收集修改数量请求状态：成功时关闭修改数量对话框，出错时弹出 Snackbar。
 */
class `GoodsListLaunchCollector3`<T> 
@PublishedApi
internal constructor(
    @PublishedApi internal val scope: kotlinx.coroutines.CoroutineScope,
    @PublishedApi internal val snackbarHostState: androidx.compose.material3.SnackbarHostState,
    @PublishedApi internal val showEditCountDialog: androidx.compose.runtime.MutableState<Boolean>
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values that are not MviSingleState throw ClassCastException.
        val _state = value as MviSingleState<*>
        if (_state.state is ApiRequestState.SUCCESS<*>) {
            showEditCountDialog.value = false
        }
        if (_state.state is ApiRequestState.ERROR) {
            // On error the dialog stays open, and collection suspends until the snackbar is
            // dismissed.
            snackbarHostState.showSnackbar((_state.state as ApiRequestState.ERROR).message)
        }
    }
}
