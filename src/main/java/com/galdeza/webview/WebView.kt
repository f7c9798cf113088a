/*
 * Shows a web page in a Compose screen, with session query parameters added for certain hosts,
 * short links resolved over HTTP first, and a JavaScript bridge that opens native screens through
 * activity-result launchers. WebViewScreen keeps all screen state in remembered Compose state. Its
 * WebViewClient and WebChromeClient callbacks write into that state, and the state then decides
 * which dialog appears: leave-app, download or microphone permission. Every URL passes through
 * dealUrl, which picks dealwjjUrl or dealShopUrl by host, and getRedirectUrl follows redirects
 * before doing the same. A touch-listener extension lets a parent view take over drags when the
 * page sits at an edge, and small helpers handle back navigation, deep-link checks, a shimmer
 * background and pixel conversion.
 */
package com.galdeza.webview

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.apmplus.hybrid.webview.HybridMonitorManager
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.data.net.util.DESUtil
import com.galdeza.data.net.util.isCurrentlyConnected
import com.galdeza.media.media.entity.Media
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.LifecycleEffect
import com.galdeza.ui.components.LoadingDialog
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView as AccompanistWebView
import com.google.accompanist.web.rememberWebViewState

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRedirect
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.request
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun WebViewScreen(
    modifier: Modifier = Modifier,
    url: String,
    showEdit: Boolean = true,
    factory: ((Context) -> WebView)? = null,
    showTopBar: Boolean = false,
    isRefreshable: Boolean = false,
    showShare: Boolean? = false,
    showDownload: Boolean = false,
    helper: WebViewHelper = WebViewHelper(),
    title: String? = "",
    enabled: Boolean = true,
    location: WebPageLocation = WebPageLocation.NORMAL,
    onWebViewCreated: (WebView?) -> Unit = {},
    onScrollChange: (Boolean) -> Unit = {},
) {
    // Returning before any remember call means a disabled screen composes nothing. Its remembered
    // values leave the composition, so turning enabled back on starts from fresh state.
    if (!enabled) return
    // A short link starts empty, because its target is only known after the redirect lookup in the
    // LaunchedEffect below. Any other URL goes through dealUrl once here, since remember ignores
    // later changes to url.
    var webUrl by remember { mutableStateOf(if (isShortUrl(url)) "" else dealUrl(url)) }
    val currentActivity = LocalContext.current as Activity
    val state = rememberWebViewState(if (isShortUrl(url)) "" else webUrl)
    // This is held in mutable state so the block after the redirect effect can swap in a state
    // built from the resolved URL.
    var webViewState by remember { mutableStateOf(state) }
    var htmlTitle by remember { mutableStateOf(title ?: "") }
    var hasRedirect by remember { mutableStateOf(false) }
    var showShareIcon by remember { mutableStateOf(false) }
    // Worked out once from the first processed URL. Only pages whose URL holds this index path get
    // the voice toggle in the top bar.
    var showVoiceIcon by remember { mutableStateOf(webUrl.contains("/pages/index/index")) }

    // Starts from the stored auto-play flag and flips on each voice-icon click. A true value shows
    // the muted drawable and tells the page to turn auto-play off.
    var demoJH by remember { mutableStateOf(AppInfoStore.disable_auto_play_audio) }
    // Checks the raw url for either of two management hosts. Such pages get status-bar padding and
    // show the top bar only while offline, as the enable rule below shows.
    val isAPi = url.contains("manageshop.galdeza.com") || url.contains("managemall.galdeza.com")

    // Saved across configuration changes. It turns true each time the leave-app dialog is composed
    // and false when an .apk link is caught, and the download dialog appears only while it is
    // false.
    var schemeDialogShown by rememberSaveable {
        mutableStateOf(false)
    }
    var showSchemeDialog by remember { mutableStateOf(false) }
    var schemeIntent by remember { mutableStateOf<Intent?>(null) }
    var showDownloadDialog by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Read once when the screen first composes. After that, the offline check below and
    // onReceivedError update it.
    var netLost by remember { mutableStateOf(!currentActivity.isCurrentlyConnected()) }
    // WebView 成员
    var webViewRef2 by remember { mutableStateOf<WebView?>(null) }
    var showHud by remember { mutableStateOf("") }
    var netConnect by remember { mutableStateOf(currentActivity.isCurrentlyConnected()) }
    var showMicPermission by remember { mutableStateOf(false) }
    var showMicPermissionInfo by remember { mutableStateOf(false) }
    var canRequestMic by remember { mutableStateOf(false) }
    var micDenied by remember { mutableStateOf(false) }
    var micPermission by remember { mutableStateOf("") }

    val context: Context = currentActivity

    // Worked out again on every recomposition: the network-lost message when offline, otherwise a
    // generic load-failed message.
    val warnnote = if (!context.isCurrentlyConnected()) "网络开小差了，刷新试试～" else "页面加载失败"
    var errorType by remember { mutableStateOf(ErrorType.NONE) }
    // Runs on each recomposition. While offline it forces the error state, so the text view
    // replaces the WebView. Nothing here sets the values back once the network returns.
    if (!context.isCurrentlyConnected()) {
        errorType = ErrorType.OTHER
        netLost = true
    }
    var isMapping by remember { mutableStateOf(false) }

    // 短链接先解析出真实地址
    LaunchedEffect(url, hasRedirect) {
        if (isShortUrl(url) && !hasRedirect) {
            withContext(Dispatchers.IO) {
                webUrl = getRedirectUrl(currentActivity, url)
            }
            hasRedirect = true
        }
    }
    // Only after a redirect has been resolved is webViewState replaced by a state built from
    // webUrl. Until then the page uses the state made from the first value.
    if (hasRedirect) {
        webViewState = rememberWebViewState(webUrl)
    }

    // Updated after each page finish. It enables the BackHandler at the end, so the system back
    // button moves through page history only when the WebView has history.
    var canGoBack by remember { mutableStateOf(false) }
    // 文件选择回调
    var selectImageBack by remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    var isFirstBuild by remember { mutableStateOf(true) }
    // Starts from the cached app info and then follows the store's flow. Its login field keys the
    // reload effect further down.
    val appInfo by with(AppInfoStore) { context.appInfoStoreFlow }.collectAsState(initial = AppInfoStore.appInfo)

    // When this is non-blank at a login change, it is loaded instead of the original url and then
    // cleared.
    var loginJumpUrl by remember {
        mutableStateOf<String?>(null)
    }
    // Receives the file-picker result. On success the single returned Uri is wrapped in an array;
    // on cancel or failure null is passed. Clearing the callback afterwards ends the pending
    // chooser request, so the page can open another.
    val pub911Launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            selectImageBack?.onReceiveValue(uri?.let { arrayOf(it) })
        } else {
            selectImageBack?.onReceiveValue(null)
        }
        selectImageBack = null
    }
    // Receives results from native screens started by the bridge. For a RESULT_OK with pay_type,
    // shop payments call payFinish() on the page. Other payments call the page callback, built
    // with the orderId, only when pay_state is 1.
    val jsCallJava =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    if (data.hasExtra("pay_type")) {
                        val payType = data.getIntExtra("pay_type", 0)
                        val payStatus = data.getIntExtra("pay_state", 0)
                        val orderId = data.getStringExtra("order_id") ?: ""
                        val isShop = data.getBooleanExtra("is_shop", false)
                        if (isShop) {
                            webViewRef2?.let { wv ->
                                val jsCommand = "javascript:payFinish()"
                                jsCommand.songLE()
                                wv.loadUrl(jsCommand)
                            }
                        } else {
                            if (payStatus == 1) {
                                webViewRef2?.let { wv ->
                                    val jsCommand =
                                        "javascript:wjjHtmlPullAppPayCallback('{\"orderId\":\"${orderId}\",\"payStatus\":0}')"
                                    jsCommand.songLE()
                                    wv.loadUrl(jsCommand)
                                }
                            }
                        }
                    } else {
                        data.getBooleanExtra("isLogin", false)
                    }
                }
            } else if (it.resultCode == 19901026) {
                it.data?.let { data ->
                    if (data.hasExtra("select_result")) {
                        val list = try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data.getParcelableArrayListExtra("select_result", Media::class.java)
                            } else {
                                data.getParcelableArrayListExtra<Media>("select_result")
                            }
                        } catch (e: Exception) {
                            null
                        }
                        if (!list.isNullOrEmpty()) {
                            // The showHud setter lets selectMedia drive the LoadingDialog at the
                            // end of this screen, which is shown whenever the string is non-empty.
                            coroutineScope.launch {
                                selectMedia(coroutineScope, currentActivity, list, { showHud = it }, webViewRef2)
                            }
                        }
                    }
                }
            }
        }
    // First built while webViewRef2 is still null, then rebuilt in onCreated around the created
    // view. The registration lines below run on every recomposition once a view exists.
    var androidInterface by remember { mutableStateOf(AndroidInterface(webViewRef2, currentActivity, jsCallJava)) }
    webViewRef2?.addJavascriptInterface(androidInterface, "obj")
    webViewRef2?.addJavascriptInterface(androidInterface, "Android")

    // Remembered once so that the same client instance outlives recompositions. Its callbacks read
    // and write the screen's delegated state variables directly.
    val webViewClient = remember {
        object : AccompanistWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                canGoBack = view.canGoBack()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val requestUrl = request?.url?.toString() ?: return false
                if (requestUrl.endsWith(".apk")) {
                    schemeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl))
                    schemeDialogShown = false
                    showDownloadDialog = true
                    return true
                }
                if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
                    // webUrl is read when the callback runs, so a host change after a redirect or
                    // login reload is taken into account.
                    if (Uri.parse(requestUrl).host.equals(Uri.parse(webUrl).host, true)) return false
                    // 其他站点的页面交给浏览器打开，不在带 JS 桥的 WebView 里加载
                    schemeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl))
                    showSchemeDialog = true
                    return true
                }
                schemeJump(currentActivity, requestUrl) { show, intent ->
                    schemeIntent = intent
                    showSchemeDialog = show
                }
                // Non-http URLs are always consumed, even when schemeJump finds no app and shows
                // nothing, so the WebView never tries to load them itself.
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures count; failed images or scripts are ignored. The error
                // text appears only when netLost is also true, so a failure while online keeps the
                // WebView on screen.
                if (request?.isForMainFrame == true) {
                    errorType = ErrorType.OTHER
                    netLost = !currentActivity.isCurrentlyConnected()
                }
            }
        }
    }

    val webChromeClient = remember {
        object : AccompanistWebChromeClient() {
            override fun onReceivedTitle(view: WebView, receivedTitle: String?) {
                super.onReceivedTitle(view, receivedTitle)
                // The page's own title is used only when the caller passed a null or empty title;
                // otherwise the caller's title stays fixed.
                if (title.isNullOrEmpty()) {
                    htmlTitle = receivedTitle ?: ""
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Stored before the intent is built, so the picker launcher above can send the
                // result back to this callback.
                selectImageBack = filePathCallback
                val intent = fileChooserParams?.createIntent() ?: return false
                pub911Launcher.launch(intent)
                return true
            }

            /**
             * Requests without audio capture get the default handling. Audio is granted only if
             * the app already holds RECORD_AUDIO. Otherwise the request is denied at once and the
             * explanation dialog is queued with canRequestMic set, so confirming it asks the
             * system. The page has to request again after the grant.
             */
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) return
                if (!request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    super.onPermissionRequest(request)
                    return
                }
                if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    request.grant(request.resources)
                } else {
                    micPermission = Manifest.permission.RECORD_AUDIO
                    canRequestMic = true
                    showMicPermissionInfo = true
                    request.deny()
                }
            }
        }
    }

    // 处理URL变化
    LaunchedEffect(key1 = webViewState.lastLoadedUrl) {
        // Reports each new lastLoadedUrl to the monitor, but only once a WebView has been created.
        if (webViewRef2 != null) {
            HybridMonitorManager.getInstance().onLoadUrl(webViewRef2, webViewState.lastLoadedUrl)
        }
    }
    // 处理登录状态变化
    LaunchedEffect(appInfo.login) {
        if (isFirstBuild) {
            isFirstBuild = false
        } else {
            if (!loginJumpUrl.isNullOrBlank()) {
                webUrl = getRedirectUrl(context, loginJumpUrl)
                loginJumpUrl = null
            } else {
                webUrl = getRedirectUrl(context, url)
            }
        }
    }

    // When the host pauses, the page is told to stop auto-playing audio, whatever state the voice
    // toggle shows.
    LifecycleEffect(
        onPause = {
            AndroidCallJS.ymAiChangeAutoPlayAudioState(webViewRef2, false)
        }
    )

    // The top bar shows for normal pages when showTopBar is set, and for management pages only
    // when offline. For example, showTopBar true on a management page while online gives false.
    val enable = (showTopBar && !isAPi) || (netLost && isAPi)
    // The more icon appears for either share or download. The click handler checks share first, so
    // share wins when both are set.
    val rightIcon = if (showShareIcon || showDownload) R.mipmap.icon_web_more else null
    val voiceIcon = if (showVoiceIcon) {
        if (!demoJH) R.drawable.shengyin else R.drawable.shengyinguanbi
    } else {
        null
    }

    // 主界面
    TopBarContentView(
        modifier = Modifier.fillMaxHeight().fillMaxWidth().navigationBarsPadding().then(
                if (isAPi) Modifier.statusBarsPadding() else Modifier),
        title = htmlTitle,
        back = { onWebViewCreated(webViewRef2) },
        moreIcon1 = rightIcon,
        moreIcon1Click = {
            if (showShareIcon) {
                AndroidCallJS.wjjClientGetShareParaFromJS(webViewRef2)
            } else if (showDownload) {
                AndroidCallJS.ymAiEditRole(webViewRef2)
            }
        },
        moreIcon2 = voiceIcon,
        moreIcon2Click = {
            demoJH = !demoJH
            coroutineScope.launch {
                AndroidCallJS.ymAiChangeAutoPlayAudioState(webViewRef2, !demoJH)
            }
        },
        showTopBar = enable,
    ) {
        // Both conditions are needed. Since the offline check sets errorType on every
        // recomposition, being offline at composition time always shows the message.
        if (netLost && errorType != ErrorType.NONE) {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = warnnote)
            }
        } else {
            AccompanistWebView(
                state = webViewState,
                modifier = modifier.fillMaxSize(),
                captureBackPresses = false,
                onCreated = { created ->
                    created.settings.javaScriptEnabled = true
                    webViewRef2 = created
                    androidInterface = AndroidInterface(created, currentActivity, jsCallJava)
                    created.initTopAndBottomTouchListener(location, coroutineScope, onScrollChange)
                },
                client = webViewClient,
                chromeClient = webChromeClient,
                factory = factory,
            )
        }
    }
    // 提示弹框
    ToastContent(Modifier.fillMaxSize(), snackbarHostState)
    // 打开其他应用提示
    if (showSchemeDialog) {
        // onDismissRequest does nothing, so only the two buttons close this dialog. Launch
        // failures are logged by type and the dialog closes anyway.
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "即将离开元码，打开其他应用",
            onDismissRequest = {},
            onConfirm = {
                try {
                    currentActivity.startActivity(schemeIntent)
                } catch (e: ActivityNotFoundException) {
                    e.localizedMessage?.let { Log.e("ActivityNotFoundException", it) }
                } catch (e: SecurityException) {
                    e.localizedMessage?.let { Log.e("SecurityException", it) }
                } catch (e: Exception) {
                    e.localizedMessage?.let { Log.e("Exception", it) }
                }
                showSchemeDialog = false
            },
            onCancel = { showSchemeDialog = false },
        )
        // Set during composition each time the leave-app dialog is shown. This keeps the download
        // dialog hidden until the next .apk link resets it.
        schemeDialogShown = true
    }
    // 下载提示
    if (showDownloadDialog && !schemeDialogShown) {
        // Works like the leave-app dialog, but a missing browser also shows a snackbar through the
        // ToastContent host above.
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "是否去浏览器下载",
            onDismissRequest = {},
            onConfirm = {
                try {
                    currentActivity.startActivity(schemeIntent)
                } catch (e: ActivityNotFoundException) {
                    e.localizedMessage?.let { Log.e("ActivityNotFoundException", it) }
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar("未找到可用的浏览器")
                    }
                } catch (e: SecurityException) {
                    e.localizedMessage?.let { Log.e("SecurityException", it) }
                } catch (e: Exception) {
                    e.localizedMessage?.let { Log.e("Exception", it) }
                }
                showDownloadDialog = false
            },
            onCancel = { showDownloadDialog = false },
        )
    }
    // 加载中
    if (showHud.isNotEmpty()) {
        LoadingDialog(showHud)
    }
    // 权限申请弹窗
    if (showMicPermission) {
        // Confirming opens this app's system settings page, where the user can grant the
        // microphone by hand.
        CustomDialogWithTwoBtn(
            title = "权限申请",
            content = "应用程序无法获取麦克风权限，导致无法启用麦克风，您可以通过系统设置界面打开软件的麦克风权限",
            confirmText = "我知道了",
            confirmTextColor = Color(0xFF0066FE),
            onDismissRequest = {},
            onConfirm = {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", currentActivity.packageName, null)
                currentActivity.startActivity(intent)
                showMicPermission = false
            },
            onCancel = { showMicPermission = false },
        )
    }
    // 麦克风权限提示
    if (showMicPermissionInfo) {
        // Confirming asks the system for the permission (request code 1) when canRequestMic is
        // set. It falls through to the settings dialog only when micDenied is set.
        CustomDialogWithTwoBtn(
            title = "麦克风权限使用说明：",
            content = "用于语音输入",
            confirmTextColor = Color(0xFF0066FE),
            onDismissRequest = { showMicPermissionInfo = false },
            onConfirm = {
                if (canRequestMic) {
                    ActivityCompat.requestPermissions(currentActivity, arrayOf(micPermission), 1)
                } else if (micDenied) {
                    showMicPermission = true
                }
                showMicPermissionInfo = false
            },
            onCancel = { showMicPermissionInfo = false },
        )
    }
    // Active only while the page has history. Otherwise the back press goes on to the usual
    // activity handling.
    BackHandler(enabled = canGoBack) {
        webViewRef2?.goBack()
    }
}

