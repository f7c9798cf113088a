/*
 * Collects a login-state flow through flowWithLifecycle, using the owner's lifecycle and the given
 * minimum state. Each value goes to a new LoginStateCollector bound to the snackbar host.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.galdeza.core.coroutines.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * 观察登录状态的观察者
 */
class LoginStateObserver(
    private val flow: Flow<Any?>,
    private val lifecycleOwner: LifecycleOwner,
    private val minActiveState: Lifecycle.State,
    private val snackBarHostState: SnackbarHostState
) {

    /**
     * Suspends the caller while collection runs. Each call builds its own collector.
     */
    suspend fun observe(scope: CoroutineScope) {
        flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
            .collect(LoginStateCollector(scope, snackBarHostState))
    }

}
