/*
 * Releases the given ExoPlayer when its DisposableEffect ends; the player cannot be used
 * afterward.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayItemPlayerDisposable(private val exoPlayer: ExoPlayer) :
    DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
