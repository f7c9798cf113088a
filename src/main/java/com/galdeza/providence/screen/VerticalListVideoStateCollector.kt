/*
 * Applies each emitted request state to the vertical video list: calls finish on
 * swipeLazyColumnState with ugcVideoListHasNextPage and whether the state is SUCCESS, then copies
 * the state's message into errorMessage.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.SwipeLazyColumnState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class VerticalListVideoStateCollector<T>(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val viewModel: VerticalListVideoViewModel,
    private val errorMessage: MutableState<String?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emitted values must be MviSingleState; the type argument is erased, so only the outer
        // type is checked.
        val state = value as MviSingleState<ApiRequestState>
        swipeLazyColumnState.finish(
            viewModel.ugcVideoListHasNextPage.value,
            state.state is ApiRequestState.SUCCESS
        )
        errorMessage.value = state.state.message
    }
}
