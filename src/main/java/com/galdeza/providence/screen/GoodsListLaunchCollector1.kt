/*
 * Flow collector for goods-list request states: each emission ends the list's refresh or load-more
 * using the current next-page flag and whether the request succeeded, stores the state's message,
 * and on an error also shows that message in a snackbar.
 */
package com.galdeza.providence.screen

import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState

/**
 * 来源：ManageGoodsScreen.kt
 *
 * 收集商品列表请求状态：结束刷新/加载并记录错误信息，出错时弹出 Snackbar。
 */
class `GoodsListLaunchCollector1`<T> 
@PublishedApi
internal constructor(
    @PublishedApi internal val scope: kotlinx.coroutines.CoroutineScope,
    @PublishedApi internal val swipeLazyColumnState: com.galdeza.ui.components.SwipeLazyColumnState,
    @PublishedApi internal val hasNextPage: kotlinx.coroutines.flow.StateFlow<*>,
    @PublishedApi internal val snackbarHostState: androidx.compose.material3.SnackbarHostState,
    @PublishedApi internal val errorMessage: androidx.compose.runtime.MutableState<String?>
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each emitted value must be an MviSingleState whose state is an ApiRequestState; anything
        // else throws ClassCastException here or in the cast below.
        val _state = value as MviSingleState<*>
        swipeLazyColumnState.finish(hasNextPage.value as Boolean, _state.state is ApiRequestState.SUCCESS<*>)
        // The message is written for every state, not only errors, so a later success overwrites
        // an earlier error message.
        errorMessage.value = (_state.state as ApiRequestState).message
        if (_state.state is ApiRequestState.ERROR) {
            // showSnackbar suspends until the snackbar is dismissed, so the next emission waits
            // until then; the list has already been finished above.
            snackbarHostState.showSnackbar((_state.state as ApiRequestState.ERROR).message)
        }
    }
}
