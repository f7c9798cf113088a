/*
 * Back-press handler that reads the shared fullscreen flag on every call and chooses between
 * calling enterFullScreen and the caller's onBack.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.compose.runtime.MutableState

internal class BackOrExitFullscreen(
    private val activity: Activity?,
    private val onBack: () -> Unit,
    private val isFullscreen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 全屏时先退出全屏，否则返回
        if (isFullscreen.value) {
            // While the flag is true, returning here skips onBack.
            enterFullScreen(activity = activity, isFullscreen = true)
            return
        }
        onBack()
    }
}
