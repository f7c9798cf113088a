/*
 * Removes the given global-layout listener from the view's tree observer when the Compose effect
 * that returned this object is disposed.
 */
package com.galdeza.providence.activity

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class ImeVisibleDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {

    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
