/*
 * Cleans up when its Compose effect leaves: it sets the thumbnail flag to true, releases the
 * player, then runs the dispose callback.
 */
package com.galdeza.providence.screen

import android.graphics.Bitmap
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class ThumbnailPlayerDisposable(
    private val exoPlayer: ExoPlayer,
    private val onVideoDispose: () -> Unit,
    private val thumbnail: MutableState<Pair<Bitmap?, Boolean>>,
) : DisposableEffectResult {
    override fun dispose() {
        // The bitmap is kept; only the flag changes.
        thumbnail.value = thumbnail.value.copy(second = true)
        exoPlayer.release()
        onVideoDispose()
    }
}
