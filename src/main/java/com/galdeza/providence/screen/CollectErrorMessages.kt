/*
 * Collects a flow of API request states through flowWithLifecycle on the owner's lifecycle and
 * minActiveState. ErrorMessageCollector copies each state's message into errorMessage.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.collectErrorMessages(
    flow: Flow<MviSingleState<ApiRequestState>>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    errorMessage: MutableState<String>
) {
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collect(ErrorMessageCollector(this, errorMessage))
}
