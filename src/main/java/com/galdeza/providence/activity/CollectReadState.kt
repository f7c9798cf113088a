/*
 * Feeds read-request states, passed through flowWithLifecycle with the owner's lifecycle and
 * minActiveState, into a ReadStateCollector, which syncs one item's read flags and reports errors.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The calling scope is passed on as the collector's scope, and the call suspends while collecting.
 */
suspend fun CoroutineScope.collectReadState(
    sourceFlow: Flow<MviSingleState>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    snackBarHostState: SnackbarHostState,
    activity: MsgCenterAct
) = sourceFlow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
    .collect(ReadStateCollector(this, snackBarHostState, activity))
