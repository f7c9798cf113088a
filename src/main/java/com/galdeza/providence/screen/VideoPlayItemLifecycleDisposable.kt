/*
 * Removes a lifecycle observer when its DisposableEffect ends, reading the owner from State at
 * that moment, so removal targets the owner current then.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VideoPlayItemLifecycleDisposable(
    private val lifeCycleObserver: LifecycleEventObserver,
    private val lifecycleOwner: State<LifecycleOwner>
) :
    DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.value.lifecycle.removeObserver(lifeCycleObserver)
    }

}
