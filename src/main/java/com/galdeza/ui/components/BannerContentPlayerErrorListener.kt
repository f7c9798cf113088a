/*
 * Playback error callback that BannerContentPlayerBinder passes to ExoPlayerManager.playVideo; it
 * ignores every error.
 */
package com.galdeza.ui.components

import androidx.media3.common.PlaybackException

object BannerContentPlayerErrorListener : (PlaybackException) -> Unit {
    /**
     * 当播放错误发生时，此方法将被调用。
     *
     * @param it 播放异常的信息，包含了错误的详细信息。
     */
    override fun invoke(it: PlaybackException) {
    }
}
