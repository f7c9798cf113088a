/*
 * Removes a lifecycle event observer when a Compose effect is disposed, reading the owner from
 * state at that moment, so it targets the current owner.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable constructor(
    private val observer: LifecycleEventObserver,
    private val lifecycleOwner: State<LifecycleOwner>
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.value.lifecycle.removeObserver(observer)
    }
}
