/*
 * Hosts a single video-on-demand playback screen in Compose and bridges it to two activity-scoped
 * view models, one for page, playback and payment state and one for comments. onCreate gathers the
 * view-model flows and a set of remembered panel flags, then passes them with many callbacks into
 * VodVideoPage and the fullscreen overlay panels. Actions that need an account go through
 * per-action login launchers, which reload the page data as logged in and then finish the action.
 * Orientation changes come from the accelerometer or from the user, go through
 * doOrientationChange, and are guarded by a shared lock that a delayed job releases. Playback
 * progress is saved on pause and through page callbacks, and the DLNA service is stopped when the
 * activity is destroyed.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.songLE
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.start
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.InputDialogActivity.Companion.showInput
import com.galdeza.providence.activity.LoginAct.Companion.showLogin
import com.galdeza.providence.activity.VideoDLNADeviceListAct.Companion.startDLNAList
import com.galdeza.providence.utils.DLNADeviceInfo
import com.galdeza.providence.utils.DLNAUtil
import com.galdeza.providence.viewmodel.InputData
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.providence.viewmodel.VodVideoViewModel
import com.galdeza.ui.components.StatusBarColor
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.webview.startWebAct
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns true only when the child activity finished with RESULT_OK and its result intent has the
 * boolean extra isLogin set to true; a cancelled result, a null intent or a missing extra all give
 * false.
 */
private fun isLogin(result: ActivityResult): Boolean {
    if (result.resultCode == Activity.RESULT_OK) {
        val data: Intent? = result.data
        data?.let { intent ->
            if (intent.getBooleanExtra("isLogin", false)) {
                return true
            }
        }
    }
    return false
}

/**
 * Activity that also acts as the accelerometer listener: it registers itself in onResume and
 * unregisters in onPause, so gravity readings only drive orientation while the screen is in the
 * foreground.
 */
class VodVideoAct : BaseActivity(), SensorEventListener {
    /**
     * Internal rather than private, so code in the same module can reach the page state;
     * viewModels() keeps it across configuration changes such as the rotations this activity
     * requests.
     */
    internal val vodVideoViewModel: VodVideoViewModel by viewModels()
    private val listVideoViewModel: VerticalListVideoViewModel by viewModels()
    /**
     * Holds the single pending job that releases the orientation lock; each new lock cancels the
     * previous job first, so an older delay can't release a newer lock early.
     */
    private var orientationChangeJob: Job? = null

