/*
 * Runs onDismiss for each tap detected in this pointer-input scope.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectDismissTap(onDismiss: () -> Unit) {
    detectTapGestures(onTap = { onDismiss() })
}
