/*
 * Ties the single-state flow to the given lifecycle and minimum state. It then drains that flow
 * into a BirthdaySingleStateCollector, which shares the activity and both snackbar hosts.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.MviSingleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class BirthdayStateLaunchBlock(
    private val flow: Flow<MviSingleState>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val bottomSnackbarHostState: SnackbarHostState,
    private val act: UserInfoAct,
    private val snackBarHostState: SnackbarHostState
) {
    /**
     * Suspends for as long as collection runs and returns only when the flow completes or the
     * calling coroutine is cancelled. The value that also returns is stored but never read.
     */
    suspend fun collect(scope: CoroutineScope) {
        val flow = flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            minActiveState
        ).also {
            val collector = BirthdaySingleStateCollector(scope, bottomSnackbarHostState, act, snackBarHostState)
            it.collect(collector)
        }
    }
}
