/*
 * Builds the on-demand video page and its two playback surfaces. VodVideoPage picks what the video
 * box shows from pageDataState and the product: a retry text, a loading text, a locked title with
 * a purchase hint, or VodVideoPlayerContent. In portrait with loaded data it adds the details,
 * tool row, purchase and gift, episode, highlights and goods blocks, and a comment input. Player
 * plays locally through a media3 ExoPlayer it owns and reports progress every second, while
 * DLNAController hands the same play address to the device held in DLNAUtil and mirrors its flows.
 * Both fetch the address through loadPlayUrl.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player as MediaPlayer
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.deleteComment
import com.galdeza.providence.repository.loadUgcComments
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.galdeza.providence.utils.DLNAUtil
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.providence.viewmodel.VideoPathUtil
import com.galdeza.providence.viewmodel.VodVideoItemInfo
import com.galdeza.providence.viewmodel.VodVideoPageInfo
import com.galdeza.providence.viewmodel.VodVideoViewModel
import kotlinx.coroutines.delay

/**
 * 点播页：播放区（本地播放或投屏控制）、标题简介、点赞收藏评论、购买与赠送、选集与看点。
 * pageDataState: 0 未加载, 1 加载中, 2 已加载, 3 失败; orientationState: 0 竖屏, 1/2 横屏。
 */
