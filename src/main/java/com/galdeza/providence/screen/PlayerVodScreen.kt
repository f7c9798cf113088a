/*
 * Builds the video-on-demand page: it collects the view model's flows, shows a player on top with
 * the detail content below, and shows only the player once the player reports landscape. `Player`
 * owns one ExoPlayer and its PlayerView. It pauses and resumes them with the lifecycle, turns
 * vertical drags into brightness or volume changes, and hides its controls after five seconds.
 * `PlayerErrorContent` covers the player whenever an error type is set, and it raises the
 * mobile-data prompt unless the process-wide `AllowUseMobile` flag is already set. Favourites go
 * through the view model, with a login round-trip that repeats the toggle, and a share overlay is
 * opened from the fullscreen player and closed by tap, back or a successful share result.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.providence.R
import com.galdeza.providence.activity.ShareDialogContent
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.PlayerVodViewModel
import com.galdeza.ui.components.ErrorContent
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Top-level state, so every `Player` in the process shares it: once the mobile-data prompt is
 * accepted it stays true, and the prompt is not raised again for later network changes or screens.
 * The code shown here only ever sets it to true.
 */
var AllowUseMobile =  mutableStateOf(false)

@Composable
fun PlayerVodScreen(viewModel: PlayerVodViewModel, onBack: () -> Unit) {
    // Both casts need the composition to be hosted directly by an Activity context; the `as
    // Activity` cast throws a ClassCastException otherwise.
    val context = LocalContext.current as Context
    val activity = LocalContext.current as Activity

    val playVodData = viewModel.playVodData.collectAsState().value

    val contextID = viewModel.contentId.collectAsState().value
    val videoUrl = viewModel.videoUrl.collectAsState()
    val title = viewModel.title.collectAsState().value
    val shareUrl = viewModel.shareUrl.collectAsState().value
    val poster = viewModel.poster.collectAsState().value

    val videoUrlValue = viewModel.videoUrl.collectAsState().value
    // Takes the first block whose type is 5 and then that block's first item. Any missing step
    // (null data, no such block, empty list) yields null, and every use below falls back to the
    // flow values or defaults.
    val playVodDetailItemList =
        playVodData?.blockList?.filter {
            it.type == 5
        }?.firstOrNull()?.list?.firstOrNull()

    val holdScreenPortrait = remember { mutableStateOf(false) }

    //横竖屏
    val isLandscape = remember {
        mutableStateOf(false)
    }

    val showGuide = remember { mutableStateOf(false) }

    val landscape = remember { derivedStateOf { isLandscape.value } }

    //播放器控制器
    val controlVisible = remember {
        mutableStateOf(true)
    }

    val topBarOffset = remember { mutableFloatStateOf(0f) }

    val showFullscreenAlpha = animateFloatAsState(
        targetValue = if (controlVisible.value) 0f else 1f,
        animationSpec = tween(500), label = ""
    )

    val showShareDialog = remember { mutableStateOf(false) }
    val showFullscreenContent = remember {
        mutableStateOf(false)
    }

    // The initial value is read only on first composition. If `playVodData` is still null then,
    // this starts as false, and only the add/cancel callbacks in `doFavorite` change it
    // afterwards.
    val collectioned = remember {
        mutableStateOf(
            playVodDetailItemList?.tool?.collectioned == true)
    }

    val toast: (String) -> Unit = { message ->
        ToastUtil.showToast(context, message)
    }

    // A successful result that carries data closes the share overlay. Other results leave it open.
    val playerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                showFullscreenContent.value = false
            }
        }
    // `collected` is the desired new state: true adds a favourite, false removes it. Missing
    // detail fields fall back to defaults: "1" for the screen orientation flag, the flow's poster
    // and title, and empty strings. Both view model calls report the resulting state through the
    // callback that writes `collectioned`, and report messages through `toast`.
    fun doFavorite(collected: Boolean) {
        if (collected) {
            viewModel.addCollection(
                contextID,
                videoUrlValue,
                playVodDetailItemList?.isHorizontalScreen ?: "1",
                playVodData?.poster ?: poster,
                playVodDetailItemList?.title ?: title,
                playVodData?.model ?: "",
                if (playVodData?.product?.albumProductType.isNullOrEmpty())
                    ""
                else
                    playVodData?.product?.productId ?: "",
                playVodData?.product?.productId ?: "",
                playVodData?.siteId ?: "",
                { collectioned.value = it },
                toast)
        } else {
            viewModel.cancelCollection(
                contextID,
                { collectioned.value = it },
                toast)
        }
    }
    // After login returns OK with the `isLogin` extra set, the favourite toggle is repeated
    // against the current state: it adds if not collected and cancels if collected.
    val loginLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data?.getBooleanExtra("isLogin",false) == true) {
                    doFavorite(!collectioned.value)
                }
            }
        }
    // `landscape` is derived from `isLandscape`, which only the player callback writes. That keeps
    // the layout switch driven by the orientation the player reports.
    CollapsableTopBarLayout(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black),
        minHeight = 48.dp,
        isLandscape = landscape,
        topContent = {
            if (playVodData != null) {
                // Composed only once `playVodData` is non-null, so the ExoPlayer inside is created
                // when data arrives and released if the data becomes null again. Of the callback's
                // three values only the landscape flag is used. The remembered
                // `PlayVodDetailAction` is what the error overlay calls to reload when the URL is
                // still empty.
                Player(
                    videoUrl.value.orEmpty(),
                    title,
                    { _, _, landscapeMode ->
                        isLandscape.value = landscapeMode
                    },
                    true,
                    false,
                    playVodData,
                    viewModel.videoUrlSingleState,
                    {
                        showFullscreenContent.value = it
                    },
                    remember(viewModel, context) { PlayVodDetailAction(viewModel, context) },
                    onBack,
                )
            }
        },
        content = {
            PlayerVodScreenContent(
                playVodDetailItemList,
                viewModel,
                toast,
                collectioned,
                playVodDetailItemList?.title ?: title,
                context,
                shareUrl,
                playVodData,
                poster,
                contextID,
                viewModel.videoId.collectAsState().value,
                loginLauncher,
                isLandscape
            )
        }
    )
    // Drawn after the layout so that it sits above the player. The summary prefers the item's
    // subtitle, then its description, then an empty string.
    if (showFullscreenContent.value) {
        val summary =
            playVodDetailItemList?.subTitle ?: playVodDetailItemList?.desc ?: ""
        val image = playVodData?.poster ?: poster
        FullscreenShareContent(
            context,
            title,
            summary,
            shareUrl,
            image,
            playerLauncher
        ) {
            showFullscreenContent.value = false
        }
    }
}

