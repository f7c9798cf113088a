/*
 * Lays out a video player area and a top bar with back and play controls, tagging each with a
 * layout id so the enclosing motion layout can place them. The caller's MutableState holders for
 * fullscreen, start-play, share dialog, ready and playing state are shared between the Player and
 * the buttons through small action objects. The Player receives some of these states as plain
 * values, so any change to them recomposes this content.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.PlayerVodViewModel

/**
 * 点播播放器视图内容
 */
@Composable
private fun MotionLayoutScope.PlayerVodScreenContent(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    isFullscreen: MutableState<Boolean>,
    videoUrl: State<String>,
    viewModel: PlayerVodViewModel,
    title: String,
    playVodData: PlayVodData,
    context: Context,
    activity: Activity,
    onBack: () -> Unit,
    startPlay: MutableState<Boolean>,
    showShareDialog: MutableState<Boolean>,
    playReady: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>
) {
    // Runs on every composition of this content, so the caller's tracker gets a write each time
    // the content is recomposed.
    contentTracker.value = Unit
    // The source is set to Content only when no observed-state callback is configured and nothing
    // has set the source yet, so a value already chosen is never overwritten.
    if (invalidationStrategy.onObservedStateChange == null &&
        compositionSource.value == CompositionSource.Unknown
    ) {
        compositionSource.value = CompositionSource.Content
    }

    // Width always fills the parent. Height fills the parent in fullscreen; otherwise it follows
    // 16:9, so a 360dp width gives 202.5dp.
    Box(
        modifier = Modifier
            .layoutId("video_view") // 设置布局标识
            .fillMaxWidth()
            .then(if (isFullscreen.value) Modifier.fillMaxHeight() else Modifier.aspectRatio(16f / 9f)),
        contentAlignment = Alignment.TopStart
    ) {
        // Each action is remembered, so the Player gets the same instance across recompositions.
        // The ready and share actions have no keys and keep the first state holders they were
        // given. The play and back actions are rebuilt when the view model, context, activity or
        // onBack changes.
        Player(
            url = videoUrl.value,
            title = title,
            playerReadyAction = remember { PlayerReadyAction(playReady, isPlaying, isFullscreen, startPlay) },
            startPlay = startPlay.value,
            showShareDialog = showShareDialog.value,
            playVodData = playVodData,
            videoUrlSingleState = viewModel.videoUrlSingleState,
            shareDialogAction = remember { ShareDialogAction(showShareDialog) },
            playAction = remember(viewModel, context) { PlayAction(viewModel, context) },
            backAction = remember(activity, onBack) { BackAction(activity, onBack, isFullscreen) },
        )
    }

    // The background comes before the status bar padding, so the color also fills the inset. The
    // 48dp height applies below that inset.
    Box(
        modifier = Modifier
            .layoutId("top_bar") // 设置布局标识
            .fillMaxWidth()
            .background(Color(0xFF2E2C2E))
            .statusBarsPadding()
            .height(48.dp)
            .padding(horizontal = 15.dp, vertical = 0.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // This uses the same isFullscreen state as the Player's BackAction, so both back paths see
        // the same fullscreen flag.
        IconButton(
            onClick = remember(activity, onBack) { BackButtonAction(activity, onBack, isFullscreen) }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow),
                tint = Color.White,
                modifier = Modifier.size(24.dp),
                contentDescription = null
            )
        }

        // The row is centered in the box, while the back button keeps the box's start alignment.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.align(Alignment.Center),
        ) {
            // This gets the same startPlay state that is handed to the Player and to
            // PlayerReadyAction.
            IconButton(onClick = remember { PlayButtonAction(startPlay) }) {
                Icon(
                    painter = painterResource(R.drawable.ic_play_circle_outline),
                    tint = Color.White,
                    modifier = Modifier.size(24.dp),
                    contentDescription = null
                )
            }

            Text("点击播放", fontSize = 15.sp, color = Color.White)
        }
    }
}
