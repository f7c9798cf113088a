/*
 * Bundles every input a web view screen needs and, when invoked as a composable, places
 * WebViewContent inside a Surface that fills the available space. Each constructor argument is
 * forwarded unchanged, so the State and MutableState holders given here are the same objects
 * WebViewContent receives, and any value written to them there is seen by the code that created
 * them. Nothing in this class reads or changes that state itself.
 */
package com.galdeza.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.galdeza.data.local.datastore.proto.AppInfo
import com.galdeza.ui.components.ErrorType
import com.google.accompanist.web.WebViewState
import kotlinx.coroutines.CoroutineScope

/**
 * All fields are read-only and set once, so changing a client, factory or flag means building a
 * new instance; only the contents of the holders can change afterwards.
 */
class WebViewScreenContent(
    private val appInfoHolder: State<AppInfo>,
    private val modifier: Modifier,
    private val enableVerticalScroll: Boolean,
    private val webPageLocation: WebPageLocation,
    private val coroutineScope: CoroutineScope,
    private val onChangeScroll: (Boolean) -> Unit,
    private val context: Activity,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val webViewClient: WebViewScreenWebViewClient,
    private val webChromeClient: WebViewScreenChromeClient,
    private val factory: (Context) -> WebView,
    private val webViewStateHolder: MutableState<WebViewState>,
    private val webViewHolder: MutableState<WebView?>,
    private val androidInterfaceHolder: MutableState<AndroidInterface?>,
    private val hasRedirectHolder: MutableState<Boolean>,
    private val showErrorHolder: MutableState<Boolean>,
    private val errorMsg: String,
    private val errorTypeHolder: MutableState<ErrorType>,
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * As an operator, an instance can be called like a composable function, which is only allowed
     * from another composable.
     */
    @Composable
    operator fun invoke() {
        // The Surface always fills the space with a fresh Modifier, while the caller's modifier is
        // handed to WebViewContent instead.
        Surface(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
            // Arguments are renamed on the way: context becomes activity, and each holder drops
            // its Holder suffix.
            WebViewContent(
                appInfo = appInfoHolder,
                modifier = modifier,
                enableVerticalScroll = enableVerticalScroll,
                webPageLocation = webPageLocation,
                coroutineScope = coroutineScope,
                onChangeScroll = onChangeScroll,
                activity = context,
                activityResultLauncher = activityResultLauncher,
                webViewClient = webViewClient,
                webChromeClient = webChromeClient,
                factory = factory,
                webViewState = webViewStateHolder,
                webView = webViewHolder,
                androidInterface = androidInterfaceHolder,
                hasRedirect = hasRedirectHolder,
                showError = showErrorHolder,
                errorMsg = errorMsg,
                errorType = errorTypeHolder,
                snackbarHostState = snackbarHostState,
            )
        }
    }
}
