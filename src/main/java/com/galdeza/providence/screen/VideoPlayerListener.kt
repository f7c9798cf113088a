/*
 * Player listener that copies ExoPlayer events into Compose state: the position after jumps,
 * readiness after each event batch, and a first-frame signal that also clears the thumbnail flag.
 */
package com.galdeza.providence.screen

import android.graphics.Bitmap
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.galdeza.data.net.bean.ContentData

class VideoPlayerListener(
    private val currentPosition: MutableLongState,
    private val exoPlayer: ExoPlayer,
    private val playerReady: MutableState<Boolean>,
    private val onPlayEnd: (ContentData) -> Unit,
    private val contentData: ContentData,
    private val isFirstFrameLoad: MutableState<Boolean>,
    private val thumbnail: MutableState<Pair<Bitmap?, Boolean>>,
) : Player.Listener {
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        // Only discontinuities such as seeks update this position, so ordinary playback progress
        // never reaches it.
        currentPosition.longValue = newPosition.positionMs
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        // Reads the stored exoPlayer rather than the callback's player, and is true only while
        // playbackState equals 3.
        playerReady.value = exoPlayer.playbackState == 3
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        isFirstFrameLoad.value = true
        // Sets back to false the flag that ThumbnailPlayerDisposable sets to true on dispose, and
        // leaves the bitmap as it is.
        thumbnail.value = thumbnail.value.copy(second = false)
        onPlayEnd(contentData)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }
}
