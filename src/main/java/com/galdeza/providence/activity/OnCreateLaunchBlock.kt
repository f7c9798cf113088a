/*
 * Passes the flow, the owner's lifecycle and minActiveState to the flowWithLifecycle helper. It
 * then collects the result with an OnCreateCollector, so every value that gets through redraws the
 * activity. collectIn suspends for as long as that collection runs.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.galdeza.core.coroutines.flowWithLifecycle

import com.galdeza.providence.viewmodel.UserInfoState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class OnCreateLaunchBlock(private val flow: Flow<UserInfoState>,
                          private val lifecycleOwner: LifecycleOwner,
                          private val minActiveState: Lifecycle.State,
                          private val activity: UserInfoAct) {
    suspend fun collectIn(scope: CoroutineScope) = flowWithLifecycle(
        flow, lifecycleOwner.lifecycle, minActiveState).collect(OnCreateCollector(scope,activity))
}