/**
 * 初始化顶部和底部滑动监听器
 */
@Suppress("ClickableViewAccessibility")
fun WebView.initTopAndBottomTouchListener(
    webPageLocation: WebPageLocation = WebPageLocation.NORMAL,
    coroutineScope: CoroutineScope,
    onChangeScroll: ((Boolean) -> Unit)? = null
) {
    // Holds the drag direction decided for the current gesture: 0 undecided, 1 up, 2 down, 3 left,
    // 4 right. It is reset on each ACTION_DOWN.
    var startActionDown = 0
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var velocityTracker: VelocityTracker? = null
    // Serves both as the unit for computeCurrentVelocity (pixels per 300 ms) and as the smallest
    // scroll distance after a fling.
    val velocityUnits = 300
    val animationDelay = 800L

    fun isAtTop(view: WebView): Boolean {
        return view.scrollY == 0
    }

    fun isAtBottom(view: WebView): Boolean {
        // contentHeight is in CSS pixels, so it is scaled by density to compare with view pixels,
        // with 2 CSS pixels of slack. Example: contentHeight 1000 at density 3 gives 2994, so
        // bottom means scrollY + height >= 2994.
        return view.scrollY + view.height >= ((view.contentHeight - 2) * view.resources.displayMetrics.density).toInt()
    }

    fun animationChange(isAnimating: Boolean) {
        initTopAndBottomTouchListenerAnimationChange(onChangeScroll, isAnimating)
    }

    // A fresh tracker is obtained for every gesture. When the page is not at the watched edge, the
    // parent is blocked from stealing the touch right away.
    fun actionDown(view: WebView, event: MotionEvent, isAtEdge: Boolean) {
        velocityTracker?.clear()
        val tracker = VelocityTracker.obtain()
        tracker.addMovement(event)
        velocityTracker = tracker
        startActionDown = 0
        startX = event.x
        startY = event.y
        if (!isAtEdge) {
            view.requestDisallowInterceptTouchEvent(true)
        }
    }

    // The first move past the threshold (3 px vertical, 2 px horizontal, vertical checked first)
    // fixes the direction until the next down. Example: startY 500 and y 510 give -10, which is
    // below -3, so direction 2. Only a drag in releaseDirection lets the parent intercept.
    fun actionMove(view: WebView, event: MotionEvent, isAtEdge: Boolean, releaseDirection: Int) {
        if (isAtEdge) {
            if (startActionDown == 0) { // 判断滑动方向并处理
                endX = event.x
                endY = event.y
                if (startY - endY > 3) { // 向上滑动
                    startActionDown = 1
                } else if (startY - endY < -3) { // 向下滑动
                    startActionDown = 2
                } else if (startX - endX > 2) { // 向左滑动
                    startActionDown = 3
                } else if (startX - endX < -2) { // 向右滑动
                    startActionDown = 4
                }
            }
            if (startActionDown != 0) {
                if (startActionDown == releaseDirection) {
                    view.requestDisallowInterceptTouchEvent(false) // 允许父视图拦截触摸事件
                } else {
                    view.requestDisallowInterceptTouchEvent(true) // 禁止父视图拦截触摸事件
                }
            }
        } else {
            view.requestDisallowInterceptTouchEvent(true) // 禁止父视图拦截触摸事件
        }
    }

    // Velocity is measured only at the edge and while no direction has been fixed. A copy of the
    // up event is added as a move, so the final point counts before the velocity is computed.
    fun actionUpOrCancel(event: MotionEvent, isAtEdge: Boolean, onVelocity: (Float) -> Unit) {
        if (isAtEdge && startActionDown == 0) {
            velocityTracker?.apply {
                val moveEvent = MotionEvent.obtain(event) // 以移动事件补充最后一个点再计算速度
                moveEvent.action = MotionEvent.ACTION_MOVE
                addMovement(moveEvent)
                computeCurrentVelocity(velocityUnits)
                onVelocity(yVelocity)
            }
            velocityTracker?.recycle()
            velocityTracker = null
        }
    }

    // For NORMAL and MIDDLE pages the listener does nothing. It always returns false, so the
    // WebView still handles every touch itself.
    setOnTouchListener { _, event ->
        if (webPageLocation == WebPageLocation.NORMAL || webPageLocation == WebPageLocation.MIDDLE) return@setOnTouchListener false
        // Both edges are checked again for each event, so the edge state always matches the
        // current scroll position.
        val isAtTop = isAtTop(this)
        val isAtBottom = isAtBottom(this)
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A BOTTOM page watches its top edge and releases downward drags (2). A TOP page
            // watches its bottom edge and releases upward drags (1).
            if (webPageLocation == WebPageLocation.BOTTOM) {
                actionDown(this, event, isAtTop)
            } else if (webPageLocation == WebPageLocation.TOP) {
                actionDown(this, event, isAtBottom)
            }
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            if (webPageLocation == WebPageLocation.BOTTOM) {
                actionMove(this, event, isAtTop, 2)
            } else if (webPageLocation == WebPageLocation.TOP) {
                actionMove(this, event, isAtBottom, 1)
            }
        }
        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            if (webPageLocation == WebPageLocation.BOTTOM) {
                actionUpOrCancel(event, isAtTop) { velocity ->
                    if (velocity < 0) {
                        // An upward fling has negative y velocity. minOf keeps at least 300 in
                        // size: velocity -50 becomes -300, so at density 2 the page scrolls to top
                        // 600.
                        val distance = minOf(velocity.toInt(), -velocityUnits) // 至少滚动指定距离
                        // onChangeScroll receives false right away and true after 800 ms, to match
                        // the smooth-scroll animation.
                        animationChange(true)
                        coroutineScope.launch {
                            delay(animationDelay) // 动画播放等待
                            animationChange(false)
                        }
                        evaluateJavascript("window.scrollTo({ top: ${-distance * resources.displayMetrics.density}, behavior: 'smooth' });", null)
                    }
                }
            } else if (webPageLocation == WebPageLocation.TOP) {
                actionUpOrCancel(event, isAtBottom) { velocity ->
                    if (velocity > 0) {
                        // Example: velocity 200 becomes 300. With scrollY 3000, height 1000 and
                        // density 2, the target is 1000 - 300 = 700.
                        val distance = maxOf(velocity.toInt(), velocityUnits) // 至少滚动指定距离
                        animationChange(true)
                        coroutineScope.launch {
                            delay(animationDelay) // 动画播放等待
                            animationChange(false)
                        }
                        evaluateJavascript("window.scrollTo({ top: ${(scrollY - height) / resources.displayMetrics.density - distance}, behavior: 'smooth' });", null)
                    }
                }
            }
        }
        false
    }
}

