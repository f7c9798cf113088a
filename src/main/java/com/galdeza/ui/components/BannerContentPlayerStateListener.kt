/*
 * Player-state callback that sets isVideoReady when the player reaches Player.STATE_READY.
 */
package com.galdeza.ui.components

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

/**
 * No other state sets the flag to false; BannerContentPlayerBinder clears it when it pauses the
 * video.
 */
internal class BannerContentPlayerStateListener(
    private val isVideoReady: MutableState<Boolean>
) : (Int) -> Unit {
    /**
     * 当播放状态变化时触发的回调函数。
     *
     * @param state 播放状态，整型值，对应于Player定义的播放状态值。
     */
    override fun invoke(state: Int) {
        // 当播放状态变为Player.STATE_READY时，表示视频准备就绪。
        if (state == Player.STATE_READY) {
            // 标记视频已就绪。
            isVideoReady.value = true
        }
    }
}
