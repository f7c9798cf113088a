/*
 * Unregisters a lifecycle observer on disposal. The owner is read from State at that moment, so
 * removal targets whichever owner the state currently holds.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleObserver: LifecycleEventObserver,
    private val lifecycleOwner: State<LifecycleOwner>
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.value.lifecycle.removeObserver(lifecycleObserver)
    }
}