internal fun initTopAndBottomTouchListenerAnimationChange(onChangeScroll: ((Boolean) -> Unit)?, isAnimating: Boolean) {
    // The flag is inverted, so the callback gets false while the scroll animation runs and true
    // once it ends.
    onChangeScroll?.invoke(!isAnimating)
}

/**
 * webpage 返回
 */
fun goBackUntilFinishActivity(webAct: Activity, webView: WebView?) {
    // Posted so the check runs on the view's thread. A URL whose query has do_webview_finish=1
    // closes the activity instead of going back, while any other value goes back. For example,
    // ?do_webview_finish=0 with history goes back.
    webView?.post {
        if (!webView.url.isNullOrEmpty()) {
            if (webView.url!!.contains("do_webview_finish")) {
                val uri = Uri.parse(webView.url)
                val queryNames = uri.queryParameterNames
                if (!queryNames.isNullOrEmpty()) {
                    if (queryNames.contains("do_webview_finish")) {
                        if (uri.getQueryParameter("do_webview_finish") == "1") {
                            webAct.finish()
                            return@post
                        }
                    }
                }
            }
        }
        // Without history the activity finishes, so back never leaves a blank WebView on screen.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            webAct.finish()
        }
    }
}

/**
 * 判断是否是scheme
 */
fun schemeJump(context: Context, url: String, showSchemeDialog: (Boolean, Intent) -> Unit) {
    var intent: Intent? = null
    try {
        // Parses intent: and other URIs. Clearing component and selector means the link cannot
        // name a target class, so it resolves like an implicit intent.
        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.component = null
        intent.selector = null
    } catch (e: Exception) {
    }
    // Parse failures are swallowed and leave intent null. The callback is called only with true,
    // and only when checkDeepLink finds a matching activity.
    if (intent != null && checkDeepLink(context, url)) {
        showSchemeDialog(true, intent)
    }
}