    /**
     * Points the comment view model at the video now playing, using its videoId as both content id
     * and sid (an empty string when no play info is loaded), clears the cached count and list, and
     * makes the video itself the current reply target by giving an empty second id.
     */
    private fun initCommentParams() {
        listVideoViewModel.setCurrentContentId(vodVideoViewModel.pageData.value?.playInfo?.videoId ?: "")
        listVideoViewModel.setCurrentContentSid(vodVideoViewModel.pageData.value?.playInfo?.videoId ?: "")
        listVideoViewModel.currentCommentCount.save(0)
        listVideoViewModel.currentCommentList.save(mutableListOf())
        listVideoViewModel.setCurrentInputId(InputId(vodVideoViewModel.pageData.value?.playInfo?.videoId ?: "", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars; StatusBarColor below then uses a
        // transparent status bar over the video.
        WindowCompat.setDecorFitsSystemWindows(this.window, false)
        // Since the view model outlives activity recreation, data is only requested while
        // pageDataState is still 0, which avoids a second load when a rotation recreates the
        // activity.
        if (vodVideoViewModel.pageDataState.value == 0) {
            vodVideoViewModel.loadPageData()
        }
        // FLAG_SECURE stops screenshots and screen recording of this window and keeps its content
        // off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setContent {
            StatusBarColor(Color.Transparent, false)
            val certificate_signature_list = remember { vodVideoViewModel.certificate_signature_list }
            val pageDataState by vodVideoViewModel.pageDataState.collectAsState()
            val orientationState by vodVideoViewModel.orientationState.collectAsState()
            val pageData by vodVideoViewModel.pageData.collectAsState()
            val submitSupportState by vodVideoViewModel.submitSupportState.collectAsState()
            val submitCollectionState by vodVideoViewModel.submitCollectionState.collectAsState()
            val payUiState by vodVideoViewModel.payUiState.collectAsState()
            val speed by vodVideoViewModel.speed.collectAsState()
            val rate by vodVideoViewModel.rate.collectAsState()
            val selectCopies by vodVideoViewModel.selectCopies.collectAsState()
            val albumSelectState = vodVideoViewModel.albumSelectState.collectAsState()
            val highlightsSelectState = vodVideoViewModel.highlightsSelectState.collectAsState()
            val showDLNAController by vodVideoViewModel.showDLNAController.collectAsState()

            // Receives the measured height of the video area from VodVideoPage through its height
            // callback.
            var videoContentHeight by remember { mutableStateOf(0.dp) }

            val showFullscreenShareContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenMoreContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenSpeedContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenRateContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenShopContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenLiveContent = remember {
                mutableStateOf(false)
            }
            val showCommentContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenShareSubContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenAlbumContent = remember {
                mutableStateOf(false)
            }
            val showFullscreenHighlightsContent = remember {
                mutableStateOf(false)
            }

            // Starts from the view model's current value of the gift sheet flag but is kept
            // locally afterwards, so later changes to the view-model flag do not reach this state.
            val showSendGiftBottomSheet = remember {
                mutableStateOf(vodVideoViewModel.showSendGiftBottomSheet.value)
            }
            // Incremented every time another video is switched to
            val videoSwitchCount = remember {
                mutableStateOf(0)
            }
            // Incremented by the orientation effect on each orientationState value, including the
            // first composition, and handed to VodVideoPage so it can react to each change.
            val orientationChangeCount = remember {
                mutableStateOf(0)
            }
            // Blocks opening the input dialog while a comment is being sent
            val isInputSending = remember {
                mutableStateOf(false)
            }

            // Buttons on the page always count as user actions, so they bypass both the
            // orientation lock and the system auto-rotate setting: true asks for portrait (0),
            // false for landscape (1).
            fun switchScreen(isPortrait: Boolean) {
                if (isPortrait) {
                    doOrientationChange(0, true)
                } else {
                    doOrientationChange(1, true)
                }
            }

            // Each of the login launchers that follow works the same way: after a successful login
            // it reloads the page data as logged in and only then runs the deferred action in the
            // completion callback, so the action sees the refreshed user state.
            val switchLikeClickLoginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val isLogin = isLogin(result)
                if (isLogin) {
                    vodVideoViewModel.loadPageData(loggedIn = true) {
                        switchLikeAfterLogin()
                    }
                }
            }

            val switchCollectionClickLoginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val isLogin = isLogin(result)
                if (isLogin) {
                    vodVideoViewModel.loadPageData(loggedIn = true) {
                        switchCollectionAfterLogin()
                    }
                }
            }

            val showLoginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val isLogin = isLogin(result)
                if (isLogin) {
                    vodVideoViewModel.loadPageData(loggedIn = true)
                }
            }

