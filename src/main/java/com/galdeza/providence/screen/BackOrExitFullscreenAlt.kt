/*
 * Back-press action: while isFullscreen holds true it calls enterFullScreen with true and returns,
 * and otherwise it runs onBack.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.compose.runtime.MutableState

internal class BackOrExitFullscreenAlt(
    private val activity: Activity?,
    private val onBack: () -> Unit,
    private val isFullscreen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isFullscreen.value) {
            enterFullScreen(activity = activity, isFullscreen = true)
            return
        }
        // Reached only when the flag is false.
        onBack()
    }
}