@Composable
fun VodVideoPage(
    pageDataState: Int,
    orientationState: Int,
    rate: Int,
    selectCopies: Int,
    speed: Float,
    albumSelectState: State<Int>,
    highlightsSelectState: State<Int>,
    videoInfo: Any?,
    pageData: VodVideoPageInfo?,
    certificateSignatureList: Map<String, String>?,
    videoSwitchCount: MutableState<Int>,
    orientationChangeCount: MutableState<Int>,
    showShopContent: Boolean,
    showLiveContent: Boolean,
    showCommentContent: Boolean,
    showShareSubContent: Boolean,
    showDLNAController: Boolean,
    showSendGiftBottomSheet: Boolean,
    onLockController: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onLike: () -> Unit,
    onCollection: () -> Unit,
    onLogin: () -> Unit,
    onSwitchVideo: (VodVideoItemInfo) -> Unit,
    onSwitchScreen: (Boolean) -> Unit,
    onChangeDLNADevice: () -> Unit,
    onChangeDLNARate: () -> Unit,
    onExitDLNA: () -> Unit,
    doSaveVideoTime: (Long) -> Unit,
    onPay: () -> Unit,
    onShowShare: () -> Unit,
    onShowMore: () -> Unit,
    onDlna: (String, String) -> Unit,
    onPlayEnd: () -> Unit,
    onSpeed: () -> Unit,
    onRate: () -> Unit,
    onShowShopLive: (Int) -> Unit,
    onLandscapeAlbum: (Int) -> Unit,
    onShowShareSub: () -> Unit,
    onShowGift: () -> Unit,
    onGiftPay: () -> Unit,
    onVideoContentHeight: (Dp) -> Unit,
    onShowComment: () -> Unit,
    onShowInput: () -> Unit,
    onSaveRecord: () -> Unit,
    onSelectCopies: (Int) -> Unit,
) {
    val density = LocalDensity.current
    // Command counters handed to VodVideoPlayerContent. Player, given such counters, plays, pauses
    // or unlocks when one changes to a value above zero, so a command is issued by incrementing
    // the counter.
    val doStartPlayerState = remember { mutableStateOf(0) }
    val doStopPlayerState = remember { mutableStateOf(0) }
    val doUnLockController = remember { mutableStateOf(0) }
    // These two are passed to VodVideoPlayerContent only; this page never changes them.
    val animatedVideoScale = remember { mutableStateOf(1f) }
    val videoCanShrink = remember { mutableStateOf(false) }
    val playInfo = pageData?.playInfo
    // Locked only if a product exists and isn't free; a missing productInfo counts as playable.
    val locked = playInfo?.productInfo?.let { !it.isFree() } == true
    // A newly shown video is written to the play records (local and server).
    LaunchedEffect(playInfo?.videoId) {
        if (!playInfo?.videoId.isNullOrBlank()) {
            onSaveRecord()
        }
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(if (orientationState == 0) Color.White else Color.Black)
    ) {
        // In portrait the box sits below the status bar at 16:9; in landscape it takes the whole
        // screen. Each layout pass reports the box height in dp, converted with the current
        // density.
        Box(
            modifier = Modifier
                .then(if (orientationState == 0) Modifier.statusBarsPadding() else Modifier)
                .fillMaxWidth()
                .then(if (orientationState == 0) Modifier.aspectRatio(16f / 9f) else Modifier.fillMaxSize())
                .background(Color.Black)
                .onGloballyPositioned { onVideoContentHeight(with(density) { it.size.height.toDp() }) },
            contentAlignment = Alignment.Center
        ) {
            // Branch order matters: failure (3) first, then anything not loaded (a state other
            // than 2, or state 2 without playInfo), then the lock, and only then the player. For
            // example, state 2 with a product that isn't free shows the title and orderingGuide,
            // or 购买后观看 when that is null. The player gets a mutable copy of
            // certificateSignatureList, or an empty map when it is null, and the result of
            // VodVideoPlayerContent is invoked at once.
            when {
                pageDataState == 3 -> Text(
                    "加载失败，点击重试",
                    color = Color.White,
                    modifier = Modifier.clickable { onRetry() })

                pageDataState != 2 || playInfo == null -> Text("加载中...", color = Color.White)

                locked -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(playInfo.detail.title, color = Color.White)
                    Text(
                        playInfo.productInfo?.orderingGuide ?: "购买后观看",
                        color = Color.White,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }

                else -> VodVideoPlayerContent(
                    showDLNAController,
                    pageData,
                    orientationState,
                    rate,
                    certificateSignatureList?.toMutableMap() ?: mutableMapOf(),
                    onBack,
                    albumSelectState,
                    onLandscapeAlbum,
                    highlightsSelectState,
                    doSaveVideoTime,
                    onSwitchScreen,
                    onChangeDLNADevice,
                    onChangeDLNARate,
                    onExitDLNA,
                    onPlayEnd,
                    speed,
                    doStartPlayerState,
                    doStopPlayerState,
                    doUnLockController,
                    onLockController,
                    onShowShare,
                    onShowMore,
                    onDlna,
                    onSpeed,
                    onRate,
                    {},
                    animatedVideoScale,
                    videoCanShrink
                )()
            }
            // In portrait, when the player isn't shown because data is missing or the video is
            // locked, this overlay keeps a way back through onBack.
            if (orientationState == 0 && (pageDataState != 2 || locked)) {
                Text(
                    "返回",
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .clickable { onBack() }
                        .padding(12.dp)
                )
            }
        }
        // The details appear only in portrait, once data is loaded and playInfo exists; landscape
        // shows the video box alone.
        if (orientationState == 0 && pageDataState == 2 && playInfo != null) {
            // The comment sheet takes the place of the details while it is open.
            if (showCommentContent) Column(Modifier.weight(1f)) { VodVideoCommentColumnContent() } else Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(15.dp)
            ) {
                Text(playInfo.detail.title, fontSize = 18.sp, color = Color(0xFF333333))
                // The detail block's subtitle wins and playInfo's subtitle is the fallback; a
                // blank result hides the line.
                val desc = pageData.detailInfo?.subTitle ?: playInfo.detail.subTitle
                if (desc.isNotBlank()) {
                    Text(desc, fontSize = 13.sp, color = Color(0xFF999999), maxLines = 3, overflow = TextOverflow.Ellipsis)
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    // The label carries both state and count: liked with 12 likes reads 已赞 12,
                    // otherwise 点赞 12.
                    VodVideoToolText(
                        (if (playInfo.tool.liked) "已赞 " else "点赞 ") + playInfo.tool.likesNum,
                        playInfo.tool.liked, onLike
                    )
                    VodVideoToolText(
                        if (playInfo.tool.collectioned) "已收藏" else "收藏",
                        playInfo.tool.collectioned, onCollection
                    )
                    VodVideoToolText("评论 " + playInfo.tool.commentsNum, false, onShowComment)
                    // Casting from the details sends the string 0 as the start position, whereas
                    // Player's cast button sends its current position.
                    VodVideoToolText("投屏", showDLNAController) { onDlna(playInfo.videoId, "0") }
                }
                val product = playInfo.productInfo
                // The purchase row needs a paid product. Within it, the buy button is hidden for
                // free products and the gift button shows only for RMB products.
                if (product != null && product.isPaid()) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        if (!product.isFree()) {
                            VodVideoToolText("购买 ¥${product.amount}", true, onPay)
                        }
                        if (product.isRmb()) {
                            VodVideoToolText("赠送好友", false, onShowGift)
                        }
                    }
                }
                pageData.episodeBlock?.let { block ->
                    VodVideoListBlock(block.title, block.videoList, albumSelectState.value) {
                        // The shared switch counter goes up before the switch is requested, for
                        // episode and highlight taps alike.
                        videoSwitchCount.value += 1
                        onSwitchVideo(it)
                    }
                }
                pageData.highlightsBlock?.let { block ->
                    VodVideoListBlock(block.title, block.videoList, highlightsSelectState.value) {
                        videoSwitchCount.value += 1
                        onSwitchVideo(it)
                    }
                }
                if (showShopContent) {
                    pageData.goodsBlock?.let { block ->
                        Text(block.title, fontSize = 16.sp, modifier = Modifier.padding(top = 12.dp))
                        block.goodsList.forEach { Text("${it.title}  ¥${it.price}", fontSize = 13.sp) }
                    }
                }
                // The gift form needs both the open flag and a product.
                if (showSendGiftBottomSheet && product != null) {
                    Column(Modifier.padding(top = 12.dp)) {
                        Text("赠送份数", fontSize = 15.sp)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Minus stops at 1: from 2 it asks for 1, and at 1 it does nothing.
                            // The shown count changes only when the caller passes the new
                            // selectCopies back in.
                            VodVideoToolText("-", false) { if (selectCopies > 1) onSelectCopies(selectCopies - 1) }
                            Text("$selectCopies", modifier = Modifier.padding(horizontal = 12.dp))
                            VodVideoToolText("+", false) { onSelectCopies(selectCopies + 1) }
                        }
                        VodVideoToolText("立即赠送", true, onGiftPay)
                    }
                }
            }
            // Comment input entry, shown in portrait below either the details or the comment
            // sheet.
            Row(Modifier.padding(15.dp, 8.dp).clickable { onShowInput() }) {
                VodVideoCommentButtonText()
            }
        }
    }
}

