/*
 * Mirrors ExoPlayer callbacks into Compose states: position jumps, readiness and playing flags
 * after each event batch, first-frame arrival, and a classified error. The Boolean in the
 * thumbnail pair is cleared when the first frame renders, and ThumbnailReleaseDisposable sets it
 * again on disposal.
 */
package com.galdeza.providence.screen

import android.graphics.Bitmap
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerVodPlayerListener(
    private val currentPosition: MutableLongState,
    private val exoPlayer: ExoPlayer,
    private val playerReady: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val isFirstFrameLoad: MutableState<Boolean>,
    private val thumbnail: MutableState<Pair<Bitmap, Boolean>>,
    private val playerErrorType: MutableState<PlayerErrorType>
) : Player.Listener {

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        // Position is written only on discontinuities such as seeks; steady playback progress is
        // not written to currentPosition by this listener.
        currentPosition.longValue = newPosition.positionMs
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        // Both flags are read from the constructor's exoPlayer rather than the callback's player
        // argument, and are refreshed after every event batch.
        playerReady.value = exoPlayer.playbackState == Player.STATE_READY
        isPlaying.value = exoPlayer.isPlaying
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        isFirstFrameLoad.value = true
        // The bitmap is kept and only the flag is cleared, so the thumbnail can be hidden once
        // real video is on screen.
        thumbnail.value = thumbnail.value.copy(second = false)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // A network connection failure maps to DISCONNECTED, a missing file maps to DATA, and
        // every other error code maps to PLAY.
        playerErrorType.value =
            if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) PlayerErrorType.PLAYER_ERROR_DISCONNECTED
            else if (error.errorCode == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND) PlayerErrorType.PLAYER_ERROR_DATA
            else PlayerErrorType.PLAYER_ERROR_PLAY
    }
}
