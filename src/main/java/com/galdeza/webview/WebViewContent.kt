/*
 * Composes the web screen's page view together with an error overlay. WebViewContent delegates
 * rendering to LocalWebViewFun, which publishes the created WebView and its JavaScript bridge
 * through the caller's MutableState holders, so the retry action and other callers can reach them.
 * A second instance is composed while hasRedirect is true, and clearing that flag removes it. The
 * overlay follows showError, and its retry checks connectivity before acting.
 */
package com.galdeza.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galdeza.data.local.datastore.proto.AppInfo
import com.galdeza.data.net.util.isCurrentlyConnected
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.rememberErrorContentState
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns all mutable inputs; this composable reads appInfo, showError, errorType and
 * hasRedirect, and writes webView, androidInterface and hasRedirect.
 */
@Composable
fun WebViewContent(
    appInfo: State<AppInfo>,
    modifier: Modifier,
    enableVerticalScroll: Boolean,
    webPageLocation: WebPageLocation,
    coroutineScope: CoroutineScope,
    onChangeScroll: (Boolean) -> Unit,
    activity: Activity,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    webViewClient: AccompanistWebViewClient,
    webChromeClient: AccompanistWebChromeClient,
    factory: Context.() -> WebView,
    webViewState: MutableState<WebViewState>,
    webView: MutableState<WebView?>,
    androidInterface: MutableState<AndroidInterface?>,
    hasRedirect: MutableState<Boolean>,
    showError: MutableState<Boolean>,
    errorMsg: String,
    errorType: MutableState<ErrorType>,
    snackbarHostState: SnackbarHostState
) {
    // The two branches are separate call sites, so flipping login disposes one WebView and creates
    // another, running onCreated again.
    if (appInfo.value.login) {
        LocalWebViewFun(
            modifier = modifier,
            enableVerticalScroll = enableVerticalScroll,
            webPageLocation = webPageLocation,
            coroutineScope = coroutineScope,
            onChangeScroll = onChangeScroll,
            activity = activity,
            activityResultLauncher = activityResultLauncher,
            webViewClient = webViewClient,
            webChromeClient = webChromeClient,
            factory = factory,
            webViewState = webViewState,
            webView = webView,
            androidInterface = androidInterface
        )
    } else {
        LocalWebViewFun(
            modifier = modifier,
            enableVerticalScroll = enableVerticalScroll,
            webPageLocation = webPageLocation,
            coroutineScope = coroutineScope,
            onChangeScroll = onChangeScroll,
            activity = activity,
            activityResultLauncher = activityResultLauncher,
            webViewClient = webViewClient,
            webChromeClient = webChromeClient,
            factory = factory,
            webViewState = webViewState,
            webView = webView,
            androidInterface = androidInterface
        )
    }

    //短链接跳转导致二次重定向的情况
    if (hasRedirect.value) {
        // While true, a second WebView is composed from the same state holders, so its onCreated
        // overwrites webView and androidInterface with the newer view and bridge.
        LocalWebViewFun(
            modifier = modifier,
            enableVerticalScroll = enableVerticalScroll,
            webPageLocation = webPageLocation,
            coroutineScope = coroutineScope,
            onChangeScroll = onChangeScroll,
            activity = activity,
            activityResultLauncher = activityResultLauncher,
            webViewClient = webViewClient,
            webChromeClient = webChromeClient,
            factory = factory,
            webViewState = webViewState,
            webView = webView,
            androidInterface = androidInterface
        )
    }


    // Content inside is composed only while showError is true or the exit animation is still
    // running.
    AnimatedVisibility(
        visible = showError.value,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The state object survives recompositions and is re-synced with errorType on each one, so
        // a new type shows without recreating it.
        val errorState = rememberErrorContentState()
        errorState.updateErrorType(errorType.value)
        DefaultErrorContent(
            errorMsg = errorMsg,
            errorContentState = errorState,
            retryString = "重试",
            onRetry = remember(activity, coroutineScope) {
                {
                    // Offline, only a snackbar is shown; it is launched in coroutineScope because
                    // showSnackbar suspends.
                    if (!activity.isCurrentlyConnected()) {
                        coroutineScope.launch { snackbarHostState.showSnackbar("当前无网络") }
                    } else {
                        // url is null before a page loads, and orEmpty gives isShortUrl a non-null
                        // string.
                        webView.value?.url.orEmpty().apply {
                            if (isShortUrl(this)) {
                                // Clearing the flag drops the redirect WebView from composition
                                // instead of reloading the short link.
                                hasRedirect.value = false
                            } else {
                                // The safe call makes this a no-op when no WebView has been stored
                                // yet.
                                webView.value?.reload()
                            }
                        }
                    }
                }
            }
        )
    }
}


/**
 * Wraps the accompanist WebView composable: it configures each newly created view and stores it
 * and a fresh bridge in the shared holders, while navigation is left to the supplied clients and
 * factory.
 */
@Composable
private fun LocalWebViewFun(
    modifier: Modifier,
    enableVerticalScroll: Boolean,
    webPageLocation: WebPageLocation,
    coroutineScope: CoroutineScope,
    onChangeScroll: (Boolean) -> Unit,
    activity: Activity,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    webViewClient: AccompanistWebViewClient,
    webChromeClient: AccompanistWebChromeClient,
    factory: Context.() -> WebView,
    webViewState: MutableState<WebViewState>,
    webView: MutableState<WebView?>,
    androidInterface: MutableState<AndroidInterface?>
) {
    // With captureBackPresses false, this composable does not turn back presses into page-back
    // navigation; vertical scrolling is added only when enableVerticalScroll is set.
    WebView(
        state = webViewState.value,
        modifier = modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .imePadding()
            .then(if (enableVerticalScroll) Modifier.verticalScroll(rememberScrollState()) else Modifier),
        captureBackPresses = false,
        onCreated = remember(webPageLocation, coroutineScope, onChangeScroll, activity, activityResultLauncher) {
            {
                // This must be stored first because the bridge below is built from webView.value,
                // so the bridge receives this view and not a previous one.
                webView.value = it
                it.requestFocusFromTouch()
                it.initTopAndBottomTouchListener(
                    webPageLocation = webPageLocation,
                    coroutineScope = coroutineScope,
                    onChangeScroll = onChangeScroll
                )
                it.settings.javaScriptEnabled = true
                it.settings.loadWithOverviewMode = true
                it.settings.cacheMode = WebSettings.LOAD_DEFAULT
                it.settings.domStorageEnabled = true
                it.settings.databaseEnabled = false
                it.settings.mediaPlaybackRequiresUserGesture = false
                // The suffix is appended to this new view's own default string, so each view
                // carries it once.
                it.settings.userAgentString = "${it.settings.userAgentString}; yuanma"
                // A new bridge is created for every view, and androidInterface is replaced each
                // time.
                val bridge = AndroidInterface(webView.value, activity, activityResultLauncher)
                androidInterface.value = bridge
                // Pages call the bridge as window.obj or window.Android.
                it.addJavascriptInterface(bridge, "obj")
                it.addJavascriptInterface(bridge, "Android")
            }
        },
        client = webViewClient,
        chromeClient = webChromeClient,
        factory = factory
    )
}
