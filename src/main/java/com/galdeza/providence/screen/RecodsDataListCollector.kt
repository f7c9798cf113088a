/*
 * Builds a collector for request-state results. For each result it ends the swipe list's pending
 * load, passing whether more pages exist and whether the request succeeded. It then stores the
 * state's message and, when the list was empty, shows an error snackbar. hasNextPage and listEmpty
 * are fixed when the collector is built, so later emissions do not update them.
 */
package com.galdeza.providence.screen

import android.os.Parcelable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ktlint:standard:function-naming")
private fun RecodsDataListCollector(
    scope: CoroutineScope,
    swipeLazyColumnState: SwipeLazyColumnState<Parcelable>,
    hasNextPage: Boolean,
    listEmpty: Boolean,
    snackbarHostState: SnackbarHostState,
    errorMessageDelegate: MutableState<String?>,
): FlowCollector<MviSingleState<*, ApiRequestState>> {
    return FlowCollector { result ->
        swipeLazyColumnState.finish(hasNextPage, result.state is ApiRequestState.SUCCESS)
        // Set on every emission, so each result replaces the previous message.
        errorMessageDelegate.value = result.state.message
        if (listEmpty && result.state is ApiRequestState.ERROR) {
            // showSnackbar suspends until the snackbar is dismissed, so the next emission waits
            // until then.
            snackbarHostState.showSnackbar((result.state as ApiRequestState.ERROR).message)
        }
    }
}
