/*
 * Collects an SMS-sending state flow through flowWithLifecycle, using the owner's lifecycle and
 * the given minimum state. Each value goes to a new SmsStateCollector bound to the snackbar host.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * 观察发送验证码状态的观察者
 */
class SmsStateObserver(
    private val flow: Flow<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val snackBarHostState: SnackbarHostState
) {

    /**
     * Suspends the caller while collection runs. A throw from the collector propagates out of
     * here.
     */
    suspend fun observe(scope: CoroutineScope) {
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collect(SmsStateCollector(scope, snackBarHostState))
    }

}
