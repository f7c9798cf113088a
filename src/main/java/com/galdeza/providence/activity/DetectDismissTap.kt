/*
 * Each tap detected in this pointer input region invokes onDismiss, and no other tap callbacks are
 * set.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectDismissTap(onDismiss: () -> Unit) {
    detectTapGestures(
        onTap = {
            onDismiss()
        }
    )
}
