/*
 * Collects a login state flow through flowWithLifecycle, using the owner's lifecycle and
 * minActiveState, and hands every state to a LoginErrorCollector built from this scope and the
 * snackbar host.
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
 * Suspends for as long as collection runs, returning only when the flow completes or the calling
 * coroutine is cancelled.
 */
suspend fun CoroutineScope.loginErrorLaunch(
    flow: Flow<MviSingleState<ApiRequestState>>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    snackBarHostState: SnackbarHostState,
) = flow.flowWithLifecycle(owner.lifecycle, minActiveState).collect(LoginErrorCollector<MviSingleState<ApiRequestState>>(this, snackBarHostState))
