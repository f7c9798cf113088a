/*
 * Passes the flow through flowWithLifecycle with the owner's lifecycle and minActiveState. It then
 * collects the result into a LoginStateCollector that shares this scope and the given snackbar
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
 * The call stays suspended while collecting, until the flow finishes, the scope is cancelled or
 * the collector throws.
 */
suspend fun CoroutineScope.loginStateLaunch(
    flow: Flow<MviSingleState<ApiRequestState>>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    snackBarHostState: SnackbarHostState,
) = flow.flowWithLifecycle(owner.lifecycle, minActiveState).collect(LoginStateCollector<MviSingleState<ApiRequestState>>(this, snackBarHostState))
