/*
 * Collectors that turn the message center view model's flows into UI effects while the activity's
 * lifecycle is at least minActiveState. One follows the screen state and three handle one-shot
 * request results: the list load, mark-all-read and the detail fetch. Each suspends until its flow
 * ends or the lifecycle-bound collection stops, so callers run them in separate coroutines. The
 * mark-all-read collector calls back into the view model to reload the list.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MsgCenterState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/** Sets the activity's content for each screen state the view model moves to. */
suspend fun Flow<MsgCenterState>.collectOnCreateState(act: MsgCenterAct, minActiveState: Lifecycle.State) =
    coroutineScope { MsgCenterActOnCreateLaunch(this@collectOnCreateState, act, minActiveState, act).collectFlow(this) }

/** Ends the list's refresh or load-more; a failure offers a retry and is shown. */
suspend fun Flow<MviSingleState<ApiRequestState>>.collectGetNewsSingle(
    act: MsgCenterAct, minActiveState: Lifecycle.State,
    snackbarHostState: SnackbarHostState, refreshState: SwipeLazyColumnState
) = flowWithLifecycle(act.lifecycle, minActiveState).collect {
    // Only SUCCESS and ERROR have an effect here; any other request state falls through without
    // touching the list.
    when (val state = it.state) {
        is ApiRequestState.SUCCESS<*> -> refreshState.finishRefresh()
        is ApiRequestState.ERROR -> {
            // hasMore = true keeps load-more open and refreshComplete = false leaves the refresh
            // unmarked as done, so the user can pull or scroll again to retry.
            refreshState.finish(hasMore = true, refreshComplete = false)
            // showSnackbar suspends until the snackbar is dismissed, so later results in this
            // collector wait until then.
            snackbarHostState.showSnackbar(state.message)
        }
    }
}

/** After all messages are marked read, the list is loaded again to show it; the result is shown. */
suspend fun Flow<MviSingleState<ApiRequestState>>.collectSetReadAll(
    act: MsgCenterAct, minActiveState: Lifecycle.State, snackbarHostState: SnackbarHostState
) = flowWithLifecycle(act.lifecycle, minActiveState).collect {
    // Same SUCCESS/ERROR split as the list collector; other states are ignored.
    when (val state = it.state) {
        is ApiRequestState.SUCCESS<*> -> {
            // The reload is requested before the snackbar because showSnackbar suspends until
            // dismissed; in the other order the list would stay stale while the message is up.
            act.mViewModel.refreshData()
            // The success payload is shown only when it is a String; any other payload gives an
            // empty message.
            snackbarHostState.showSnackbar(state.data as? String ?: "")
        }
        is ApiRequestState.ERROR -> snackbarHostState.showSnackbar(state.message)
    }
}

/** An opened message's read flag goes onto its row; a failure is shown. */
suspend fun Flow<MviSingleState<ApiRequestState>>.collectGetDetail(
    act: MsgCenterAct, minActiveState: Lifecycle.State, snackbarHostState: SnackbarHostState
) = coroutineScope {
    // ReadStateCollector receives this coroutineScope, and coroutineScope returns only after all
    // of its child coroutines finish.
    flowWithLifecycle(act.lifecycle, minActiveState).collect(ReadStateCollector(this, snackbarHostState, act))
}
