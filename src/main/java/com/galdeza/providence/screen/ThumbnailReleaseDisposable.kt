/*
 * On effect disposal, sets the Boolean in the thumbnail pair to true while keeping the bitmap,
 * then releases the player, which cannot be reused afterwards.
 */
package com.galdeza.providence.screen

import android.graphics.Bitmap
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class ThumbnailReleaseDisposable constructor(
    private val exoPlayer: ExoPlayer,
    private val thumbnail: MutableState<Pair<Bitmap, Boolean>>
) : DisposableEffectResult {
    override fun dispose() {
        thumbnail.value = thumbnail.value.copy(second = true)
        exoPlayer.release()
    }
}
