/*
 * Runs tap detection with an empty onTap handler, so detected taps cause no action.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectEmptyTap() {
    detectTapGestures(
        onTap = {
        }
    )
}
