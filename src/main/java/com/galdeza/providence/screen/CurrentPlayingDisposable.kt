/*
 * When the effect is disposed, pauses the ExoPlayerManager video at the index the state holds at
 * that moment.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import unnamed.ExoPlayerManager

class CurrentPlayingDisposable(private val currentPlayingIndex: MutableState<Int>) :
    DisposableEffectResult {
    override fun dispose() {
        ExoPlayerManager.pauseVideo(
            currentPlayingIndex.value
        )
    }
}
