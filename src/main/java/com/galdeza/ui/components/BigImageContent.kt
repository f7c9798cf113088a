/*
 * Builds a feed card for one ContentData: a wide media box above a one-line title and a two-line
 * subtitle, with the whole card passing taps to itemClick. For video models, the selected card
 * embeds a player through AddBigImageContentPlayer and hands it state holders for readiness, play
 * state, duration, position, controller visibility and error visibility, which the overlays here
 * read. Two effects run beside the layout: one polls ExoPlayerManager for the position while it
 * keeps changing, and one hides the controller after ten seconds. The controller's play button and
 * slider, and the error overlay's retry button, drive ExoPlayerManager by this card's index, and
 * stringForTime formats the elapsed and total times.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import java.util.Locale
import kotlinx.coroutines.delay
import unnamed.ExoPlayerManager

/**
 * This is a card showing a cover image and title for one ContentData. Clicking the card calls
 * itemClick. A video's card plays it in its video layer while this card's index equals
 * selectedIndex. The cover, and the play icon drawn over it, stay visible until the player is
 * ready and this card's index equals selectedIndex.
 */
@OptIn(ExperimentalGlideComposeApi::class, ExperimentalMaterial3Api::class)
@Composable
fun BigImageContent(
    extraTitle: String = "",
    extraSubTitle: String = "",
    contentData: ContentData,
    index: Int,
    keepPlaying: Boolean,
    selectedIndex: Int,
    horizontalPadding: Int = 15,
    showPlayIcon: Boolean = true,
    setMediaItem: (ContentData) -> Unit,
    itemClick: (ContentData) -> Unit
) {

    // Read from the composition here only so it can be handed to AddBigImageContentPlayer.
    val context = LocalContext.current

    // The player's state callback writes playerReady, duration and currentPosition through these
    // holders; the delegated vars read and write the same states.
    val playerReadyState = remember { mutableStateOf(false) }
    var playerReady by playerReadyState // 播放器是否准备好
    val currentPositionState = remember { mutableStateOf(-1L) }
    var currentPosition by currentPositionState // 当前播放进度
    val durationState = remember { mutableStateOf(0L) }
    var duration by durationState // 视频总时长
    // Not delegated and never read in this function; the holder exists only to be passed to
    // AddBigImageContentPlayer.
    val playBackState = remember { mutableStateOf(Player.STATE_IDLE) } // 播放器状态
    // Recomputed from currentPosition and duration whenever the controller row recomposes, so any
    // other write is overwritten there.
    var progress by remember { mutableStateOf(0f) } // 视频进度 0-1范围
    var playingIndex by remember { mutableStateOf(-1) } // 播放的索引 用于监听播放进度切换
    // These four are kept as holders rather than delegated, so AddBigImageContentPlayer can share
    // them; this function reads and sets them through .value.
    var isPlaying = remember { mutableStateOf(false) } // 是否在播放
    var showController = remember { mutableStateOf(false) } // 是否显示控制器
    var showError = remember { mutableStateOf(false) } // 是否显示错误提示
    // Default text for the error overlay, held as state so the player function receives the same
    // holder.
    var errorMsg = remember { mutableStateOf("视频播放出现错误，请点击重试") } // 错误提示

    // 监听播放进度
    LaunchedEffect(currentPosition, playingIndex) {
        delay(200) // 延迟200ms获取一次
        // Because currentPosition is a key, each new value stored here restarts the effect, which
        // waits 200 ms and reads again. The polling therefore runs while reads keep returning new
        // positions, and stops once a read equals the stored value, since setting an equal value
        // leaves the state and the key unchanged. A slider drag or a write from the player's
        // callback restarts it.
        currentPosition = ExoPlayerManager.getCurrentPosition()
    }

    // 监听进度条隐藏
    LaunchedEffect(showController.value) {
        // Keyed on the flag, so hiding the controller before the ten seconds pass cancels the
        // pending delay, and showing it again starts a fresh full delay; the false case does
        // nothing.
        if (showController.value) {
            delay(10000)
            showController.value = false
        }
    }

    // Padding comes before the background, so the 15 dp bottom gap and the side margins stay
    // uncoloured; clipping after the background keeps the click ripple inside the rounded corners.
    Column(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp)
            .background(Color(0xFFFAFAFA), RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .clickable { itemClick(contentData) }
    ) {
        // 内容部分
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.8157895f),
            contentAlignment = Alignment.Center
        ) {
            // Only these two model values get the player layer and its tap area; other cards show
            // the cover, badge and play icon, while the error and controller overlays are still
            // composed but stay hidden unless their flags are set.
            if (contentData.model == "1" || contentData.model == "album_video") {
                // Only the selected card holds the player. While a card that stops being selected
                // fades out, its player view pauses the video and clears playerReady.
                androidx.compose.animation.AnimatedVisibility(visible = selectedIndex == index, enter = fadeIn(), exit = fadeOut()) {
                    // The holders themselves are passed, so the callee can both read and set them.
                    // The transparent box drawn after the player catches taps over the video, so a
                    // tap there toggles the controller instead of reaching the card's itemClick.
                    AddBigImageContentPlayer(
                        context, index, selectedIndex, setMediaItem, contentData, playBackState, playerReadyState,
                        isPlaying, showController, showError, durationState, currentPositionState, errorMsg
                    )
                    // 屏幕视频层
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable { showController.value = !showController.value }
                    )
                }
            }

            // Children of the media box are drawn in order, so this overlay sits above the video
            // layer but below the cover image and play icon that follow; while the cover is
            // visible it hides both the error panel and the controller.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Fills the whole media box in black, covering the video, for as long as showError
                // is true.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showError.value,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // 错误弹框
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.Black),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = errorMsg.value,
                            fontSize = 16.sp,
                            color = Color.White
                        )
                        // Retry asks ExoPlayerManager to start playback of this card's index.
                        OutlinedButton(
                            onClick = {
                                // 重试
                                ExoPlayerManager.startPlay(index)
                            }
                        ) {
                            Text(
                                text = stringResource(id = R.string.error_retry),
                                fontSize = 16.sp,
                                color = Color.White
                            )
                        }
                    }
                }
                // 底部控制器组件(工具箱）
                androidx.compose.animation.AnimatedVisibility(
                    visible = showController.value,
                    enter = fadeIn(animationSpec = tween(500)),
                    exit = fadeOut(animationSpec = tween(500))
                ) {
                    // 工具组件 底部遮罩展示工具栏
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Brush.verticalGradient(colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f)))),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // 播放暂停按钮
                        IconButton(
                            onClick = {
                                isPlaying.value = !isPlaying.value
                                if (isPlaying.value) {
                                    // 开始播放
                                    ExoPlayerManager.startPlay(index)
                                } else {
                                    // 暂停
                                    ExoPlayerManager.pauseVideo(index)
                                }
                            }
                        ) {
                            // The button flips isPlaying before calling ExoPlayerManager, so the
                            // icon shows the state just requested: pause while playing, play while
                            // paused.
                            if (isPlaying.value) {
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = R.drawable.icon_player_pause),
                                    contentDescription = stringResource(id = R.string.portrait_player_control),
                                    tint = Color.White,
                                    modifier = Modifier.size(54.dp)
                                )
                            } else {
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = R.drawable.icon_player_play),
                                    contentDescription = stringResource(id = R.string.portrait_player_control),
                                    tint = Color.White,
                                    modifier = Modifier.size(54.dp)
                                )
                            }
                        }

                        // 进度条
                        progress = if (duration <= 0) {
                            // A duration of zero or less, as at the start before the player
                            // reports one, gives 0 and avoids dividing by zero. Otherwise the
                            // ratio is clamped: 30000 ms of 120000 ms gives 0.25, and the initial
                            // position of -1 gives a negative value that is clamped to 0.
                            0f
                        } else {
                            (currentPosition.toFloat() / duration).coerceIn(0f, 1f)
                        }
                        // 定义进度条样式
                        val sliderColors = SliderDefaults.colors(
                            thumbColor = Color(0xFF5B5B5B),
                            activeTrackColor = Color(0xFF5B5B5B),
                            inactiveTrackColor = Color(0xFF292929)
                        )
                        // 定义进度条按钮状态
                        val interactionSource = remember { MutableInteractionSource() }
                        // Dragging maps the 0..1 value back to milliseconds, for example 0.25 of
                        // 120000 is 30000, stores it in currentPosition and seeks there; the new
                        // position also restarts the polling effect. While duration is 0 any drag
                        // yields position 0. The text after the slider shows both times in whole
                        // seconds through stringForTime.
                        Slider(
                            value = progress,
                            onValueChange = { value ->
                                currentPosition = (value * duration).toLong()
                                // 设置到对应进度
                                ExoPlayerManager.seekTo(currentPosition)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(5.dp),
                            enabled = true,
                            colors = sliderColors,
                            interactionSource = interactionSource,
                            thumb = {
                                Box(
                                    modifier = Modifier
                                        .size(12.dp)
                                        .background(Color.White, CircleShape)
                                )
                            },
                            track = { sliderState ->
                                SliderDefaults.Track(sliderState = sliderState)
                            },
                            valueRange = 0f..1f
                        )

                        // 播放时间变化
                        Text(
                            text = stringForTime(currentPosition / 1000) + " / " + stringForTime(duration / 1000),
                            modifier = Modifier
                                .padding(start = 10.dp, end = 20.dp),
                            color = Color.White,
                            fontSize = 10.sp
                        )
                    }
                }
            }

            // 背景图
            androidx.compose.animation.AnimatedVisibility(
                visible = (!playerReady || selectedIndex != index),
                enter = fadeIn(animationSpec = tween(500)),
                exit = fadeOut(animationSpec = tween(1000))
            ) {
                // The cover fades in over 500 ms and out over 1000 ms, and stays visible on every
                // card except the selected one once its player is ready.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The horizontal image is preferred; poster is used only when it is null.
                    val img = contentData.transverseImg ?: contentData.poster
                    // The default image stands in while loading and on failure; Crop fills the box
                    // and cuts off whatever exceeds the box's ratio.
                    GlideImage(
                        model = img,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.mipmap.default_img),
                        failure = placeholder(R.mipmap.default_img),
                        transition = CrossFade(animationSpec = tween(1000))
                    )
                    // The badge appears only for product types "2" and "5"; a null product matches
                    // neither, so no badge is drawn.
                    if (contentData.product?.productType == "2" || contentData.product?.productType == "5") {
                        Text(
                            text = "付费",
                            modifier = Modifier
                                .background(
                                    Brush.horizontalGradient(
                                        colors = listOf(
                                            Color(0xFFFFAE0F),
                                            Color(0xFFFEE2AC)
                                        )
                                    ), RoundedCornerShape(bottomEnd = 10.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = Color(0xFF944100),
                            fontSize = 12.sp,
                            lineHeight = 12.sp
                        )
                    }
                }
            }
            // 播放按钮
            if (showPlayIcon && (!playerReady || selectedIndex != index)) {
                // Uses the same condition as the cover, plus showPlayIcon, but without animation:
                // the icon vanishes at once when the player becomes ready, while the cover takes a
                // second to fade.
                Image(
                    painterResource(R.mipmap.icon_item_play),
                    contentDescription = null,
                    modifier = Modifier
                        .size(56.dp)
                )
            }
        }

        // A null title shows as empty, and a long title is cut to one line with an ellipsis.
        Text(
            text = contentData.title ?: "",
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
            fontSize = 14.sp,
            color = Color(0xFF333333),
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Falls back from subTitle to desc and then to empty, and is capped at two lines.
        Text(
            text = contentData.subTitle ?: contentData.desc ?: "",
            modifier = Modifier
                .padding(start = 10.dp, top = 2.5.dp, end = 10.dp, bottom = 10.dp),
            fontSize = 12.sp,
            color = Color(0xFF999999),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

// 秒数格式化为 时:分:秒 或 分:秒
private fun stringForTime(second: Long): String {
    // Converts to Int before the arithmetic. Callers pass milliseconds divided by 1000, and
    // Kotlin's integer division truncates toward zero, so the initial position of -1 becomes 0 and
    // prints "00:00".
    val totalSeconds = second.toInt()
    val seconds = totalSeconds % 60
    val minutes = (totalSeconds / 60) % 60
    val hours = totalSeconds / 3600
    // Hours appear only when nonzero: 3725 gives 1 hour, 2 minutes and 5 seconds, so "1:02:05",
    // while 125 gives "02:05". Minutes wrap at 60 because hours take the rest.
    return if (hours > 0) {
        // Formats with the default locale, which decides the digits used.
        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}
