/*
 * Collects each emitted request state and turns it into list feedback. It ends the swipe list's
 * refresh or load, records the state's message, and shows a snackbar when the request failed.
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

/*SingleMvi 请求的UI 反馈在这里处理，如snackbar*/
class PlayletHostListMviCollector<T>(
    private  val scope: CoroutineScope,
    private val swipeLazyColumnState:SwipeLazyColumnState,
    private val hasNextPage:StateFlow<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val errorMessage: MutableState<String?>
) :
    FlowCollector<T> { override suspend fun emit(value: T) {
        // T is unchecked, so any emitted value that is not an MviSingleState throws
        // ClassCastException here.
        val mviSingleState = value as MviSingleState<*>
        // The list learns both whether more pages exist and whether this request succeeded.
        swipeLazyColumnState.finish(
            hasNextPage.value as Boolean,
            mviSingleState.state is ApiRequestState.SUCCESS<*>
        )
        // The message is stored for every state, so each emission replaces any earlier message.
        errorMessage.value = (mviSingleState.state as ApiRequestState).message
        if (mviSingleState.state is ApiRequestState.ERROR){
            // showSnackbar suspends until the snackbar is dismissed, which holds up handling of
            // the next emission.
            snackbarHostState.showSnackbar((mviSingleState.state as ApiRequestState.ERROR).message)
        }
    }
}
