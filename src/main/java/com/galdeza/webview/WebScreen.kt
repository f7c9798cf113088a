/*
 * Builds the web page screen. Page state lives in remembered holders that are handed to the web
 * view client, the chrome client and WebViewScreenContent, so whatever they write recomposes this
 * screen. URLs are resolved into dealUrlHolder both at start, for short links, and after a login
 * change. Activity results go back to the page as JavaScript calls, and the open-app, microphone
 * and loading dialogs show while their flags are set. Back presses walk the page history only
 * while canGoBack is true.
 */
package com.galdeza.webview

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.media.media.entity.Media
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.LoadingDialog
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.google.accompanist.web.rememberWebViewState
import kotlinx.coroutines.launch

/**
 * WebAct's screen: the title bar over the page. Back goes through the page history first; the
 * bridge is registered when the WebView is created.
 */
@Composable
fun WebScreen(
    url: String,
    showToolbar: Boolean,
    currentTitle: String?,
    isInMultiWindowMode: Boolean,
    showAIEditRoleBtn: Boolean,
    webViewHelper: WebViewHelper?,
    onBack: () -> Unit,
) {
    // The cast requires the screen to be hosted in an Activity, which the permission request and
    // the starting of other apps both need.
    val context = LocalContext.current as Activity
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Starts from the stored AppInfoStore.appInfo and follows the data store flow after that.
    val appInfo = with(AppInfoStore) { context.appInfoStoreFlow }.collectAsState(initial = AppInfoStore.appInfo)

    // 短链接先解析出真实地址
    val dealUrlHolder = remember { mutableStateOf(if (isShortUrl(url)) "" else dealUrl(url)) }
    // For a short URL the page state starts with an empty address until resolveDealUrl is run with
    // it; any other URL goes through dealUrl at once.
    val webViewState = rememberWebViewState(dealUrlHolder.value)
    val webViewStateHolder = remember { mutableStateOf(webViewState) }
    val webView = remember { mutableStateOf<WebView?>(null) }
    val androidInterface = remember { mutableStateOf<AndroidInterface?>(null) }
    val hasRedirect = remember { mutableStateOf(false) }
    val showError = remember { mutableStateOf(false) }
    val errorType = remember { mutableStateOf(ErrorType.NONE) }
    val canGoBack = remember { mutableStateOf(false) }
    val titleStr = remember { mutableStateOf(currentTitle ?: "") }
    val loginJumpUrl = remember { mutableStateOf("") }
    val showDownDialog = remember { mutableStateOf(false) }
    val showSchemeDialog = remember { mutableStateOf(false) }
    val schemeIntent = remember { mutableStateOf(Intent()) }
    val showPermissionExplain = remember { mutableStateOf(false) }
    val showPermissionRationale = remember { mutableStateOf(false) }
    val requestPermission = remember { mutableStateOf("") }
    val permissionNeverAsk = remember { mutableStateOf(false) }
    val filePathCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    val showLoadingMessage = remember { mutableStateOf("") }
    val disableAutoPlayAudio = remember { mutableStateOf(AppInfoStore.disable_auto_play_audio) }

    LaunchedEffect(url, hasRedirect.value) {
        // Setting hasRedirect restarts this effect because it is a key, but the check then fails,
        // so resolution runs only while hasRedirect is false.
        if (isShortUrl(url) && !hasRedirect.value) {
            resolveDealUrl(context, url, dealUrlHolder)
            hasRedirect.value = true
        }
    }
    // 登录状态变化后重新打开登录前访问的页面
    val firstLogin = remember { mutableStateOf(appInfo.value.login) }
    LaunchedEffect(appInfo.value.login) {
        // The comparison is against the login flag recorded last, so both logging in and logging
        // out cause a reload. loginJumpUrl is used when it is set, and the screen's own url
        // otherwise. The recorded flag is then updated so each change reloads once.
        if (firstLogin.value != appInfo.value.login) {
            resolveDealUrl(context, loginJumpUrl.value.ifEmpty { url }, dealUrlHolder)
            firstLogin.value = appInfo.value.login
        }
    }

    val fileChooserLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // parseResult turns the result code and intent into the Uri array the page asked for;
            // the callback is then cleared so one request is answered only once.
            filePathCallback.value?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data))
            filePathCallback.value = null
        }
    // 支付、登录、相册选择的返回结果
    val activityResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result without an intent carries nothing to pass on and is dropped.
            val data = it.data ?: return@rememberLauncherForActivityResult
            if (it.resultCode == Activity.RESULT_OK && data.hasExtra("pay_type")) {
                // Needs RESULT_OK and a pay_type extra; when is_shop is true the page's payFinish
                // is called, otherwise the page hears back only when pay_state is 1.
                if (data.getBooleanExtra("is_shop", false)) {
                    webView.value?.loadUrl("javascript:payFinish()")
                } else if (data.getIntExtra("pay_state", 0) == 1) {
                    val orderId = data.getStringExtra("order_id") ?: ""
                    // Example: order_id 42 makes the page run wjjHtmlPullAppPayCallback with
                    // {"orderId":"42","payStatus":0}; a missing order_id sends an empty orderId.
                    webView.value?.loadUrl("javascript:wjjHtmlPullAppPayCallback('{\"orderId\":\"${orderId}\",\"payStatus\":0}')")
                }
            } else if (it.resultCode == 19901026 && data.hasExtra("select_result")) {
                // From TIRAMISU on, the typed getter is used; older releases need the untyped one.
                val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableArrayListExtra("select_result", Media::class.java)
                } else {
                    data.getParcelableArrayListExtra<Media>("select_result")
                }
                if (!list.isNullOrEmpty()) {
                    coroutineScope.launch {
                        // The lambda writes showLoadingMessage, which shows the LoadingDialog at
                        // the bottom of this screen while it is non-empty.
                        selectMedia(coroutineScope, context, list, { msg -> showLoadingMessage.value = msg }, webView.value)
                    }
                }
            }
        }

    val webViewClient = remember {
        // Remembered without keys, so the same client and its state holders are kept for the whole
        // life of the screen; enableJumpToNewAct is false here.
        WebViewScreenWebViewClient(
            appInfo, loginJumpUrl, showError, context, webView, canGoBack, errorType, dealUrlHolder,
            enableJumpToNewAct = false, showDownDialog, schemeIntent, showSchemeDialog
        )
    }
    // Rebuilt when multi-window mode changes, because that flag is passed into the client as a
    // plain value.
    val webChromeClient = remember(isInMultiWindowMode) {
        WebViewScreenChromeClient(
            context, showPermissionExplain, showPermissionRationale, requestPermission, permissionNeverAsk,
            currentTitle, titleStr, webViewHelper, isInMultiWindowMode, webView, showError, errorType,
            fileChooserLauncher, filePathCallback
        )
    }

    // The sound toggle appears only on pages whose address contains /pages/index/index.
    val showVoiceIcon = dealUrlHolder.value.contains("/pages/index/index")
    TopBarContentView(
        modifier = Modifier.fillMaxSize().then(if (showToolbar) Modifier else Modifier.statusBarsPadding()),
        title = titleStr.value,
        back = onBack,
        moreIcon1 = if (showAIEditRoleBtn) R.mipmap.icon_web_more else null,
        moreIcon1Click = { AndroidCallJS.ymAiEditRole(webView.value) },
        moreIcon2 = if (!showVoiceIcon) null else if (!disableAutoPlayAudio.value) R.drawable.shengyin else R.drawable.shengyinguanbi,
        moreIcon2Click = {
            disableAutoPlayAudio.value = !disableAutoPlayAudio.value
            coroutineScope.launch { context.saveAutoPlayAudioState(disableAutoPlayAudio, webView) }
        },
        showTopBar = showToolbar,
    ) {
        // WebViewScreenContent returns a composable, and the trailing call invokes it at once
        // inside the top bar's content slot.
        WebViewScreenContent(
            appInfo, Modifier, false, WebPageLocation.NORMAL, coroutineScope, {}, context,
            activityResultLauncher, webViewClient, webChromeClient, { WebView(it) }, webViewStateHolder,
            webView, androidInterface, hasRedirect, showError, "", errorType, snackbarHostState
        )()
    }
    ToastContent(Modifier.fillMaxSize(), snackbarHostState)

    // 打开其他应用提示
    if (showSchemeDialog.value || showDownDialog.value) {
        // Clears both flags, since one dialog serves both the download prompt and the
        // open-another-app prompt.
        val close = {
            showSchemeDialog.value = false
            showDownDialog.value = false
        }
        CustomDialogWithTwoBtn(
            title = "提示",
            content = if (showDownDialog.value) "是否去下载" else "即将离开元码，打开其他应用",
            onCancel = close,
            onConfirm = {
                try {
                    // Both prompts start the same schemeIntent; when no app can handle it, a
                    // snackbar is shown instead of crashing, and the dialog closes either way.
                    context.startActivity(schemeIntent.value)
                } catch (e: ActivityNotFoundException) {
                    coroutineScope.launch { showNotInstalled(snackbarHostState) }
                }
                close()
            },
        )
    }
    // 麦克风权限说明
    if (showPermissionExplain.value) {
        // Confirming asks for RECORD_AUDIO with request code 1 and clears all three permission
        // flags, so the explanation stays hidden until showPermissionExplain is set again.
        CustomDialogWithTwoBtn(
            title = "麦克风权限使用说明：",
            content = "用于语音输入",
            onCancel = { showPermissionExplain.value = false },
            onConfirm = {
                // The chrome client maps only audio capture to a permission.
                ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
                showPermissionExplain.value = false
                showPermissionRationale.value = false
                permissionNeverAsk.value = false
            },
        )
    }
    // Any non-empty message shows the modal loading dialog; clearing the message removes it.
    if (showLoadingMessage.value.isNotEmpty()) {
        LoadingDialog(showLoadingMessage.value)
    }
    // Enabled only while canGoBack is true, so on the first page the back press falls through to
    // the activity's other back handlers.
    BackHandler(enabled = canGoBack.value) {
        webView.value?.goBack()
    }
}
