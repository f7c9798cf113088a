/*
 * Compose effect result that, when disposed, removes the given observer from whichever lifecycle
 * owner the state holds at that moment.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// 释放时移除生命周期观察者
class LifecycleObserverDisposable(
    private val observer: LifecycleEventObserver,
    private val lifecycleOwner: State<LifecycleOwner>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.value.lifecycle.removeObserver(observer)
    }
}
