/*
 * Bridges ExoPlayer callbacks into Compose state and caller lambdas. Position jumps, readiness,
 * play state and errors are written into state holders the UI observes. End of playback and the
 * first rendered frame are passed on to callbacks. isReadyDelegate is written in onEvents and read
 * in onPlaybackStateChanged.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class PlayerListener(
    private val currentPositionDelegate: MutableLongState,
    private val isReadyDelegate: MutableState<Boolean>,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val errorTypeDelegate: MutableState<PlayerErrorType>,
    private val doSaveVideoTime: (Long) -> Unit,
    private val onPlayEnd: () -> Unit,
    private val onRenderedFirstFrame: () -> Unit
) : Player.Listener {
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        // Only discontinuities such as seeks update the position, so steady playback progress does
        // not reach this state.
        currentPositionDelegate.longValue = newPosition.positionMs
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        // Both flags are read directly from the player on each event batch rather than taken from
        // the event type.
        isReadyDelegate.value = player.playbackState == Player.STATE_READY
        isPlayingDelegate.value = player.isPlaying
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Connection failures, timeouts, wrong HTTP content type and bad HTTP status map to the
        // disconnected type. Any other code, such as a decoder error, maps to the generic play
        // error.
        errorTypeDelegate.value = when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> PlayerErrorType.PLAYER_ERROR_PLAY_DISCONNECTED
            else -> PlayerErrorType.PLAYER_ERROR_PLAY
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // ExoPlayer runs this before onEvents for the same batch, so isReadyDelegate still holds
        // the earlier value. An end with no prior READY is ignored; otherwise the saved time is
        // reset to 0 before onPlayEnd runs.
        if (playbackState == Player.STATE_ENDED && isReadyDelegate.value) {
            doSaveVideoTime(0L)
            onPlayEnd()
        }
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        onRenderedFirstFrame.invoke()
    }
}
