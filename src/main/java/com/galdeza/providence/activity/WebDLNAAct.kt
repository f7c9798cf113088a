package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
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

    internal val dlnaViewModel: WebDLNAViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars; navigationBarsPadding below keeps the bottom clear
        // of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Started before setContent so the remembered isConnectWifi read during first composition
        // runs after the listener is registered.
        dlnaViewModel.startWifiStateListener(this)
        setContent {
            val configuration = LocalConfiguration.current
            val scope = rememberCoroutineScope()

            // 获取屏幕尺寸（程序变量）
            val screenWidth = configuration.screenWidthDp
            val screenHeight = configuration.screenHeightDp

            // 当前播放节目标题
            val vTitle = dlnaViewModel.videoTitle.collectAsState()
            // 当前播放 URL
            val vUrl = dlnaViewModel.videoUrl.collectAsState()
            // wifi 是否已接入
            val isConnectWifi = remember {
                // Read once and remembered, so this value is not re-read on recomposition; only
                // recreation of the activity reads it again.
                dlnaViewModel.isConnectWifi()
            }
            val list = dlnaViewModel.deviceList
            // 播放状态（程序变量）
            val isPlaying = remember { dlnaViewModel.isPlaying() }

            // 连接状态（程序变量）
            val isConnect = remember { dlnaViewModel.isConnect() }

            // 节目播放进度（程序变量）
            val progress = remember { mutableStateOf(dlnaViewModel.currentPosition.value) }
            // Starts as null until a seek position is set.
            var seekPosition = remember { mutableStateOf<Long?>(null) }

            // 节目长度（程序变量）
            val duration = remember { dlnaViewModel.currentDuration }
            //  最后一次连接的设备信息 Triple<身份ID, 设备名称, 设备IP>
            val lastConnectDevice = remember { dlnaViewModel.lastConnectDevice }
            //  当前已连接设备 Triple<身份ID, 设备名称, 设备IP>
            val currentConnectDevice = remember { dlnaViewModel.currentConnectDevice }
            //  由于屏幕旋转或尺寸变化导致的重建屏幕，playerHeight变量会自动从Bundle 恢复上次值
            var playerHeight = rememberSaveable {
                // Height is 9/16 of the shorter screen side in dp, so it stays the same in
                // portrait and landscape; for a 360x800 dp screen, 360 / 16 * 9 = 202.5, truncated
                // to 202.
                mutableIntStateOf((minOf(screenWidth, screenHeight) / 16f * 9).toInt())
            }
            // 当 screenWidth 或 screenHeight 变化时，执行此逻辑
            LaunchedEffect(screenWidth, screenHeight) {
                // 播放器高度计算，主要在旋转屏幕时匹配高度
                playerHeight.intValue = (minOf(screenWidth, screenHeight) / 16f * 9).toInt()
            }
            // Keyed on the position value read at composition, so each change of that value
            // cancels this loop and starts a new one; between changes it copies the latest
            // position into progress once per second.
            LaunchedEffect(dlnaViewModel.currentPosition.value) {
                while (true) {
                    progress.value = dlnaViewModel.currentPosition.value
                    delay(1000L)
                }
            }
            StatusBarColor(Color.Transparent, true)
            TopBarContentView(
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "视频投屏",
                titleColor = Color.White,
                onLeftClick = { finish() },
            ) {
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
        // Started in onStart, while the matching stopService call is in onDestroy, so a stop/start
        // cycle calls startService again without a stop in between.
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
        // Runs after super.onDestroy, while the viewModels() instance is still reachable from this
        // activity.
        dlnaViewModel.stopService(this)
    }

    companion object {
        /**
         * Extension on a result launcher so the caller receives the activity result; the extras
         * are keyed "videoUrl" and "videoTitle".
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
