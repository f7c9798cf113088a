/*
 * Hosts the cast screen, which builds its Compose UI from state owned by WebDLNAViewModel and
 * sends user actions back to that view model. onCreate starts the view model's Wi-Fi listener and
 * sets the content. onStart starts the DLNA service and passes a success or failure text to
 * songLE, and onDestroy stops the service. Most UI state is made of the view model's own state
 * holders wrapped in remember, so the screen and the view model share the same objects. Callers
 * open the screen through the startWebDLNA launcher extension, which puts the video URL and title
 * into the intent.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.screen.stringForTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.fourthline.cling.model.meta.Device
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.songLE
import com.galdeza.providence.viewmodel.WebDLNAViewModel
import com.galdeza.ui.components.StatusBarColor
import com.galdeza.ui.components.TopBarContentView
import kotlinx.coroutines.delay

class WebDLNAAct : BaseActivity() {

    /**
     * viewModels() keeps one instance across configuration changes of this activity. The
     * composables and extension functions in this package all reach the view model through this
     * property.
     */
    internal val dlnaViewModel: WebDLNAViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars. The layout adds navigationBarsPadding
        // itself and makes the status bar transparent.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Runs once per onCreate, before any content is composed.
        dlnaViewModel.startWifiStateListener(this)
        setContent {
            val configuration = LocalConfiguration.current
            val scope = rememberCoroutineScope()

            // 获取屏幕尺寸（程序变量）
            val screenWidth = configuration.screenWidthDp
            // Both sizes come from LocalConfiguration, so they change on rotation and restart the
            // height effect below.
            val screenHeight = configuration.screenHeightDp

            // 当前播放节目标题
            val vTitle = dlnaViewModel.videoTitle.collectAsState()
            // 当前播放 URL
            val vUrl = dlnaViewModel.videoUrl.collectAsState()
            // wifi 是否已接入
            val isConnectWifi = remember {
                // remember caches only a reference to the view model's state holder. The value
                // lives in the view model, so recomposition and reads in topBarContent see the
                // same object the view model writes to.
                dlnaViewModel.isConnectWifi
            }
            // This is a SnapshotStateList, so adding or removing devices recomposes
            // DeviceListContent without any wrapper.
            val list = dlnaViewModel.deviceList
            // 播放状态（程序变量）
            val isPlaying = remember { dlnaViewModel.isPlaying }

            // 连接状态（程序变量）
            val isConnect = remember { dlnaViewModel.isConnect }

            // 节目播放进度（程序变量）
            val progress = remember { mutableStateOf(dlnaViewModel.currentPosition.value) }
            // A null value means the slider follows progress. A non-null value is the position
            // being dragged to, and it is cleared after the seek call completes.
            var seekPosition = remember { mutableStateOf<Long?>(null) }

            // 节目长度（程序变量）
            val duration = remember { dlnaViewModel.currentDuration }
            //  最后一次连接的设备信息 Triple<身份ID, 设备名称, 设备IP>
            val lastConnectDevice = remember { dlnaViewModel.lastConnectDevice }
            //  当前已连接设备 Triple<身份ID, 设备名称, 设备IP>
            val currentConnectDevice = remember { dlnaViewModel.currentConnectDevice }
            //  由于屏幕旋转或尺寸变化导致的重建屏幕，playerHeight变量会自动从Bundle 恢复上次值
            var playerHeight = rememberSaveable {
                // Example: a 411 dp wide portrait screen gives 411 / 16f * 9 = 231.1875, which is
                // truncated to 231 dp. The shorter side is used, so rotation gives the same
                // height.
                mutableIntStateOf((minOf(screenWidth, screenHeight) / 16f * 9).toInt())
            }
            // 当 screenWidth 或 screenHeight 变化时，执行此逻辑
            LaunchedEffect(screenWidth, screenHeight) {
                // 播放器高度计算，主要在旋转屏幕时匹配高度
                playerHeight.intValue = (minOf(screenWidth, screenHeight) / 16f * 9).toInt()
            }
            // progress is a separate holder from the view model's position. Because the key is the
            // position's value, each change to it cancels this loop and starts a new one; between
            // changes, the loop copies the value into progress once a second.
            LaunchedEffect(dlnaViewModel.currentPosition.value) {
                while (true) {
                    progress.value = dlnaViewModel.currentPosition.value
                    delay(1000L)
                }
            }
            StatusBarColor(Color.Transparent, true)
            // The back action just finishes the activity. Stopping the service is left to
            // onDestroy.
            TopBarContentView(
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "视频投屏",
                titleTextColor = Color.White,
                back = { finish() },
            ) {
                // The state holders are passed instead of their values, so the reads inside
                // topBarContent subscribe it to changes. The activity is passed for view model
                // calls.
                topBarContent(
                    vUrl,
                    playerHeight,
                    currentConnectDevice,
                    scope,
                    this@WebDLNAAct,
                    isPlaying,
                    duration,
                    seekPosition,
                    progress,
                    list,
                    isConnectWifi,
                    isConnect,
                    lastConnectDevice
                )
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning to the foreground calls startService again. The
        // callback only reports the result.
        dlnaViewModel.startService(this) { isSuccess ->
            if (isSuccess) {
                songLE("DLNA 服务连接成功")
            } else {
                songLE("DLNA 服务连接失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startService in onStart, and it is called after super.onDestroy.
        dlnaViewModel.stopService(this)
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with the extras "videoUrl" and "videoTitle",
         * then launches it through the caller's result launcher, so any result comes back to that
         * launcher's callback.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.startWebDLNA(context: Context,videoUrl: String, videoTitle: String) {
            val intent = Intent(context, WebDLNAAct::class.java).apply {
                putExtra("videoUrl", videoUrl)
                putExtra("videoTitle", videoTitle)
            }
            launch(intent)
        }
    }
}

/**
 * The cast page below the top bar: the player area (what is cast and to which device), the
 * controls of the connected device (play or pause, seek, volume) and the nearby devices.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun topBarContent(
    vUrl: State<String>,
    playerHeight: MutableIntState,
    currentConnectDevice: MutableState<Triple<String, String, String>?>,
    scope: CoroutineScope,
    act: WebDLNAAct,
    isPlaying: MutableState<Boolean>,
    duration: MutableState<Long>,
    seekPosition: MutableState<Long?>,
    progress: MutableState<Long>,
    list: SnapshotStateList<Device<*, *, *>>,
    isConnectWifi: MutableState<Boolean>,
    isConnect: MutableState<Boolean>,
    lastConnectDevice: MutableState<Triple<String, String, String>>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 播放器区域：投屏的节目与设备
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(playerHeight.intValue.dp)
                .background(Color.Black)
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is collected here straight from the view model, while the URL arrives
            // already collected as vUrl.
            Text(
                act.dlnaViewModel.videoTitle.collectAsState().value,
                color = Color.White,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                vUrl.value,
                modifier = Modifier.padding(top = 6.dp),
                color = Color(0xFF999999),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A null current device shows the not-connected text; otherwise, the triple's second
            // value is shown after the label.
            Text(
                currentConnectDevice.value?.let { "正在投屏：${it.second}" } ?: "未连接设备",
                modifier = Modifier.padding(top = 12.dp),
                color = Color(0xFF478BFF),
                fontSize = 14.sp
            )
        }
        // 已连接设备的控制：播放/暂停、进度、音量
        if (isConnect.value) {
            // The playback and volume rows are composed only while isConnect is true.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label follows isPlaying. A tap only launches the switch, so the label
                // changes once the view model updates isPlaying.
                Text(
                    if (isPlaying.value) "暂停" else "播放",
                    modifier = Modifier
                        .clickable { scope.launch { act.switchPlayTask() } }
                        .padding(8.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                // Shows the dragged position during a drag and the polled progress otherwise,
                // formatted by stringForTime.
                Text(
                    (seekPosition.value ?: progress.value).stringForTime(),
                    color = Color(0xFF666666),
                    fontSize = 12.sp
                )
                // While the thumb is dragged the slider shows seekPosition; on release the device
                // seeks there and the slider follows the device again.
                Slider(
                    value = (seekPosition.value ?: progress.value).toFloat(),
                    onValueChange = { seekPosition.value = it.toLong() },
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    onValueChangeFinished = {
                        seekPosition.value?.let { position ->
                            scope.launch {
                                // seekPosition is cleared only after seekTo returns, so the slider
                                // stays at the dragged position until then instead of jumping back
                                // to the older progress. A release with no drag leaves
                                // seekPosition null, and no seek is sent.
                                act.dlnaViewModel.seekTo(position)
                                seekPosition.value = null
                            }
                        }
                    },
                    thumb = {
                        Box(
                            Modifier
                                .padding(start = 6.dp, top = 6.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .size(8.dp, 8.dp)
                                .background(Color(0xFF333333))
                        )
                    },
                    track = { sliderState ->
                        SliderDefaults.Track(
                            sliderState = sliderState,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp),
                            colors = SliderDefaults.colors(
                                activeTrackColor = Color(0xFF478BFF),
                                inactiveTickColor = Color(0xFF333333)
                            )
                        )
                    },
                    valueRange = 0f..maxOf(duration.value, 1L).toFloat()
                )
                // The slider's range uses maxOf(duration, 1), so a zero duration still gives the
                // non-empty range 0..1 while this text shows zero.
                Text(duration.value.stringForTime(), color = Color(0xFF666666), fontSize = 12.sp)
            }
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each tap launches its own coroutine with a step of -5; the "音量+" button does the
                // same with +5.
                Text(
                    "音量-",
                    modifier = Modifier
                        .clickable { scope.launch { act.dlnaViewModel.setVolume(-5) } }
                        .padding(8.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                Text(
                    "音量+",
                    modifier = Modifier
                        .clickable { scope.launch { act.dlnaViewModel.setVolume(5) } }
                        .padding(8.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
            }
        }
        // Without Wi-Fi, a prompt replaces only the device list; the player area and any controls
        // remain.
        if (isConnectWifi.value) {
            DeviceListContent(list, act, lastConnectDevice)
        } else {
            Text(
                "请连接Wi-Fi后再投屏",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                color = Color(0xFF999999),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
