/*
 * Embeds a media3 PlayerView for one item of a list and mirrors the player's state into
 * MutableState values owned by the caller. Only the item whose index equals currentPlayingIndex
 * attaches a player through ExoPlayerManager and then hands its ContentData to setMediaItem. Every
 * other item pauses its index and clears its ready flag. State changes pass through
 * onBigImageContentPlayStateChanged, and playback errors pause the item and raise an error
 * message.
 */
package com.galdeza.ui.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.galdeza.data.net.bean.ContentData
import unnamed.ExoPlayerManager

/**
 * 大图图文视频播放
 */
@androidx.annotation.OptIn(UnstableApi::class)
@Composable
internal fun AnimatedVisibilityScope.AddBigImageContentPlayer(
    context: Context,
    index:Int,
    currentPlayingIndex:Int,
    setMediaItem:(ContentData) -> Unit,
    contentData:ContentData,
    playBackState:MutableState<Int>,
    isVideoReady:MutableState<Boolean>,
    isPlaying:MutableState<Boolean>,
    showController:MutableState<Boolean>,
    showErrorContent:MutableState<Boolean>,
    duration:MutableState<Long>,
    currentPosition:MutableState<Long>,
    errorMsg:MutableState<String>,
){
    // The factory builds the view once. The update block runs again on recomposition, so a change
    // of currentPlayingIndex either attaches this item or pauses it.
    AndroidView(
        factory = {
            // 创建一个新的 PlayerView
            val playerView = PlayerView(context).apply {
                // This keeps the screen awake while the view is shown. The built-in controls are
                // hidden, and the view is sized to fit without changing the video's aspect ratio.
                keepScreenOn = true
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            playerView
        },
        modifier = Modifier.fillMaxSize(),
        update = { playerView ->
            if (index == currentPlayingIndex) {
                // 播放视频并更新进度
                if (playerView.player == null) {
                    // The null check means playVideo runs only once while this item stays current.
                    // Later updates therefore do not restart playback or set the media again.
                    ExoPlayerManager.playVideo(playerView, index, false, onPlaybackStateChanged = {
                        onBigImageContentPlayStateChanged(
                            playBackState,
                            isVideoReady,
                            isPlaying,
                            showController,
                            duration,
                            showErrorContent,
                            it,
                            currentPosition
                        )
                    }, onPlayError = {
                        ExoPlayerManager.pauseVideo(index)
                        if (it.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                            // Network failures get one message, a missing file gets another, and
                            // any other error code falls to the generic message below.
                            errorMsg.value = "网络连接失败，请稍候重试"
                        } else if (it.errorCode == PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND) {
                            errorMsg.value = "视频加载异常，请点击重试"
                        } else {
                            errorMsg.value = "视频播放出现错误，请点击重试"
                        }
                        showErrorContent.value = true
                    })

                    // 设置播放的视频
                    setMediaItem(contentData)
                }
            } else {
                // 暂停播放
                ExoPlayerManager.pauseVideo(index)
                // Clearing the ready flag means a later STATE_READY callback must set it again
                // before this item counts as ready.
                isVideoReady.value = false
            }
        }
    )
}

/**
 * Each callback stores the new state, updates the flags for READY and ENDED, and then refreshes
 * duration and position from ExoPlayerManager.
 */
private fun onBigImageContentPlayStateChanged(
    playbackState: MutableState<Int>,
    isVideoReady:MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    isShowController: MutableState<Boolean>,
    duration:MutableState<Long>,
    isShowErrorTip:MutableState<Boolean>,
    changedPlayState:Int,
    currentPosition:MutableState<Long>
) {
    playbackState.value = changedPlayState
    when (changedPlayState) {
        // Reaching READY marks the video as ready and playing, shows the controller and hides any
        // error tip.
        Player.STATE_READY -> {
            isVideoReady.value = true
            isPlaying.value = true
            isShowController.value = true
            isShowErrorTip.value = false
        }

        // When playback ends, the controller hides. IDLE and BUFFERING only change playbackState
        // and the progress values.
        Player.STATE_ENDED -> {
            isPlaying.value = false
            isShowController.value = false
        }
    }
    //更新总进度
    duration.value = ExoPlayerManager.getDuration()
    //更新视频当前进度
    currentPosition.value = ExoPlayerManager.getCurrentPosition()
}