/**
 * 在manifest里面检查有没有匹配的activity
 */
fun checkDeepLink(context: Context, url: String): Boolean {
    // Parses the URL a second time in the same way. MATCH_DEFAULT_ONLY counts only activities that
    // accept CATEGORY_DEFAULT, which is what startActivity needs.
    if (url.isEmpty()) return false
    var intent: Intent? = null
    try {
        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.component = null
        intent.selector = null
    } catch (e: Exception) {
    }
    if (intent == null) {
        return false
    }
    if (context.packageManager == null) {
        return false
    }
    val resolves = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return resolves.size > 0
}

fun dealUrl(url: String): String {
    // Hosts are compared case-insensitively. A URL with no host falls to the else branch and comes
    // back unchanged.
    val host = Uri.parse(url).host ?: ""
    return if (host.equals("wjjh5.galdeza.com", true) || host.equals("wjjh5test.galdeza.com", true)) {
        dealwjjUrl(url)
    } else if (host.equals("manageshop.galdeza.com", true) || host.equals("managemall.galdeza.com", true)) {
        dealShopUrl(url)
    } else {
        url
    }
}

/**
 * 拼接公共参数
 */
fun dealwjjUrl(url: String): String {
    // The substring check is broader than the host check in dealUrl; it matches these names
    // anywhere in the string.
    if (url.contains("wjjh5.galdeza.com") || url.contains("wjjh5test.galdeza.com")) {
        val uri = Uri.parse(url)
        val netUrl = URL(url)
        val ref = netUrl.ref
        // Fragment parameters come from after the fragment's '?'. For example, #/pages/a?x=1&y=2
        // gives x=1 and y=2; a fragment without '?' gives null.
        val parameters: Map<String, String>? = if (!ref.isNullOrEmpty()) extractParameters(ref) else null
        // Opaque URIs such as mailto: skip the rebuild and come back unchanged at the end.
        if (!uri.isOpaque) {
            var fullUrl = url
            if (uri.queryParameterNames.size <= 0 && !url.contains("?")) {
                fullUrl += "?"
            }
            // 获取参数名称
            val keySet: MutableSet<String> = uri.queryParameterNames.toMutableSet()
            if (!parameters.isNullOrEmpty()) {
                keySet.addAll(parameters.keys)
            }
            if (!keySet.contains("sid")) {
                keySet.add("sid")
            }
            if (!keySet.contains("ver")) {
                keySet.add("ver")
            }
            if (!keySet.contains("plat")) {
                keySet.add("plat")
            }
            if (!keySet.contains("appId")) {
                keySet.add("appId")
            }
            if (!keySet.contains("wjjToken")) {
                keySet.add("wjjToken")
            }
            if (!keySet.contains("voteId")) {
                keySet.add("voteId")
            }
            if (!keySet.contains("sysTime")) {
                keySet.add("sysTime")
            }
            val builder = StringBuilder(url.substringBefore("?").substringBefore("#") + (if (ref.isNullOrEmpty()) "" else "#" + ref.substringBefore("?")))
            builder.append("?")
            for (key in keySet) {
                when (key) {
                    "sid" -> {
                        builder.append(key).append("=")
                            .append(Uri.encode(UserInfoStore.id)).append("&")
                    }

                    "ver" -> {
                        builder.append(key).append("=")
                            .append(Uri.encode(NetParamsConfig.instance().config?.appVerName))
                            .append("&")
                    }

                    "plat" -> {
                        builder.append(key).append("=a&")
                    }

                    "appId" -> {
                        builder.append(key).append("=")
                            .append(Uri.encode(NetParamsConfig.instance().config?.appId))
                            .append("&")
                    }

                    "wjjToken" -> {
                        builder.append(key).append("=").append(UserInfoStore.token)
                            .append("&")
                    }

                    "voteId" -> {
                        // The signed value from getSignSid changes with the calendar day, so a URL
                        // built on one day carries a different voteId on the next.
                        builder.append(key).append("=").append(getSignSid(UserInfoStore.id))
                            .append("&")
                    }

                    "sysTime" -> {
                        builder.append(key).append("=")
                            .append(System.currentTimeMillis().toString()).append("&")
                    }

                    else -> {
                        // Names found in the fragment are skipped here and added below with their
                        // raw fragment value, so fragment values win over query values of the same
                        // name. Query values are decoded by getQueryParameter and encoded again.
                        if (parameters.isNullOrEmpty() || !parameters.containsKey(key)) {
                            builder.append(key).append("=").append(Uri.encode(uri.getQueryParameter(key)))
                                .append("&")
                        }
                    }
                }
            }
            if (!parameters.isNullOrEmpty()) {
                // 添加锚点中的参数
                for ((key, value) in parameters) {
                    builder.append(key).append("=").append(value).append("&")
                }
            }
            // The last parameter always leaves a trailing '&', because the fixed keys are always
            // written, so this removes it.
            if (builder.isNotEmpty()) {
                builder.deleteCharAt(builder.length - 1)
            }
            return builder.toString()
        }
    }
    return url
}

