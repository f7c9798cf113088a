/*
 * Listener that copies three player flags into shared Compose state, with ready, playing and
 * fullscreen each going to their own holder.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

internal class PlaybackStateListener(
    private val playReady: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val isFullscreen: MutableState<Boolean>,
    private val startPlay: MutableState<Boolean>
) : (Boolean, Boolean, Boolean) -> Unit {
    override fun invoke(ready: Boolean, playing: Boolean, fullscreen: Boolean) {
        playReady.value = ready
        isPlaying.value = playing
        isFullscreen.value = fullscreen
        // startPlay follows playing, so false resets it as well as true setting it.
        startPlay.value = playing
    }
}
