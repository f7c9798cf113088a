/*
 * Bridges the Android lifecycle into composition: an observer is added to the current lifecycle
 * owner and removed when the effect leaves composition or the owner changes, and only ON_PAUSE is
 * acted on.
 */
package com.galdeza.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onPause] each time the lifecycle owner of the composition is paused, for as long as this
 * effect stays in composition.
 */
@Composable
fun LifecycleEffect(onPause: () -> Unit = {}) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer, created once per owner, call the latest onPause
    // passed in without being registered again.
    val currentOnPause by rememberUpdatedState(onPause)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) currentOnPause()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