/**
 * 判断是否是短链接
 */
internal fun isShortUrl(url: String): Boolean {
    // Matches the short-link host anywhere in the string, including inside a query value.
    return url.contains("dwz.galdeza.com")
}

internal suspend fun getRedirectUrl(context: Context, originalUrl: String?): String {
    // Offline, no request is made and the link only goes through dealUrl, so a short link stays
    // unresolved.
    if (originalUrl.isNullOrEmpty()) return ""
    if (!context.isCurrentlyConnected()) return dealUrl(originalUrl)
    // A new client is built for each call and closed in finally. checkHttpMethod = false lets
    // redirects be followed whatever the method, and each timeout is 5 seconds.
    val client = HttpClient(OkHttp) {
        install(Logging) { level = LogLevel.ALL }
        install(HttpRedirect) { checkHttpMethod = false }
        install(HttpTimeout) {
            requestTimeoutMillis = 5000L
            connectTimeoutMillis = 5000L
            socketTimeoutMillis = 5000L
        }
    }
    try {
        val response = client.request(originalUrl) {
            method = HttpMethod.Get
        }
        // response.request is the last request sent after redirects, so its URL is the resolved
        // target, which then goes through dealUrl.
        return dealUrl(response.request.url.toString())
    } catch (e: ResponseException) {
        return dealUrl(originalUrl)
    } catch (e: IOException) {
        return dealUrl(originalUrl)
    } finally {
        client.close()
    }
}

