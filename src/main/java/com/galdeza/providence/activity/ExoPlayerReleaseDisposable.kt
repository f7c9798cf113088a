/*
 * Ends a Compose disposable effect by releasing the ExoPlayer it was created with.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerReleaseDisposable(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
