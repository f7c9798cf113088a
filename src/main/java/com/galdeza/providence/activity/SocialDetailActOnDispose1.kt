/*
 * Removes the given pre-draw listener from the given ViewTreeObserver when the disposable effect
 * that returned this result is disposed.
 */
package com.galdeza.providence.activity

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class SocialDetailActOnDispose1(
    private val viewTreeObserver: ViewTreeObserver,
    private val onPreDrawListener: ViewTreeObserver.OnPreDrawListener,
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
    }
}