internal fun isMimeTypeSupported(context: Context, intent: Intent): Boolean {
    // True when at least one activity accepts the intent with CATEGORY_DEFAULT; no activity is
    // started here.
    val resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return resolveInfo != null
}

fun extractParameters(ref: String): Map<String, String>? {
    // Takes only the text between the first and second '?'. For example, /a?x=1?y=2 gives x=1. No
    // '?', or nothing after it, returns null.
    val params = if (ref.contains("?")) ref.split("?")[1] else ""
    if (params.isEmpty()) return null
    val parameterMap = mutableMapOf<String, String>()
    // 分割每个参数
    val pairs = params.split("&")
    // 遍历每个参数并将其存入Map中
    for (pair in pairs) {
        // A pair without '=' is dropped, a=  is kept with an empty value, and t=a=b keeps only a.
        // A repeated key keeps its last value.
        val keyValue = pair.split("=")
        // 确保参数分割正确
        if (keyValue.size > 1) {
            parameterMap[keyValue[0]] = keyValue[1]
        }
    }
    return parameterMap
}

fun dealShopUrl(url: String): String {
    val paramsMap = HashMap<String, String>()
    if (url.isNotEmpty()) {
        // With no '?', indexOf gives -1, so the whole URL is read as the parameter list; parts
        // without '=' are skipped.
        val paramsList = url.substring(url.indexOf("?") + 1).split("&")
        for (paramStr in paramsList) {
            if (paramStr.contains("=")) {
                val key = paramStr.substring(0, paramStr.indexOf("="))
                val value = paramStr.substring(paramStr.indexOf("=") + 1)
                if (key.isNotEmpty()) {
                    paramsMap[key] = value
                }
            }
        }
    }

    // uid and scene are always written. uid takes the current user id and scene is forced to app,
    // whatever the incoming values were.
    if (!paramsMap.containsKey("uid")) {
        paramsMap["uid"] = ""
    }
    if (!paramsMap.containsKey("scene")) {
        paramsMap["scene"] = ""
    }

    val builder = StringBuilder(url.split("?")[0])
    builder.append("?")
    paramsMap.forEach { key, value ->
        if (key == "uid") {
            builder.append(key).append("=").append(Uri.encode(UserInfoStore.id)).append("&")
        } else if (key == "scene") {
            builder.append(key).append("=").append("app").append("&")
        } else {
            builder.append(key).append("=").append(value).append("&")
        }
    }
    if (builder.isNotEmpty()) {
        builder.deleteCharAt(builder.length - 1)
    }
    return builder.toString()
}

