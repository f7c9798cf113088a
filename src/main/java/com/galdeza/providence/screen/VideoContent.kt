/*
 * Plays one video of the list on an ExoPlayer of its own, created when the page is composed and
 * released when it leaves. The play address is fetched only for content that is not locked and is
 * handed to the player on the main thread. Playback then follows whether this vertical page is
 * settled and its horizontal pager shows the video. The poster covers the player while locked or
 * until a first frame renders. In full screen the side actions, title, album line and write box
 * hide, leaving only the toggle; every click goes up through a callback.
 */
package com.galdeza.providence.screen

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.viewmodel.VideoPathUtil
import com.galdeza.providence.viewmodel.isVideoCheck
import com.galdeza.providence.viewmodel.isVideoFree
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One short video of the vertical list: plays it while its page is the one settled on (a video
 * that is paid and not bought shows its poster and the buy prompt), with like, comment, collect and
 * share on the side and the album below; the album opens the album page beside it, or in
 * drama-series mode the album's video sheet.
 */
@Composable
fun VideoContent(
    isInFullScreen: Boolean,
    isInDramaSeriesMode: Boolean,
    pagerState: PagerState,
    horizontalPagerState: PagerState,
    showPlayletHotList: Boolean,
    pageIndex: Int,
    data: ContentData,
    albumMsg: AlbumMsg,
    onLikeClick: (isAddLike: Boolean, contentData: ContentData) -> Unit,
    onShareClick: (ContentData) -> Unit,
    onCommentClick: (ContentData) -> Unit,
    inputCommentClick: () -> Unit,
    onPayClick: (PaymentType) -> Unit,
    onCollectClick: () -> Unit,
    showAlbumVideoListBottomSheet: () -> Unit,
    scrollToAlbumPage: () -> Unit,
    onPlayEnd: (ContentData) -> Unit,
    changePageMode: (isAlbumMode: Boolean) -> Unit,
    changeInFullScreen: (isInFullScreen: Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The player listener is registered once per player, so it reads the data and onPlayEnd
    // through these to call the latest ones after recomposition.
    val currentData by rememberUpdatedState(data)
    val currentOnPlayEnd by rememberUpdatedState(onPlayEnd)
    // Set on the first rendered frame and never set back to false here, so the poster stays hidden
    // from then on.
    val firstFrame = remember { mutableStateOf(false) }
    // A video without a product is free, as an album without one is (isAlbumFree, isAlbumCheck).
    val locked = data.product != null && !isVideoFree(data) && !isVideoCheck(data) && data.product?.isPaid != true
    // Keyed on context, so each page keeps one player for as long as it stays composed.
    val exoPlayer = remember(context) { ExoPlayer.Builder(context).build() }
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only the ended state is reported; other state changes are ignored.
                if (playbackState == Player.STATE_ENDED) currentOnPlayEnd(currentData)
            }

            override fun onRenderedFirstFrame() {
                firstFrame.value = true
            }
        }
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
            // After release the player cannot be used again; a new one is built only when the page
            // is composed anew.
            exoPlayer.release()
        }
    }
    // The play address is asked for by the video's id once the video may be watched.
    LaunchedEffect(data.pid, locked) {
        // A locked page never asks for an address; when locked turns false, the key change
        // restarts the effect and loads it.
        if (locked) return@LaunchedEffect
        // Any exception counts as no address, which leaves the poster showing.
        val url = try {
            VideoPathUtil.loadVodSource(context, data.pid, true, "yszg")
        } catch (ex: Exception) {
            ""
        }
        if (url.isBlank()) return@LaunchedEffect
        // the player is used on the main thread only
        withContext(Dispatchers.Main.immediate) {
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
            // prepare only loads the media; whether it plays is set by playWhenReady below.
            exoPlayer.prepare()
        }
    }
    // Only the page settled on, showing the video (not the album page), plays.
    val isCurrent = pagerState.settledPage == pageIndex && horizontalPagerState.currentPage == 0
    // Swiping away sets playWhenReady to false and pauses; coming back resumes from the same
    // position.
    LaunchedEffect(isCurrent) { exoPlayer.playWhenReady = isCurrent }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // While locked no PlayerView is composed, so the poster and the buy prompt are all that
        // show.
        if (!locked) {
            AndroidView(
                factory = {
                    PlayerView(it).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // With the built-in controls off, the tap handler on this view toggles
                        // play and pause.
                        useController = false
                        // The factory runs once, so the view keeps this page's player.
                        player = exoPlayer
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() }
            )
        }
        // Prefers poster and uses verticalImg when poster is null.
        if (locked || !firstFrame.value) {
            AsyncImage(
                model = data.poster ?: data.verticalImg,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        if (locked) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(data.product?.orderingGuide ?: "购买后观看", color = Color.White, fontSize = 14.sp)
                // The only buy button passes PaymentType.POINT, the one type the list screen's
                // onPayClick acts on.
                Text(
                    "积分购买",
                    modifier = Modifier
                        .clickable { onPayClick(PaymentType.POINT) }
                        .padding(12.dp),
                    color = Color(0xFFFF6633),
                    fontSize = 15.sp
                )
            }
        }
        if (!isInFullScreen) {
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SideAction((if (data.tool?.liked == true) "已赞 " else "点赞 ") + (data.tool?.likesNum ?: 0)) {
                    // Sends the opposite of the liked flag: liked true asks to remove the like,
                    // and false or null asks to add one.
                    onLikeClick(data.tool?.liked != true, data)
                }
                SideAction("评论 ${data.tool?.commentsNum ?: 0}") { onCommentClick(data) }
                // A null collection shows as not collected, matching the list screen, which sends
                // "1" unless collection is true.
                SideAction(if (albumMsg.collection == true) "已收藏" else "收藏") { onCollectClick() }
                SideAction("分享 ${data.tool?.shareNum ?: 0}") { onShareClick(data) }
            }
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(16.dp)
        ) {
            if (!isInFullScreen) {
                Text(data.title ?: "", color = Color.White, fontSize = 16.sp)
                // The album line shows only when the album name is not null or empty.
                if (!albumMsg.albumName.isNullOrEmpty()) {
                    Text(
                        if (isInDramaSeriesMode) "选集 · ${albumMsg.albumName}" else "合集 · ${albumMsg.albumName}",
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickable {
                                // Album mode is switched on before asking for the album page, so
                                // vertical swipes stop before the horizontal pager moves.
                                if (isInDramaSeriesMode) showAlbumVideoListBottomSheet()
                                else {
                                    changePageMode(true)
                                    scrollToAlbumPage()
                                }
                            },
                        color = Color(0xFFCCCCCC),
                        fontSize = 13.sp
                    )
                }
                Text(
                    "写评论...",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable { inputCommentClick() },
                    color = Color(0xFF999999),
                    fontSize = 13.sp
                )
            }
            // Stays visible in full screen so the mode can be left, and each tap flips the current
            // value.
            Text(
                if (isInFullScreen) "退出全屏" else "全屏",
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable { changeInFullScreen(!isInFullScreen) },
                color = Color(0xFF999999),
                fontSize = 12.sp
            )
        }
    }
}

/** One of the actions down the video's right side: a white label that acts on a click. */
@Composable
private fun SideAction(text: String, onClick: () -> Unit) {
    // The whole label is the click target, with no padding added.
    Text(text, modifier = Modifier.clickable(onClick = onClick), color = Color.White, fontSize = 13.sp)
}
