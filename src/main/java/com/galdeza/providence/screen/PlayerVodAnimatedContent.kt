/*
 * Draws a dimming gradient over the player with a bottom row holding play/pause, elapsed time, a
 * seek slider, total time and a full-screen toggle. Every displayed value is read from Compose
 * states passed in, so the bar recomposes when they change. Clicks either act on the ExoPlayer,
 * whose state PlayerVodPlayerListener writes back into isPlaying, or flip the full-screen flag
 * directly. An instance is invoked as a composable inside animated visibility content.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// Bottom control bar shown over the player while the controls are visible.
internal class PlayerVodAnimatedContent constructor(
    private val exoPlayer: ExoPlayer,
    private val playerView: PlayerView,
    private val activity: Activity,
    private val isPlaying: MutableState<Boolean>,
    private val currentPosition: MutableLongState,
    private val duration: MutableLongState,
    private val isFullScreen: MutableState<Boolean>
) {

    /**
     * Renders the whole bar; the scope argument is accepted but nothing inside reads it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Five gradient stops, darkest at the top and bottom edges and transparent in the middle,
        // keep white controls readable at the edges while the centre of the video stays clear.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0x6F000000),
                            Color(0x30000000), Color.Transparent,
                            Color(0x30000000),
                            Color(0x6F000000),
                        )
                    )
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The row sits at the bottom because the enclosing Box aligns content to BottomCenter.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The click lambda is remembered per player but reads isPlaying at click time, so
                // it stays correct as the state changes; it does not set isPlaying itself and
                // relies on the listener to update it.
                IconButton(
                    onClick = remember(exoPlayer) {
                        return@remember {
                            if (isPlaying.value) {
                                exoPlayer.pause()
                            } else {
                                exoPlayer.play()
                            }
                        }
                    }
                ) {
                    // The icon shows the action that applies to the current state: Pause while
                    // playing, PlayArrow while stopped.
                    Icon(
                        imageVector = if (isPlaying.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
                // Position is converted from milliseconds to whole seconds by integer division
                // before formatting, e.g. 65432 ms gives 65.
                Text(
                    text = stringForTime(currentPosition.longValue / 1000),
                    color = Color.White,
                    fontSize = 10.sp
                )
                Spacer(modifier = Modifier.width(10.dp))
                // The slider works on a 0..1 fraction of the duration, e.g. 30000 ms of 120000 ms
                // gives 0.25. A zero or negative duration shows the thumb at 0.
                Slider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    value = if (duration.longValue > 0) currentPosition.longValue / duration.longValue.toFloat() else 0f,
                    onValueChange = remember(exoPlayer) {
                        // Each change seeks immediately, because onValueChangeFinished is null; a
                        // fraction of 0.5 with a 120000 ms duration seeks to 60000 ms. The
                        // duration is read when the lambda runs, not when it was remembered.
                        return@remember { fraction ->
                            exoPlayer.seekTo((fraction * duration.longValue).toLong())
                        }
                    },
                    enabled = true,
                    onValueChangeFinished = null,
                    colors = SliderDefaults.colors(),
                    interactionSource = remember { MutableInteractionSource() },
                    steps = 0,
                    thumb = {
                        SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
                    },
                    track = { sliderState ->
                        SliderDefaults.Track(sliderState = sliderState)
                    },
                    valueRange = 0f.rangeTo(1f)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // A negative duration, such as an unknown length, is shown as 0 seconds instead of
                // a negative time.
                Text(
                    text = stringForTime(
                        (if (duration.longValue >= 0) duration.longValue else 0) / 1000
                    ),
                    color = Color.White,
                    fontSize = 10.sp
                )
                IconButton(
                    onClick = remember(playerView, activity) {
                        return@remember {
                            // enterFullScreen receives the flag as it was before this click, and
                            // the flag is flipped only afterwards, so the call sees the old mode.
                            enterFullScreen(playerView, activity, isFullScreen.value)
                            isFullScreen.value = !isFullScreen.value
                        }
                    }) {
                    // FullscreenExit is shown while in full screen, offering the way back out.
                    Icon(
                        imageVector = if (isFullScreen.value) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        }
    }
}