fun getSignSid(sid: String): String {
    val sdf = SimpleDateFormat("yyyyMMdd")
    // The user id is joined to today's date, yyyyMMdd in the device's default time zone, so the
    // signature changes at local midnight.
    val signSource = "${sid}${sdf.format(Date(System.currentTimeMillis()))}"
    return DESUtil.encrypt(signSource, NetParamsConfig.instance().config?.appKey ?: "")
}

/**
 * 流光动画效果
 */
fun Modifier.shimmerBackground(shape: Shape = RectangleShape): Modifier = composed {
    // composed gives each element its own infinite transition. The offset runs from 0 to 400 over
    // 1500 ms and restarts.
    val infiniteTransition = rememberInfiniteTransition()
    val translateAnimation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 400f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // The gradient is 100 px along the diagonal and moves with the offset. Mirror tiling repeats
    // it, so light and dark bands sweep across the whole shape.
    then(
        background(
            brush = Brush.linearGradient(
                colors = listOf(Color.LightGray.copy(alpha = 0.9f), Color.LightGray.copy(alpha = 0.4f)),
                start = Offset(translateAnimation, translateAnimation),
                end = Offset(translateAnimation + 100f, translateAnimation + 100f), tileMode = TileMode.Mirror
            ),
            shape = shape
        )
    )
}

/**
 * 像素dp转换
 */
fun px2dp(context: Context, pxVal: Float): Float {
    // Divides by display density. For example, 300 px at density 2 gives 150 dp.
    val scale = context.resources.displayMetrics.density
    return (pxVal / scale)
}