/** The player on top (the whole screen in landscape), the content below it. */
@Composable
private fun CollapsableTopBarLayout(
    modifier: Modifier,
    minHeight: Dp,
    isLandscape: State<Boolean>,
    topContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier) {
        // In portrait the box takes the full width at 16:9 with at least `minHeight`. For example,
        // a 360 dp width gives 202.5 dp of height. In landscape the box fills the screen and the
        // content below is not composed.
        Box(if (isLandscape.value) Modifier.fillMaxSize() else Modifier.fillMaxWidth().heightIn(min = minHeight).aspectRatio(16f / 9f)) {
            topContent()
        }
        if (!isLandscape.value) content()
    }
}

@Composable
fun FullscreenShareContent(
    context: Context,
    title: String,
    summary: String,
    shareUrl: String,
    image: String,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onDismiss: () -> Unit,
) {
    // Tapping anywhere on the full-screen scrim dismisses the overlay. The 350 dp panel is aligned
    // to the right edge, next to the landscape player.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    onDismiss()
                })
            },
        contentAlignment = Alignment.CenterEnd
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(350.dp)
                .background(Color.Black.copy(alpha = 0.6f))
                .padding(top = 30.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // `onDismiss` runs both from the share content's own close callback and from the outer
            // tap.
            ShareDialogContent(
                context = context,
                label = "分享视频",
                darkMode = true,
                activityResultLauncher = activityResultLauncher,
                title = title,
                summary = summary,
                url = shareUrl,
                image = image,
            ) {
                onDismiss()
            }
        }
    }
}

/**
 * 切换全屏：isFullScreen 为 true 时退出全屏回到竖屏，否则进入横屏全屏
 */
internal fun enterFullScreen(playerView: PlayerView ?= null, activity: Activity, isFullScreen: Boolean) {
    if (isFullScreen) {
        // FIXED_WIDTH scales the video to the view's width for the 16:9 portrait box. The
        // landscape branch uses FIT, which letterboxes the video inside the whole screen.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
    } else {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }
}