            val payClickLoginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val isLogin = isLogin(result)
                if (isLogin) {
                    vodVideoViewModel.loadPageData(loggedIn = true) {
                        jumpToOrderPayIfPaid()
                    }
                }
            }

            val giftPayClickLoginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val isLogin = isLogin(result)
                if (isLogin) {
                    vodVideoViewModel.loadPageData(loggedIn = true) {
                        jumpToGiftPayAfterLogin()
                    }
                }
            }

            // A payment counts as done when pay_state is 1 or 5; any other state, or a result
            // without pay_type, is ignored. With prd_type "7" the order id is put into a web page
            // URL and opened, otherwise the page data is reloaded so the new purchase state shows.
            val showPayLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        if (it.hasExtra("pay_type")) {
                            val payType = it.getIntExtra("pay_type", 0)
                            val payState = it.getIntExtra("pay_state", 0)
                            val orderId = it.getStringExtra("order_id") ?: ""
                            val prdType = it.getStringExtra("prd_type") ?: ""
                            songLE("支付结果 $payType $payState $orderId")
                            if (payState == 1 || payState == 5) {
                                if (prdType == "7") {
                                    val url =
                                        "http://h5.example/gift.html?pageType=shareGift&channelName=ymhbl&orderId=${orderId}"
                                    startWebAct(this@VodVideoAct, url, true)
                                } else {
                                    vodVideoViewModel.loadPageData(loggedIn = true)
                                }
                            }
                        }
                    }
                }
            }

            // A RESULT_OK result that has data closes the share panel; a cancelled result leaves
            // it open.
            val showShareSubLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        showFullscreenShareContent.value = false
                    }
                }
            }

            // Handles the text returned by the input dialog. The draft is always saved under
            // InputId(firstId, secondId), so reopening the dialog for the same target restores it.
            val inputLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        if (it.hasExtra("input_text")) {
                            result.data?.apply {
                                val inputAction = getIntExtra("input_action", 0)
                                val inputText = getStringExtra("input_text") ?: ""
                                val inputToFirstId = getStringExtra("input_to_first_id") ?: ""
                                val inputToSecondId = getStringExtra("input_to_second_id") ?: ""
                                val inputToLevel = getStringExtra("input_to_level") ?: ""
                                val inputToUid = getStringExtra("input_to_uid") ?: ""
                                val inputToUname = getStringExtra("input_to_uname") ?: ""
                                listVideoViewModel.setInputData(
                                    InputId(
                                        inputToFirstId,
                                        inputToSecondId
                                    ), InputData(
                                        inputText,
                                        inputToFirstId,
                                        inputToSecondId,
                                        inputToLevel,
                                        inputToUid,
                                        inputToUname
                                    )
                                )
                                // A blank draft resets the reply target to the video itself, so
                                // the next dialog opens as a top-level comment; otherwise the
                                // target from the dialog is kept for the next open.
                                if (inputText.isBlank()) {
                                    listVideoViewModel.setCurrentInputId(
                                        InputId(
                                            listVideoViewModel.currentContentId ?: "", ""
                                        )
                                    )
                                } else {
                                    listVideoViewModel.setCurrentInputId(
                                        InputId(
                                            inputToFirstId, inputToSecondId
                                        )
                                    )
                                }
                                // Only input_action 1 with non-blank text sends the comment;
                                // isInputSending stays true for the whole commit, and the input
                                // callback checks it so the dialog can't open again meanwhile.
                                if (inputAction == 1 && inputText.isNotBlank()) {
                                    lifecycleScope.launch {
                                        isInputSending.value = true
                                        listVideoViewModel.commitInputData(this@VodVideoAct, inputText)
                                        isInputSending.value = false
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // After a late login the comment state is reset for the current video before the
            // dialog opens, so the reply target is the video with no saved draft.
            val showInputClickLoginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val isLogin = isLogin(result)
                if (isLogin) {
                    vodVideoViewModel.loadPageData(loggedIn = true) {
                        initCommentParams()
                        inputLauncher.showInput(
                            this@VodVideoAct,
                            "",
                            toFirstId = listVideoViewModel.currentContentId ?: "",
                            toSecondId = "",
                            toLevel = "",
                            toUId = "",
                            toUName = ""
                        )
                    }
                }
            }

            val showCommentClickLoginLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val isLogin = isLogin(result)
                if (isLogin) {
                    vodVideoViewModel.loadPageData(loggedIn = true) {
                        showCommentContent.value = true
                    }
                }
            }

            // Picks a casting device from the DLNA list screen. If the chosen id equals the UDN of
            // the device already connected, nothing is done; otherwise the device with that UDN is
            // looked up in DLNAUtil.deviceList and connected, and no match means no connection
            // attempt.
            val showDlnaLauncher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        val selectDevice = getParcelableExtraCompat(
                            it, "dlnaDevice", DLNADeviceInfo::class.java
                        )
                        if ((DLNAUtil.device.value?.identity?.udn?.identifierString
                                ?: "").isNotBlank() && DLNAUtil.device.value?.identity?.udn?.identifierString == selectDevice?.id
                        ) {

                        } else {
                            DLNAUtil.deviceList.find { dev ->
                                selectDevice?.id == dev.identity.udn.identifierString
                            }?.let { _device ->
                                vodVideoViewModel.connectDevice(
                                    _device
                                )
                            }
                        }
                    }
                }
            }

            // Both toast effects run again whenever the message string changes and skip blank
            // values, so an empty string works as "no message".
            LaunchedEffect(key1 = submitSupportState) {
                if (submitSupportState.isNotBlank()) {
                    ToastUtil.showToast(this@VodVideoAct, submitSupportState)
                }
            }
            LaunchedEffect(key1 = submitCollectionState) {
                if (submitCollectionState.isNotBlank()) {
                    ToastUtil.showToast(this@VodVideoAct, submitCollectionState)
                }
            }

            // Going back to portrait (0) closes the more, episode and highlights panels, which are
            // shown as fullscreen overlays.
            LaunchedEffect(key1 = orientationState) {
                orientationChangeCount.value += 1
                if (orientationState == 0) {
                    showFullscreenMoreContent.value = false
                    showFullscreenAlbumContent.value = false
                    showFullscreenHighlightsContent.value = false
                }
            }
            // Runs on every new payUiState value, including the first composition, and hands the
            // pay launcher to startPay so the result comes back to showPayLauncher.
            LaunchedEffect(key1 = payUiState) {
                vodVideoViewModel.startPay(this@VodVideoAct, showPayLauncher, payUiState)
            }

            // Opening the comment panel resets the comment view model to the video now playing;
            // closing it does nothing here.
            LaunchedEffect(key1 = showCommentContent.value) {
                if (showCommentContent.value) {
                    initCommentParams()
                }
            }

            // VodVideoPage takes its callbacks by position, so the order of the lambdas below must
            // match its parameter list exactly; reordering them would wire actions to the wrong
            // controls.
            VodVideoPage(
                pageDataState,
                orientationState,
                rate,
                selectCopies,
                speed,
                albumSelectState,
                highlightsSelectState,
                null,
                pageData,
                certificate_signature_list,
                videoSwitchCount,
                orientationChangeCount,
                showFullscreenShopContent.value,
                showFullscreenLiveContent.value,
                showCommentContent.value,
                showFullscreenShareSubContent.value,
                showDLNAController,
                showSendGiftBottomSheet.value,
                { isLocked ->
                    orientationChangeJob?.cancel()
                    // Locking from the page cancels any pending unlock and sets the lock. With
                    // isLocked true no unlock job is started, so sensor rotation stays off; with
                    // false the lock is set again and a delayed unlock is scheduled.
                    vodVideoViewModel.orientationChangeLock.value = true
                    if (!isLocked) {
                        orientationChangeJob = lifecycleScope.launch {
                            unlockOrientationAfterDelay()
                        }
                    }
                },
                {
                    vodVideoViewModel.loadPageData()
                },
                {
                    onBackPressedDispatcher.onBackPressed()
                },
                {
                    // Like and collection act directly when logged in; otherwise the matching
                    // login launcher runs the same action once login succeeds.
                    if (AppInfoStore.login) {
                        vodVideoViewModel.switchLike()
                    } else {
                        switchLikeClickLoginLauncher.showLogin(this@VodVideoAct)
                    }
                },
                {
                    if (AppInfoStore.login) {
                        vodVideoViewModel.switchCollection()
                    } else {
                        switchCollectionClickLoginLauncher.showLogin(this@VodVideoAct)
                    }
                },
                {
                    showLoginLauncher.showLogin(this@VodVideoAct)
                },
                { videoItem ->
                    videoSwitchCount.value += 1
                    vodVideoViewModel.switchVideo(videoItem)
                },
                {
                    switchScreen(it)
                },
                {
                    showDlnaLauncher.startDLNAList(this@VodVideoAct)
                },
                {
                    showFullscreenRateContent.value = true
                },
                {
                    vodVideoViewModel.disconnectDevice()
                },
                { position ->
                    val endPosition = pageData?.playInfo?.endPosition ?: 0L
                    val enableSkipEnd = !AppInfoStore.appInfo.disablePlayVideoStartAndEnd
                    val hasEndPosition = endPosition > 10000L
                    val passedEnd = position > endPosition
                    songLE("视频播放 - 保存本地时间记录  ($enableSkipEnd  -  $hasEndPosition  -  $passedEnd)  结束时间 : $endPosition 总时长 : ${pageData?.playInfo?.duration}")
                    // Past the configured end position: reset the record and move on to the next video
                    if (!AppInfoStore.appInfo.disablePlayVideoStartAndEnd && endPosition > 10000L && position > endPosition) {
                        videoSwitchCount.value += 1
                        vodVideoViewModel.saveLocalVideoRecord(0L)
                        vodVideoViewModel.playNext()
                    } else {
                        vodVideoViewModel.saveLocalVideoRecord(position)
                    }
                },
                {
                    // Under-age mode blocks buying first. A logged-in user goes to order payment
                    // only when product info exists and isn't free; a logged-out user is sent to
                    // login and resumes through jumpToOrderPayIfPaid.
                    if (AppInfoStore.appInfo.enableUnderAgeMode) {
                        ToastUtil.showToast(this@VodVideoAct, "已开启未成年模式，无法使用此功能")
                    } else if (AppInfoStore.login) {
                        val productInfo = pageData?.playInfo?.productInfo
                        if (productInfo != null && !productInfo.isFree()) {
                            vodVideoViewModel.jumpToOrderPay()
                        }
                    } else {
                        payClickLoginLauncher.showLogin(this@VodVideoAct)
                    }
                },
                {
                    showFullscreenShareContent.value = true
                },
                {
                    showFullscreenMoreContent.value = true
                },
                { _, _ ->
                    val playDevice = vodVideoViewModel.playDevice
                    if (playDevice != null) {
                        vodVideoViewModel.connectDevice(playDevice)
                    } else {
                        showDlnaLauncher.startDLNAList(this@VodVideoAct)
                    }
                },
                {
                    vodVideoViewModel.playNext()
                },
                {
                    showFullscreenSpeedContent.value = true
                },
                {
                    showFullscreenRateContent.value = true
                },
                { index ->
                    when (index) {
                        0 -> {
                            showFullscreenShopContent.value = true
                        }

                        1 -> {
                            showFullscreenLiveContent.value = true
                        }
                    }
                },
                { index ->
                    when (index) {
                        0 -> {
                            showFullscreenAlbumContent.value = true
                        }

                        1 -> {
                            showFullscreenHighlightsContent.value = true
                        }
                    }
                },
                {
                    showFullscreenShareSubContent.value = true
                },
                {
                    showSendGiftBottomSheet.value = true
                },
                {
                    if (AppInfoStore.login) {
                        vodVideoViewModel.jumpToGiftPay()
                    } else {
                        giftPayClickLoginLauncher.showLogin(this@VodVideoAct)
                    }
                },
                {
                    videoContentHeight = it
                },
                {
                    if (AppInfoStore.login) {
                        showCommentContent.value = true
                    } else {
                        showCommentClickLoginLauncher.showLogin(this@VodVideoAct)
                    }
                },
                {
                    // Ignored while a comment is being sent. If the comment state still points at
                    // another video, for example after switchVideo, it is reset first; then any
                    // draft saved for the current reply target is preloaded, falling back to the
                    // video id as first id and empty strings for the rest.
                    if (!isInputSending.value) {
                        if (AppInfoStore.login) {
                            if (listVideoViewModel.currentContentId != (vodVideoViewModel.pageData.value?.playInfo?.videoId ?: "")) {
                                initCommentParams()
                            }
                            val inputData =
                                listVideoViewModel.getInputData(listVideoViewModel.currentInputId)
                            inputLauncher.showInput(
                                this@VodVideoAct,
                                inputData?.text ?: "",
                                toFirstId = inputData?.toFirstId ?: listVideoViewModel.currentContentId ?: "",
                                toSecondId = inputData?.toSecondId ?: "",
                                toLevel = inputData?.toLevel ?: "",
                                toUId = inputData?.uid ?: "",
                                toUName = inputData?.uname ?: ""
                            )
                        } else {
                            showInputClickLoginLauncher.showLogin(this@VodVideoAct)
                        }
                    }
                },
                {
                    // Saves the network record before the local one.
                    vodVideoViewModel.saveNetVideoRecord(this@VodVideoAct)
                    vodVideoViewModel.saveLocalRecord(this@VodVideoAct)
                },
                {
                    vodVideoViewModel.selectCopies.value = it
                }
            )

            val episodeBlock = pageData?.episodeBlock
            // When the episode block has no videos, the share title, subtitle and image come from
            // the single item's playInfo detail; otherwise they come from detailInfo, which
            // describes the whole set. A missing field becomes an empty string.
            val image = if (episodeBlock?.videoList.isNullOrEmpty()) pageData?.playInfo?.detail?.image
                ?: "" else pageData?.detailInfo?.image ?: ""
            val title = if (episodeBlock?.videoList.isNullOrEmpty()) pageData?.playInfo?.detail?.title
                ?: "" else pageData?.detailInfo?.title ?: ""
            val videoNum = if (episodeBlock?.videoList.isNullOrEmpty()) pageData?.playInfo?.detail?.subTitle
                ?: "" else pageData?.detailInfo?.subTitle ?: ""
            val url = AppConfig.shareUrl
            FullscreenShareContent(
                this@VodVideoAct,
                title,
                videoNum,
                url,
                orientationState,
                image,
                showFullscreenShareContent.value,
                showShareSubLauncher
            ) {
                showFullscreenShareContent.value = false
            }
            // Index 0 opens the speed panel and 1 the quality panel; the more panel closes after
            // either choice, and any other index just closes it.
            FullscreenMoreContent(
                speed, rate, showFullscreenMoreContent.value, { index ->
                    when (index) {
                        0 -> {
                            showFullscreenSpeedContent.value = true
                        }

                        1 -> {
                            showFullscreenRateContent.value = true
                        }
                    }
                    showFullscreenMoreContent.value = false
                }) {
                showFullscreenMoreContent.value = false
            }
            FullscreenSpeedContent(
                speed, showFullscreenSpeedContent.value, orientationState == 0, {
                    vodVideoViewModel.speed.value = it
                    showFullscreenSpeedContent.value = false
                }) {
                showFullscreenSpeedContent.value = false
            }
            // The chosen quality goes into the view model and is also stored in the default MMKV
            // instance under video_quality, so it lasts after the activity is gone.
            FullscreenRateContent(
                rate, showFullscreenRateContent.value, orientationState == 0, {
                    vodVideoViewModel.rate.value = it
                    MMKV.defaultMMKV().putInt("video_quality", it)
                    showFullscreenRateContent.value = false
                }) {
                showFullscreenRateContent.value = false
            }
            // Choosing an episode switches the video and closes the panel, while choosing a
            // highlight below switches the video and leaves its panel open.
            FullscreenEpisodeListContent(
                episodeBlock?.title ?: "选集",
                orientationState == 0,
                albumSelectState,
                episodeBlock?.videoList,
                showFullscreenAlbumContent.value,
                { videoItem ->
                    videoSwitchCount.value += 1
                    vodVideoViewModel.switchVideo(videoItem)
                    showFullscreenAlbumContent.value = false
                }) {
                showFullscreenAlbumContent.value = false
            }
            FullscreenHighlightsListContent(
                pageData?.highlightsBlock?.title ?: "看点",
                orientationState == 0,
                highlightsSelectState,
                pageData?.highlightsBlock?.videoList,
                showFullscreenHighlightsContent.value,
                { videoItem ->
                    videoSwitchCount.value += 1
                    vodVideoViewModel.switchVideo(videoItem)
                }) {
                showFullscreenHighlightsContent.value = false
            }
            // Back is only taken over while something can be dismissed; otherwise the system
            // default runs. Each press closes one thing, in the order of the chain below:
            // landscape overlays first, then the return to portrait, then portrait panels. For
            // example, in landscape with the speed panel open, the first press closes the panel,
            // the second returns to portrait and the third leaves the screen.
            BackHandler(
                enabled = orientationState != 0 || showFullscreenShareContent.value || showFullscreenMoreContent.value ||
                        showFullscreenRateContent.value || showFullscreenSpeedContent.value ||
                        showFullscreenLiveContent.value || showFullscreenShopContent.value ||
                        showFullscreenAlbumContent.value || showFullscreenHighlightsContent.value ||
                        showCommentContent.value || showFullscreenShareSubContent.value ||
                        showSendGiftBottomSheet.value
            ) {
                if (showFullscreenShareContent.value) {
                    showFullscreenShareContent.value = false
                } else if (showFullscreenMoreContent.value) {
                    showFullscreenMoreContent.value = false
                } else if (showFullscreenRateContent.value) {
                    showFullscreenRateContent.value = false
                } else if (showFullscreenSpeedContent.value) {
                    showFullscreenSpeedContent.value = false
                } else if (showFullscreenAlbumContent.value) {
                    showFullscreenAlbumContent.value = false
                } else if (showFullscreenHighlightsContent.value) {
                    showFullscreenHighlightsContent.value = false
                } else if (orientationState != 0) {
                    switchScreen(true)
                } else if (showFullscreenLiveContent.value) {
                    showFullscreenLiveContent.value = false
                } else if (showFullscreenShopContent.value) {
                    showFullscreenShopContent.value = false
                } else if (showCommentContent.value) {
                    showCommentContent.value = false
                } else if (showFullscreenShareSubContent.value) {
                    showFullscreenShareSubContent.value = false
                } else if (showSendGiftBottomSheet.value) {
                    showSendGiftBottomSheet.value = false
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        registerAccelerometerSensorListener(this, this)
    }


    override fun onPause() {
        super.onPause()
        // Unregistering matches the registration in onResume, and progress is saved to the network
        // each time the screen leaves the foreground.
        unregisterSensorListener(this, this)
        vodVideoViewModel.saveNetVideoRecord(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The DLNA service is stopped only here, so casting state stays alive while the activity
        // is paused.
        DLNAUtil.stopService(this)
    }

    /**
     * True when the system auto-rotate setting is off; sensor-driven changes are then ignored,
     * while changes from the user still apply.
     */
    fun isCloseRotation(): Boolean {
        return Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION) ==
                0
    }

    /**
     * Gravity is about 9.8 on the axis pointing down, so 8.5 needs a nearly upright hold: Y 9.6
     * gives portrait, X 9.2 landscape and X -9.2 reverse landscape. At a 45-degree tilt both axes
     * read about 6.9 and nothing changes. Y is checked first, and each branch skips an orientation
     * that is already requested, which avoids repeated calls.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val gravityX = event.values[0]
        val gravityY = event.values[1]
        // Gravity above 8.5 on an axis means the device is held close to that orientation
        if (gravityY > 8.5f && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            doOrientationChange(0)
        } else if (gravityX > 8.5f && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            doOrientationChange(1)
        } else if (gravityX < -8.5f && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            doOrientationChange(2)
        }
    }

    // orientation: 0 portrait, 1 landscape, 2 reverse landscape
    private fun doOrientationChange(orientation: Int, isFromUser: Boolean = false) {
        // A user request always applies; a sensor request applies only while the lock is clear and
        // auto-rotate is on. Each applied change sets the lock and replaces the pending unlock
        // job, so the sensor can't flip the screen again right away. An unknown value changes
        // nothing but still sets the lock.
        if (isFromUser || (!vodVideoViewModel.orientationChangeLock.value && !isCloseRotation())) {
            when (orientation) {
                0 -> {
                    vodVideoViewModel.setOrientationState(0)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                1 -> {
                    vodVideoViewModel.setOrientationState(1)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

                2 -> {
                    vodVideoViewModel.setOrientationState(2)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }

                else -> {}
            }
            vodVideoViewModel.orientationChangeLock.value = true
            orientationChangeJob?.cancel()
            orientationChangeJob = lifecycleScope.launch {
                unlockOrientationAfterDelay()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    companion object {
        /**
         * Opens the player only for a non-empty contentId whose contentType is album_video or 1;
         * for example a type of 2 or an empty id returns without starting anything. The id, the
         * type and the gift flag are passed as intent extras.
         */
        fun startVodVideoAct(
            context: Context,
            contentId: String,
            contentType: String,
            showBuyGiftView: Boolean = false
        ) {
            if (contentId.isEmpty()) {
                return
            }
            if ((contentType == "album_video" || contentType == "1").not()) {
                return
            }
            context.start(VodVideoAct::class.java) {
                it.putExtra("contentType", contentType)
                it.putExtra("contentId", contentId)
                it.putExtra("showBuyGiftView", showBuyGiftView)
            }
        }
    }
}
