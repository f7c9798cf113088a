/*
 * Disposable-effect result that, when the effect leaves composition or restarts, removes the
 * pre-draw listener from the given view tree observer.
 */
package com.galdeza.providence.activity

import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

class DisposeOnPreDraw(
  val viewTreeObserver: ViewTreeObserver,
  val onPreDrawListener: ViewTreeObserver.OnPreDrawListener,
) : DisposableEffectResult {
  override fun dispose() {
    viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
  }
}