@Composable
fun Player(
    videoUrl: String,
    title: String,
    onPlayerCallback: (
        playerReady: Boolean,
        isPlaying: Boolean,
        landscape: Boolean
    ) -> Unit,
    startPlay: Boolean,
    pureMode: Boolean,
    playVodData: PlayVodData?,
    videoUrlSingleState: MviSingleStateFlow<ApiRequestState>,
    showShareDialog: (Boolean) -> Unit,
    loadPlayVodData: () -> Unit,
    onBack: () -> Unit,
) {
    // -1 marks that no position has been polled yet. The polling effect near the end overwrites it
    // while playback runs.
    val currentPosition = remember { mutableLongStateOf(-1L) }
    val duration = remember { mutableLongStateOf(0L) }
    val context = (LocalContext.current as Context)
    val activity = (LocalContext.current as Activity)
    val localDensity = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val coroutineScope = rememberCoroutineScope()

    val guideData = remember {
        mutableStateOf<Pair<Bitmap?, Boolean>>(Pair(null, true))
    }
    val showShowGuide = remember { mutableStateOf(false) }
    val playerReady = remember { mutableStateOf(false) }
    //tip 控制卡片展示（5秒后消失）
    val showBottomController = remember { mutableStateOf(true) }
    val isFullscreen = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    // Width and height are in dp and are read from the configuration at composition time. Since
    // `isFullscreen` starts false, both start in portrait form, for example 360 × 202.5 dp on a
    // 360 dp wide screen. The drag handler converts these to pixels to split the width into thirds
    // and to scale the drag.
    val width = remember { mutableIntStateOf(if (isFullscreen.value) screenHeight else screenWidth) }
    val height = remember {
        mutableFloatStateOf(
            if (isFullscreen.value) screenHeight.toFloat() else screenWidth * 0.5625f//16:9
        )
    }
    // Brightness starts at 0.5, not at the window's actual value, so the first drag adjusts
    // relative to 0.5.
    val brightness = remember {
        //0-1
        mutableFloatStateOf(
            0.5f
        )
    }
    // Starts from the current music-stream level as a fraction of its maximum; for example, 7 of
    // 15 gives about 0.467.
    val volume = remember {
        mutableFloatStateOf(
            getSystemVolume(activity).toFloat() / getSystemMaxVolume(activity)
        )
    }
    // -1 means no adjustment, 0 means brightness and 1 means volume. `BrightnessVolumeContent`
    // picks its icon and slider value from this.
    val type = remember {
        mutableIntStateOf(-1)
    }
    //tip 音量和亮度卡片展示
    val showBrightnessVolumeContent = remember {
        mutableStateOf(false)
    }

    val playerError = remember {
        mutableStateOf(PlayerErrorType.PLAYER_ERROR_NONE)
    }

    val error = videoUrlSingleState.flow
    val lifecycleOwner = LocalLifecycleOwner.current
    // The collection is launched in the lifecycle owner's scope, not in the effect's scope, so it
    // is tied to that lifecycle rather than to this composition. Every emission of the
    // single-state flow sets the data error, whatever value it carries.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            error.flowWithLifecycle(
                lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).collect {
                playerError.value = PlayerErrorType.PLAYER_ERROR_DATA
            }
        }
    }
    // Re-runs when playing starts or stops, or when the requested orientation differs at
    // recomposition. It reports landscape only when the activity asks for
    // SCREEN_ORIENTATION_LANDSCAPE, and that is what collapses the screen layout in the caller.
    LaunchedEffect(isPlaying.value, activity.requestedOrientation) {
        onPlayerCallback(
            playerReady.value, isPlaying.value,
            activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        )
    }
    LaunchedEffect(isFullscreen.value) {
        width.intValue = if (isFullscreen.value) screenHeight else screenWidth
        height.floatValue = if (isFullscreen.value) screenHeight.toFloat() else screenWidth * 0.5625f//16:9
    }

    // Built once per context. It loops a single item and starts as soon as it is prepared. The
    // listener is the only writer of `playerReady` and the error-on-playback path, and it also
    // feeds `isPlaying`.
    val exoPlayer = remember<ExoPlayer>(context) {
        ExoPlayer.Builder(context).build().apply {
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
        }.also { player ->
            duration.longValue = player.duration
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    playerReady.value = playbackState == Player.STATE_READY
                }

                override fun onIsPlayingChanged(playing: Boolean) {
                    isPlaying.value = playing
                }

                override fun onPlayerError(exception: PlaybackException) {
                    playerError.value = PlayerErrorType.PLAYER_ERROR_PLAY
                }
            })
        }
    }

    // Each new URL replaces the media item and prepares again. With `playWhenReady` already true,
    // playback starts without a separate play call.
    LaunchedEffect(videoUrl) {
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
        exoPlayer.prepare()
    }

    // 处理生命周期事件
    val currentLifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    // Keyed on the latest lifecycle owner, so a new owner gets its own observer and the old one is
    // removed in `onDispose`.
    DisposableEffect(currentLifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Playback pauses on stop and prepares and resumes on start, so returning to the
                // screen continues even if the user had paused, unless the mobile-data prompt is shown.
                Lifecycle.Event.ON_STOP -> exoPlayer.pause()
                Lifecycle.Event.ON_START -> {
                    exoPlayer.prepare()
                    if (playerError.value != PlayerErrorType.PLAYER_ERROR_MOBILE) {
                        exoPlayer.play()
                    }
                }

                else -> {}
            }
        }
        currentLifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            currentLifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Built-in controls are off because this composable draws its own overlay. FIXED_WIDTH matches
    // the portrait box, and `enterFullScreen` switches it when called with the view.
    val playerView = remember {
        PlayerView(context).apply {
            player = exoPlayer
            useController = false
            keepScreenOn = true//控制屏幕是否常亮
            setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    LaunchedEffect(startPlay) {
        if (startPlay) {
            exoPlayer.play()
        }
    }

    // The tap and drag detectors share one Box. A tap toggles the controller overlay, and a
    // vertical drag in the outer thirds changes brightness or volume.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    showBottomController.value = !showBottomController.value
                })
            }
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragStart = {},
                    onDragEnd = {
                        showBrightnessVolumeContent.value = false
                    },
                    onDragCancel = {
                        showBrightnessVolumeContent.value = false
                    },
                    onDrag = { change, dragAmount ->
                        val widthPx = with(localDensity) { width.intValue.dp.toPx() }
                        val heightPx = with(localDensity) { height.floatValue.dp.toPx() }
                        if (playerReady.value) {
                            //右侧三分之一调节亮度，左侧三分之一调节音量
                            val third = widthPx / 3
                            // Right third adjusts brightness, left third adjusts volume, and the
                            // middle third does nothing. The change is the vertical drag divided
                            // by the box height in pixels, with upward drags (negative y) raising
                            // the value. For example, at 3× density a 202.5 dp box is 607.5 px, so
                            // dragging up 60.75 px adds 0.1. The result is clamped to 0–1.
                            if (change.position.x > 2 * third) {
                                showBrightnessVolumeContent.value = true
                                type.intValue = 0
                                brightness.floatValue =
                                    (brightness.floatValue - dragAmount.y / heightPx).coerceIn(0f, 1f)
                            } else if (change.position.x < third) {
                                showBrightnessVolumeContent.value = true
                                type.intValue = 1
                                volume.floatValue =
                                    (volume.floatValue - dragAmount.y / heightPx).coerceIn(0f, 1f)
                            }
                        } else {
                            // Until the player is ready, drags only clear the indicator.
                            type.intValue = -1
                            showBrightnessVolumeContent.value = false
                        }
                    })
            }
    ) {
        //视频播放界面
        AndroidView(
            factory = { playerView },
            modifier = Modifier.fillMaxSize()
        )

        // Releases the player when `Player` leaves composition. Any later use of this `exoPlayer`
        // instance happens after release.
        DisposableEffect(Unit) {
            onDispose {
                exoPlayer.release()
            }
        }

        // Each time the overlay turns on, a fresh five-second timer starts. Toggling it off
        // cancels the pending timer, because the key changes.
        LaunchedEffect(showBottomController.value) {
            if (showBottomController.value) {
                delay(5000L)
                showBottomController.value = false
            }
        }

        AnimatedVisibility(
            showBottomController.value && !pureMode,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter)
        ) {
            // The call returns a content block, and that block is invoked with this
            // AnimatedVisibility scope as its receiver.
            PlayerVodAnimatedContent(exoPlayer, playerView, activity, isPlaying, currentPosition, duration, isFullscreen)(this)
        }

        BrightnessVolumeContent(
            activity = activity,
            type = type.intValue,
            brightness = brightness.floatValue,
            volume = volume.floatValue,
            visible = showBrightnessVolumeContent.value
        )

        if (!pureMode) {
            Row(
                modifier = Modifier.padding(top = 36.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In fullscreen, back first returns to portrait without passing the PlayerView, so
                // the resize mode is left as it is. Outside fullscreen it leaves the screen.
                IconButton(onClick = {
                    if (isFullscreen.value) {
                        enterFullScreen(activity = activity, isFullScreen = true)
                        isFullscreen.value = false
                    } else {
                        onBack()
                    }
                }) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                }
                if (isFullscreen.value) {
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Sets the caller's `showFullscreenContent`, which draws the share overlay
                    // above the landscape player.
                    IconButton(onClick = { showShareDialog(true) }) {
                        Icon(Icons.Filled.Share, contentDescription = null, tint = Color.White)
                    }
                }
            }
        }

        // `errorType` is the type captured before the overlay reset it to NONE. An empty URL means
        // the data never loaded, so it reloads. For the mobile prompt it records consent in the
        // shared flag and plays. Any other error re-prepares the player.
        PlayerErrorContent(exoPlayer, playerError) { errorType ->
            if (videoUrl.isEmpty()) {
                playerError.value = PlayerErrorType.PLAYER_ERROR_NONE
                loadPlayVodData()
            } else if (errorType == PlayerErrorType.PLAYER_ERROR_MOBILE) {
                AllowUseMobile.value = true
                exoPlayer.play()
            } else {
                playerError.value = PlayerErrorType.PLAYER_ERROR_NONE
                exoPlayer.prepare()
            }
        }

        // Each position write changes a key, so the effect relaunches. While the player is playing
        // and ready this acts as a poll every 200 ms of position and duration; it stops once
        // playback pauses or the player is not ready.
        LaunchedEffect(playerReady.value, currentPosition.longValue, exoPlayer.isPlaying) {
            isPlaying.value = exoPlayer.isPlaying
            if (exoPlayer.isPlaying && playerReady.value) {
                delay(200)
                currentPosition.longValue = exoPlayer.currentPosition
                duration.longValue = exoPlayer.contentDuration
            }
        }

        //返回建
        BackHandler {
            // Besides leaving fullscreen, back also closes the share overlay, so one press clears
            // both.
            if (isFullscreen.value) {
                showShareDialog(false)
                enterFullScreen(activity = activity, isFullScreen = true)
                isFullscreen.value = false
            } else {
                onBack()
            }
        }
    }
}