/**
 * Tappable text for the tool, purchase and gift rows; selected draws it in the accent blue.
 */
@Composable
private fun VodVideoToolText(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text,
        fontSize = 14.sp,
        color = if (selected) Color(0xFF478BFF) else Color(0xFF333333),
        modifier = Modifier
            .clickable { onClick() }
            .padding(8.dp)
    )
}

/**
 * A titled horizontal strip of videos.
 */
@Composable
private fun VodVideoListBlock(
    title: String,
    list: List<VodVideoItemInfo>,
    selectIndex: Int,
    onItemClick: (VodVideoItemInfo) -> Unit
) {
    // An empty list draws neither the title nor the strip.
    if (list.isEmpty()) return
    Text(title, fontSize = 16.sp, color = Color(0xFF333333), modifier = Modifier.padding(top = 12.dp, bottom = 6.dp))
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The item at selectIndex is highlighted and ignores taps, so only a different video
        // reaches onItemClick.
        itemsIndexed(list) { index, item ->
            Text(
                item.detail.title,
                fontSize = 13.sp,
                maxLines = 1,
                color = if (index == selectIndex) Color(0xFF478BFF) else Color(0xFF333333),
                modifier = Modifier
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(6.dp))
                    .clickable { if (index != selectIndex) onItemClick(item) }
                    .padding(10.dp, 6.dp)
            )
        }
    }
}

/**
 * 本地播放器：取播放地址（播放接口重定向）后用 media3 播放，从上次记录或片头后开始，
 * 每秒回报进度，播完回调 onPlayEnd。
 */
