/*
 * Ends a lifecycle-observing Compose effect by removing the observer from the LifecycleOwner held
 * in the State.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifeCycleObserver: LifecycleEventObserver,
    private val lifecycleOwnerDelegate: State<LifecycleOwner>,
) : DisposableEffectResult {
    override fun dispose() {
        // The State is read here, so the owner used is the one current at dispose time.
        lifecycleOwnerDelegate.value.lifecycle.removeObserver(lifeCycleObserver)
    }
}