/**
 * 播放器错误重试界面
 */
@Composable
fun PlayerErrorContent(
    exoPlayer: ExoPlayer,
    playerErrorType: MutableState<PlayerErrorType>,
    onRetry: (PlayerErrorType) -> Unit,
) {
    // The overlay is shown for any error type except NONE. The reason text is chosen by type, and
    // the button text stays fixed.
    val context = LocalContext.current
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkType = remember {
        //网络类型
        mutableStateOf("Unknown")
    }
    val reason = remember {
        //原因
        mutableStateOf("播放错误")
    }
    val errorBtnText = remember {
        //按钮
        mutableStateOf("重试")
    }
    // 检查网络类型
    DisposableEffect(connectivityManager) {
        // Seeds the network type from the current active network. If no capabilities are available
        // it stays "Unknown" until the callback reports.
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        networkCapabilities?.let {
            networkType.value = when {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
                else -> "Unknown"
            }
        }

        // The callback marks a lost connection as "Disconnected" and otherwise passes on the type
        // it reports. It is registered on the default network and unregistered when the effect
        // leaves composition.
        val callback = NetworkCallback(connectivityManager) { isConnected, type ->
            networkType.value = if (!isConnected) "Disconnected" else type
        }
        connectivityManager.registerDefaultNetworkCallback(callback)

        onDispose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    // Runs each time the network type changes, so switching from WiFi to mobile raises the prompt
    // mid-playback unless consent was already given.
    LaunchedEffect(key1 = networkType.value) {
        if (networkType.value == "Mobile") {
            // 非WIFI环境提示
            if (!AllowUseMobile.value) {
                //禁止使用移动网络
                playerErrorType.value = PlayerErrorType.PLAYER_ERROR_MOBILE

            }
        }
    }

    // Maps each error type to its message. Only the mobile prompt also pauses the player here; the
    // other errors leave the player state to the listener.
    LaunchedEffect(key1 = playerErrorType.value) {
        when (playerErrorType.value) {
            PlayerErrorType.PLAYER_ERROR_DISCONNECTED -> {
                reason.value = "网络连接失败，请稍候重试"
            }

            PlayerErrorType.PLAYER_ERROR_MOBILE -> {
                reason.value = "正在使用非WIFI网络，播放将产生流量费用"
                exoPlayer.pause()
            }

            PlayerErrorType.PLAYER_ERROR_DATA,
            PlayerErrorType.PLAYER_ERROR_OTHER -> {
                reason.value = "视频加载异常，请点击重试"
            }

            PlayerErrorType.PLAYER_ERROR_PLAY -> {
                reason.value =
                    "视频播放出现错误，请点击重试"
            }

            else -> {}
        }
    }

    if (playerErrorType.value != PlayerErrorType.PLAYER_ERROR_NONE) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .statusBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            ErrorContent(
                isDark = true,
                showLoading = false,
                errorMsg = reason.value,
                imageResId = com.galdeza.ui.R.mipmap.icon_error_other,
                retryString = errorBtnText.value,
            ) {
                // The type is captured before it is cleared, because the retry handler branches on
                // which error was shown.
                val errorType = playerErrorType.value
                playerErrorType.value = PlayerErrorType.PLAYER_ERROR_NONE
                onRetry(errorType)
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class, ExperimentalMaterial3Api::class)
@Composable
fun BrightnessVolumeContent(
    activity: Activity, type: Int,
    brightness: Float,
    volume: Float,
    visible: Boolean,
) {
    // The icon and slider follow `type`: 0 shows brightness, and any other value shows volume.
    AnimatedVisibility(
        visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .size(109.dp, 90.dp)
                    .background(
                        color = Color(0xFFB2000000),
                        shape = RoundedCornerShape(10.dp)
                    ),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GlideImage(
                    model =
                    if (type == 0)
                        R.mipmap.icon_brightness
                    else
                        R.mipmap.icon_volume,
                    contentDescription = null, modifier = Modifier.size(45.dp)
                )
                // The slider only displays the value. Changes come from the drag in `Player`,
                // which recomposes this with new numbers, so `onValueChange` is left empty.
                Slider(
                    value = if (type == 0) brightness else volume,
                    onValueChange = {


                    },
                    modifier = Modifier
                        .width(93.dp)
                        .height(2.dp),
                    enabled = true,
                    colors = SliderDefaults.colors(
                        thumbColor = Color(0xFFFF6633),
                        activeTrackColor = Color(0xFFFF6633),
                        inactiveTickColor = Color(0x33FFFFFF)
                    ),
                    interactionSource = remember { MutableInteractionSource() },
                    thumb = {},
                    track = { SliderDefaults.Track(sliderState = it) },
                    valueRange = 0f..1f
                )
            }
        }

        // Runs only while the indicator is visible and either value changes, and applies whichever
        // value `type` selects to the window or the audio stream.
        LaunchedEffect(volume, brightness) {
            if (type == 0) {
                updateBrightness(activity, brightness)
            } else {
                updateVolume(activity, volume)
            }
        }
    }
}

