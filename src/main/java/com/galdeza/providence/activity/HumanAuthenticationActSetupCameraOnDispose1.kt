/*
 * Returns a disposal handle that unbinds every use case from the given camera provider when the
 * owning effect is disposed.
 */
package com.galdeza.providence.activity

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult

fun HumanAuthenticationActSetupCameraOnDispose1 (cameraProvider : ProcessCameraProvider) : DisposableEffectResult {
    return object : DisposableEffectResult {
        override fun dispose() {
            cameraProvider.unbindAll()
        }
    }
}