@Composable
fun Player(
    videoInfo: Any?,
    title: String,
    videoId: String,
    certificates: Map<String, String>,
    startPosition: Long,
    width: Float,
    speed: Float,
    rate: Int,
    orientation: Boolean,
    hasVideos: Boolean,
    doStartPlayerState: MutableState<Int>,
    doStopPlayerState: MutableState<Int>,
    doUnLockController: MutableState<Int>,
    doSaveVideoTime: (Long) -> Unit,
    onLockController: (Boolean) -> Unit,
    onShare: () -> Unit,
    onMore: () -> Unit,
    onDlna: (videoId: String, startPosition: String) -> Unit,
    onBack: () -> Unit,
    onSpeed: () -> Unit,
    onRate: () -> Unit,
    onAlbum: () -> Unit,
    onSwitchScreen: (Boolean) -> Unit,
    onVideoShrink: (Boolean) -> Unit,
    onRenderedFirstFrame: () -> Unit,
    onPlayEnd: () -> Unit,
) {
    val context = LocalContext.current
    // The listener is registered once per player, so it reads these updated states and uses the
    // latest onPlayEnd and onRenderedFirstFrame without registering again.
    val currentOnPlayEnd by rememberUpdatedState(onPlayEnd)
    val currentOnFirstFrame by rememberUpdatedState(onRenderedFirstFrame)
    val position = remember { mutableLongStateOf(0L) }
    val locked = remember { mutableStateOf(false) }
    val playing = remember { mutableStateOf(false) }
    // One ExoPlayer per context, kept across recompositions; the DisposableEffect below owns its
    // release.
    val exoPlayer = remember(context) { ExoPlayer.Builder(context).build() }
    // Adds the listener. When Player leaves composition, it removes the listener and releases the
    // player, so the player must not be used after that.
    DisposableEffect(exoPlayer) {
        val listener = object : MediaPlayer.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Only the ended state reports onPlayEnd; every other state is ignored.
                if (playbackState == MediaPlayer.STATE_ENDED) currentOnPlayEnd()
            }

            override fun onRenderedFirstFrame() {
                currentOnFirstFrame()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Mirrors the player's playing flag into state, so the play/pause label follows
                // the player.
                playing.value = isPlaying
            }
        }
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }
    // A new video or quality loads the play address again; playback resumes from the saved
    // position, otherwise after the opening.
    LaunchedEffect(videoId, rate) {
        val url = loadPlayUrl(context, videoId, rate, certificates)
        // loadPlayUrl returns an empty string on failure, and a blank address leaves the current
        // media untouched.
        if (url.isBlank()) return@LaunchedEffect
        val record = VodVideoViewModel.getLocalVideoRecord(videoId)
        // the player is used on the main thread only
        withContext(Dispatchers.Main.immediate) {
            // A saved local record above 0 wins over startPosition. With a record of 0 and a
            // startPosition of 90000, playback starts at 90 s.
            exoPlayer.setMediaItem(MediaItem.fromUri(url), if (record > 0) record else startPosition)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }
    // Applied on first composition and on every speed change.
    LaunchedEffect(speed) { exoPlayer.setPlaybackSpeed(speed) }
    // A change to a value above 0 plays, pauses or unlocks; the initial value 0 does nothing.
    LaunchedEffect(doStartPlayerState.value) { if (doStartPlayerState.value > 0) exoPlayer.play() }
    LaunchedEffect(doStopPlayerState.value) { if (doStopPlayerState.value > 0) exoPlayer.pause() }
    LaunchedEffect(doUnLockController.value) {
        if (doUnLockController.value > 0) locked.value = false
    }
    // Polls once a second while Player is composed. The shown and saved position updates only
    // while playing, so a paused video keeps its last value.
    LaunchedEffect(exoPlayer) {
        while (true) {
            delay(1000)
            if (exoPlayer.isPlaying) {
                position.longValue = exoPlayer.currentPosition
                doSaveVideoTime(exoPlayer.currentPosition)
            }
        }
    }
    // width is a fraction of the parent's width. With orientation true the box is 16:9; with false
    // it fills the parent.
    Box(Modifier.fillMaxWidth(width).then(if (orientation) Modifier.aspectRatio(16f / 9f) else Modifier.fillMaxSize())) {
        AndroidView(
            factory = {
                PlayerView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The built-in controls are turned off, so the rows below are the only
                    // controls.
                    useController = false
                    player = exoPlayer
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        Row(
            Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With orientation true, back leaves through onBack; otherwise it calls
            // onSwitchScreen(true) to leave full screen first.
            PlayerTextButton("返回") { if (orientation) onBack() else onSwitchScreen(true) }
            Text(title, color = Color.White, maxLines = 1, modifier = Modifier.weight(1f))
            if (!orientation) {
                PlayerTextButton("分享", onShare)
                PlayerTextButton("更多", onMore)
            }
        }
        Row(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PlayerTextButton(if (playing.value) "暂停" else "播放") {
                if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play()
            }
            // The position is kept in milliseconds and shown in whole seconds, so 83500 reads 83s.
            Text(
                "${position.longValue / 1000}s",
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier.weight(1f)
            )
            // Casting passes the current position in milliseconds as a string.
            PlayerTextButton("投屏") { onDlna(videoId, exoPlayer.currentPosition.toString()) }
            if (!orientation) {
                if (hasVideos) PlayerTextButton("选集", onAlbum)
                PlayerTextButton("${speed}X", onSpeed)
                PlayerTextButton("${rate}P", onRate)
                // Toggles the local lock and reports the new value; a doUnLockController change
                // can also clear it.
                PlayerTextButton(if (locked.value) "解锁" else "锁定") {
                    locked.value = !locked.value
                    onLockController(locked.value)
                }
            }
            // Asks for the opposite of the current orientation flag.
            PlayerTextButton(if (orientation) "全屏" else "退出全屏") { onSwitchScreen(!orientation) }
        }
    }
}

/**
 * Loads the play address through VideoPathUtil, passing the quality as text. Any exception becomes
 * an empty string, which Player treats as nothing to play.
 */
private suspend fun loadPlayUrl(context: Context, videoId: String, rate: Int, certificates: Map<String, String>): String =
    try {
        VideoPathUtil.loadVodSource(context, videoId, true, "yszg", rate.toString(), certificates)
    } catch (ex: Exception) {
        ""
    }

/**
 * White tappable text used for every player control.
 */
@Composable
private fun PlayerTextButton(text: String, onClick: () -> Unit) {
    Text(
        text,
        color = Color.White,
        fontSize = 13.sp,
        modifier = Modifier
            .clickable { onClick() }
            .padding(8.dp, 4.dp)
    )
}

/**
 * 投屏控制：把播放地址交给已连接的设备，显示进度，可暂停/继续、快进快退、换设备、换清晰度、退出。
 */
@Composable
fun DLNAController(
    title: String,
    videoId: String,
    startPosition: Long,
    rate: Int,
    orientation: Boolean,
    hasVideos: Boolean,
    certificateSignatureList: Map<String, String>,
    onBack: () -> Unit,
    onAlbum: () -> Unit,
    doSaveVideoTime: (Long) -> Unit,
    onSwitchScreen: (Boolean) -> Unit,
    onChangeDLNADevice: () -> Unit,
    onChangeDLNARate: () -> Unit,
    onExitDLNA: () -> Unit,
    onPlayEnd: () -> Unit,
) {
    val context = LocalContext.current
    // Device, connection, play state, position, duration and the end flag all come from DLNAUtil's
    // flows, so this screen only reflects what the casting layer reports.
    val device by DLNAUtil.device.collectAsState()
    val connected by DLNAUtil.isConnectDevice.collectAsState()
    val isPlaying by DLNAUtil.isPlaying.collectAsState()
    val position by DLNAUtil.currentPosition.collectAsState()
    val duration by DLNAUtil.currentDuration.collectAsState()
    val playEnd by DLNAUtil.playEndState.collectAsState()
    // Starts casting again when the connection comes up or the video or quality changes. The seek
    // runs after startPlay, and a start position of 0 skips it.
    LaunchedEffect(connected, videoId, rate) {
        if (connected) {
            val url = loadPlayUrl(context, videoId, rate, certificateSignatureList)
            DLNAUtil.startPlay(url, title)
            if (startPosition > 0) DLNAUtil.seekTo(startPosition)
        }
    }
    // Every reported position above 0 is saved, so the saved progress follows the device's
    // reports.
    LaunchedEffect(position) { if (position > 0) doSaveVideoTime(position) }
    // Calls onPlayEnd when the end flag turns true.
    LaunchedEffect(playEnd) { if (playEnd) onPlayEnd() }
    Column(
        Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            PlayerTextButton("返回") { if (orientation) onBack() else onSwitchScreen(true) }
            Text(title, color = Color.White, maxLines = 1, modifier = Modifier.weight(1f))
        }
        // Until the device is connected, a connecting text replaces its friendly name.
        Text(
            if (connected) "正在投屏：${device?.details?.friendlyName ?: ""}" else "正在连接设备...",
            color = Color.White,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Sent to the current device controller; with no controller the tap does nothing.
            PlayerTextButton(if (isPlaying) "暂停" else "播放") {
                if (isPlaying) DLNAUtil.deviceController.value?.pause() else DLNAUtil.deviceController.value?.play()
            }
            // Both values are milliseconds shown as seconds, so 65000 and 1800000 read 65/1800s.
            Text("${position / 1000}/${duration / 1000}s", color = Color.White, fontSize = 12.sp, modifier = Modifier.weight(1f))
            // Seeks back 15 s but not below 0, so from 10000 it goes to 0.
            PlayerTextButton("快退") { DLNAUtil.deviceController.value?.seek((position - 15000).coerceAtLeast(0)) }
            // Seeks 15 s forward from the last reported position.
            PlayerTextButton("快进") { DLNAUtil.deviceController.value?.seek(position + 15000) }
            if (hasVideos && !orientation) PlayerTextButton("选集", onAlbum)
            PlayerTextButton("换设备", onChangeDLNADevice)
            PlayerTextButton("${rate}P", onChangeDLNARate)
            PlayerTextButton("退出投屏", onExitDLNA)
        }
    }
}
