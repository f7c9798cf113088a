/*
 * Passes the SMS send state flow through flowWithLifecycle with the owner's lifecycle and
 * minActiveState, then collects it into an SmsSendStateCollector bound to this scope and snackbar
 * host.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Does not return until the flow completes or the calling coroutine is cancelled, so call it
 * inside its own coroutine.
 */
suspend fun CoroutineScope.smsSendStateLaunch(
    flow: Flow<MviSingleState<ApiRequestState>>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    snackBarHostState: SnackbarHostState,
) = flow.flowWithLifecycle(owner.lifecycle, minActiveState).collect(SmsSendStateCollector<MviSingleState<ApiRequestState>>(this, snackBarHostState))
