/*
 * Connects a flow of list-request states to the message center screen. Each state passes through
 * flowWithLifecycle with the owner's lifecycle and minActiveState, then goes to a
 * ListStateCollector that updates the swipe list and snackbar.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The call suspends while collection runs, and the receiver scope is handed to the collector as
 * its scope.
 */
suspend fun CoroutineScope.collectListState(
    sourceFlow: Flow<MviSingleState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    snackBarHostState: SnackbarHostState,
    swipeLazyColumnState: SwipeLazyColumnState,
    activity: MsgCenterAct
) = sourceFlow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
    .collect(ListStateCollector(this, snackBarHostState, swipeLazyColumnState, activity))
