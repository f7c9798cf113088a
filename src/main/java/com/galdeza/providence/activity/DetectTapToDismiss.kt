/*
 * Turns any tap inside the pointer input region into a call to onDismiss.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTapToDismiss(onDismiss: () -> Unit) = detectTapGestures {
  onDismiss()
}
