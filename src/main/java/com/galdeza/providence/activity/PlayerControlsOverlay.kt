/*
 * Draws a full-screen control layer over a video player, stacking a top bar, a centre lock button
 * and a bottom progress row inside one gradient Box. Playback is driven directly on the passed
 * ExoPlayer through play, pause and seekTo, and every other action goes to a caller callback. Two
 * inputs decide what shows: portrait shows the controls whatever the lock says, while landscape
 * hides them when locked and keeps only the lock button and a read-only progress bar. Most taps
 * also pass an incremented resetHideControllerTime value to hideControllerTime.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.galdeza.core.songLE
import com.galdeza.providence.screen.stringForTime

/**
 * 播放器控制层叠加 UI，负责绘制顶部/底部渐变、播放控制按钮、进度条以及更多信息。
 */
@Composable
internal fun AnimatedVisibilityScope.PlayerControlsOverlay(
    isPortrait: Boolean,
    controllerWidth: MutableState<Int>,
    title: String,
    onDlna: (String, String) -> Unit,
    onShare: () -> Unit,
    onMore: () -> Unit,
    isLock: MutableState<Boolean>,
    resetHideControllerTime: MutableIntState,
    videoUrl: MutableState<String>,
    exoPlayer: ExoPlayer,
    doSaveVideoTime: (Long) -> Unit,
    onSwitchScreen: (Boolean) -> Unit,
    onSpeed: () -> Unit,
    videoRate: Int,
    onRate: () -> Unit,
    isShowAlbum: Boolean,
    onAlbum: () -> Unit,
    isPlaying: MutableState<Boolean>,
    duration: MutableLongState,
    currentPosition: MutableLongState
) {
    // The gradient is darkest at the top and bottom edges and transparent in the middle, so the
    // white text and icons in the top and bottom rows stand out against the video.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0x6F000000),
                        Color(0x30000000),
                        Color(0x00000000),
                        Color(0x30000000),
                        Color(0x6F000000)
                    )
                )
            )
    ) {
        // Landscape uses a minimum height of 56dp and a fixed width taken from
        // playerWidth(controllerWidth). Portrait uses 48dp and the full width. The 42dp start
        // padding shifts the title to the right.
        Row(
            modifier = Modifier
                .sizeIn(minHeight = if (isPortrait) 48.dp else 56.dp)
                .then(
                    if (isPortrait) {
                        Modifier.fillMaxWidth()
                    } else {
                        Modifier.width(playerWidth(controllerWidth).dp)
                    }
                )
                .align(Alignment.TopCenter)
                .padding(start = 42.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In portrait the lock is never checked here. In landscape the whole top bar is empty
            // while locked.
            if (isPortrait || !isPlayerLocked(isLock)) {
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = if (isPortrait) 16.sp else 18.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(end = 12.dp).weight(1f)
                )
                // The hide counter is bumped even when the URL is blank. onDlna only runs when
                // playerVideoUrl returns a non-blank URL, and it receives that URL with the title.
                IconButton(
                    onClick = {
                        hideControllerTime(resetHideControllerTime, hideControllerTime(resetHideControllerTime) + 1)
                        if (playerVideoUrl(videoUrl).isNotBlank()) onDlna(playerVideoUrl(videoUrl), title)
                    },
                    modifier = Modifier.padding(if (isPortrait) 0.dp else 4.dp)
                ) { PlayerDlnaIcon(isPortrait) }

                // Share is only offered in landscape. More is only offered in portrait, and only
                // when not locked, because the portrait branch above lets locked portrait through.
                if (!isPortrait) {
                    IconButton(
                        onClick = {
                            hideControllerTime(resetHideControllerTime, hideControllerTime(resetHideControllerTime) + 1)
                            onShare()
                        }
                    ) { PlayerShareIcon() }
                } else if (!isPlayerLocked(isLock)) {
                    IconButton(
                        onClick = {
                            hideControllerTime(resetHideControllerTime, hideControllerTime(resetHideControllerTime) + 1)
                            onMore()
                        }
                    ) { PlayerMoreIcon() }
                }
            }
        }

        Box(
            modifier = Modifier
                .then(
                    if (isPortrait) {
                        Modifier.fillMaxWidth()
                    } else {
                        Modifier.width(playerWidth(controllerWidth).dp)
                    }
                )
                .align(Alignment.Center)
        ) {
            if (!isPortrait) {
                // The lock toggle exists only in landscape. It flips the lock state before bumping
                // the counter, and it stays visible while locked so the lock can be released.
                IconButton(
                    onClick = {
                        setPlayerLocked(isLock, !isPlayerLocked(isLock))
                        hideControllerTime(resetHideControllerTime, hideControllerTime(resetHideControllerTime) + 1)
                    },
                    modifier = Modifier.align(Alignment.CenterStart)
                ) { PlayerLockIcon(isLock) }
            }
        }

        Row(
            modifier = Modifier
                .then(
                    if (isPortrait) {
                        Modifier.fillMaxWidth()
                    } else {
                        Modifier.width(playerWidth(controllerWidth).dp)
                    }
                )
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isPortrait || !isPlayerLocked(isLock)) {
                // The choice between pause and play depends on the isPlaying state, not on a query
                // to the player. This button does not bump the hide counter.
                IconButton(
                    onClick = {
                        if (isPlayerPlaying(isPlaying)) exoPlayer.pause() else exoPlayer.play()
                    }
                ) { PlayPauseIcon(isPortrait, isPlaying) }

                // The elapsed time is in whole seconds, for example a position of 65000 gives 65.
                // When the duration is zero it shows 0 whatever the position.
                Text(
                    text = stringForTime(
                        if (playerDuration(duration) == 0L) 0L else playerCurrentPosition(currentPosition) / 1000
                    ),
                    color = Color.White,
                    fontSize = if (isPortrait) 10.sp else 14.sp
                )
                Spacer(modifier = Modifier.width(10.dp))
            }

            // In locked landscape the slider has an empty onValueChange, so dragging has no effect
            // and it only shows progress at a 4dp height.
            if (!isPortrait && isPlayerLocked(isLock)) {
                // The progress is the position divided by the duration, for example 30000 / 120000
                // gives 0.25. A zero duration gives 0 instead of dividing by zero.
                val lockedProgress = if (playerDuration(duration) == 0L) {
                    0f
                } else {
                    playerCurrentPosition(currentPosition).toFloat() / playerDuration(duration)
                }
                Slider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .height(4.dp),
                    value = lockedProgress,
                    onValueChange = {},
                    enabled = true,
                    colors = SliderDefaults.colors(),
                    interactionSource = remember { MutableInteractionSource() },
                    thumb = { PlayerSliderThumb() },
                    track = { PlayerProgressTrack(lockedProgress) },
                    valueRange = 0f..1f
                )
            } else {
                val progress = if (playerDuration(duration) == 0L) {
                    0f
                } else {
                    playerCurrentPosition(currentPosition).toFloat() / playerDuration(duration)
                }
                // Every drag step logs, seeks, saves and bumps the counter, in that order. Because
                // the value is a fraction of the duration, 0.5 with a duration of 120000 seeks to
                // 60000 and saves 60000.
                Slider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    value = progress,
                    onValueChange = {
                        songLE("进度条 拖动进度 ${playerDuration(duration) * it}")
                        exoPlayer.seekTo((playerDuration(duration) * it).toLong())
                        doSaveVideoTime((it * playerDuration(duration)).toLong())
                        hideControllerTime(resetHideControllerTime, hideControllerTime(resetHideControllerTime) + 1)
                    },
                    enabled = true,
                    colors = SliderDefaults.colors(),
                    interactionSource = remember { MutableInteractionSource() },
                    thumb = { PlayerSliderThumb() },
                    track = { PlayerProgressTrack(progress) },
                    valueRange = 0f..1f
                )
            }

            if (isPortrait || !isPlayerLocked(isLock)) {
                Spacer(modifier = Modifier.width(10.dp))
                // A negative duration is shown as 0. Any other value is divided by 1000 before
                // formatting.
                Text(
                    text = stringForTime(if (playerDuration(duration) >= 0) playerDuration(duration) / 1000 else 0L),
                    color = Color.White,
                    fontSize = if (isPortrait) 10.sp else 12.sp
                )
                // Passes the opposite orientation, so landscape requests true and portrait
                // requests false.
                IconButton(onClick = { onSwitchScreen(!isPortrait) }) {
                    ScreenSwitchIcon(isPortrait)
                }
                if (!isPortrait) {
                    // The speed, quality and episode buttons appear only in landscape, after the
                    // orientation switch.
                    ButtonItem(text = "倍速", onClick = onSpeed)
                    ButtonItem(
                        text = when (videoRate) {
                            1080 -> "超清"
                            720 -> "高清"
                            else -> "标清"
                        },
                        onClick = onRate
                    )
                    // The episode button is added only when isShowAlbum is true.
                    if (isShowAlbum) ButtonItem(text = "选集", onClick = onAlbum)
                }
            }
        }
    }
}