/**
 * `screenBrightness` from 0 to 1 overrides the brightness of this activity's window only.
 * Reassigning the attributes is what makes the window apply it.
 */
private fun updateBrightness(activity: Activity, brightness: Float) {
    val lp = activity.window.attributes
    lp.screenBrightness = (brightness)
    activity.window.attributes = lp
}


/**
 * 设置当前模块系统音量
 */
private fun updateVolume(activity: Activity, volume: Float) {
    (activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(
        AudioManager.STREAM_MUSIC,
        (volume * getSystemMaxVolume(activity)).toInt(), 0
    )
}

/**
 * 获取系统最大音量
 * @param activity 载体
 */
private fun getSystemMaxVolume(activity: Activity): Int {
    val audioManager = (activity.getSystemService(Context.AUDIO_SERVICE)) as (AudioManager)
    return audioManager.getStreamMaxVolume(
        AudioManager.STREAM_MUSIC
    )
}

/**
 * 获取系统当前模块的音量
 * @param activity 载体
 */
private fun getSystemVolume(activity: Activity): Int {
    val audioManager =
        ((activity.getSystemService(Context.AUDIO_SERVICE)) as (AudioManager))
    return audioManager.getStreamVolume(
        AudioManager.STREAM_MUSIC
    )
}

/**
 * Splits a seconds count into hours, minutes and seconds, and shows hours only when they are
 * non-zero. For example, 3725 gives 1 h, 2 min and 5 s, shown as "1:02:05", while 125 gives
 * "02:05".
 */
fun stringForTime(second: Long): String {
    val time = second.toInt()
    val seconds = time % 60
    val minutes = (time / 60 % 60)
    val hours = time / 3600
    return if (hours > 0) {
        String.format(
            Locale.getDefault(),
            "%d:%02d:%02d",
            hours,
            minutes,
            seconds
        )
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}
