/*
 * Steers navigation and error reporting for the screen's WebView by writing Compose state rather
 * than showing UI itself. onPageStarted clears the error overlay. The finish and error callbacks
 * set errorType to OTHER when the device is online or NETWORK when it is offline, then raise
 * showError; the chrome client's progress handler reads the same two fields.
 * shouldOverrideUrlLoading sorts each link into a scheme jump, an external-host dialog, a new
 * WebAct, a blocked .apk, or loading in place, with dealUrl taken as the page's own address. While
 * the user is logged out, every visited URL is written to loginJumpUrl.
 */
package com.galdeza.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.data.local.datastore.proto.AppInfo
import com.galdeza.data.net.util.isCurrentlyConnected
import com.galdeza.ui.components.ErrorType
import com.google.accompanist.web.AccompanistWebViewClient

class WebViewScreenWebViewClient(
    private val appInfo: State<AppInfo>,
    private val loginJumpUrl: MutableState<String>,
    private val showError: MutableState<Boolean>,
    private val context: Activity,
    private val webView: MutableState<WebView?>,
    private val canGoBack: MutableState<Boolean>,
    private val errorType: MutableState<ErrorType>,
    private val dealUrl: MutableState<String>,
    private val enableJumpToNewAct: Boolean,
    private val showDownDialog: MutableState<Boolean>,
    private val schemeIntent: MutableState<Intent>,
    private val showSchemeDialog: MutableState<Boolean>
) : AccompanistWebViewClient() {
    /**
     * 未登录时记录当前访问的url
     * */
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        url?.let {
            if (!appInfo.value.login) {
                // Each visit overwrites the previous value, so only the latest URL is kept.
                loginJumpUrl.value = it
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Clearing at the start of each load keeps an error from the previous page off the new
        // one; later callbacks raise it again if this load fails.
        showError.value = false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Back availability is read from the WebView held in state, not from the view argument; a
        // null WebView gives false.
        canGoBack.value = webView.value?.canGoBack() == true
        // A page that finishes while the device is offline is shown as a network failure even if
        // no error callback fired.
        if (!context.isCurrentlyConnected()) {
            errorType.value = ErrorType.NETWORK
            showError.value = true
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)

        // Only a failure whose URL exactly matches dealUrl raises the overlay, so failures of
        // sub-resources at other URLs are ignored.
        if (request?.url.toString() != "" && request?.url.toString().length > 0 && request?.url.toString() == dealUrl.value) {
            errorType.value = if (context.isCurrentlyConnected()
            ) ErrorType.OTHER else ErrorType.NETWORK
            showError.value = true
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        //排除我们不需要的网络错误，判断请求主机是否在特定的黑名单中。
        //如果主机包含"wechat"或"weixin"，则不处理该错误。
        if (request != null && request.url != null && !TextUtils.isEmpty(request.url.path)) {
            if (!request.isForMainFrame) {
                return
            }
            // Hierarchical URLs are judged by host. A host containing either excluded substring is
            // ignored, and every other host raises the overlay; for example, a 404 on any other
            // main-frame page shows OTHER when the device is online.
            if (!request.url.isOpaque) {
                val host = request.url.host ?: ""
                if (host.contains("wechat") || host.contains("weixin")) {
                    return
                }
                errorType.value = if (context.isCurrentlyConnected()
                ) ErrorType.OTHER else ErrorType.NETWORK
                showError.value = true
            } else {
                // Opaque URLs have no host, so they fall back to the exact dealUrl match used in
                // onReceivedError.
                if (request.url.toString() == dealUrl.value) {
                    errorType.value = if (context.isCurrentlyConnected()
                    ) ErrorType.OTHER else ErrorType.NETWORK
                    showError.value = true
                }
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancelling stops the load of any page with a certificate problem, and no screen state is
        // changed here.
        handler?.cancel()
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val url = request?.url.toString()
        when {
            // Non-HTTP schemes never load in the WebView; schemeJump is given a callback that sets
            // whether the scheme dialog shows and with which intent.
            !url.startsWith("http:") && !url.startsWith("https:") -> {
                schemeJump(context, url) { show, intent ->
                    showSchemeDialog.value = show
                    schemeIntent.value = intent
                }
                return true
            }

            else -> {
                var jumpUrlPart: String
                var toUrl = url
                var fromUrl: String? = webView.value?.url
                try {
                    jumpUrlPart = toUrl.split("://")[1]
                    if (fromUrl != null) {
                        try {
                            fromUrl = fromUrl.split("://")[1]
                        } catch (e: Exception) {
                            // 解析失败时保留完整url
                        }
                    }
                } catch (e: Exception) {
                    jumpUrlPart = toUrl
                }
                // openinstall 链接交给 schemeJump 处理
                if (toUrl.startsWith("https://app-your-app-key.openinstall.io")) {
                    // This host also goes to schemeJump, but its result drives the download dialog
                    // instead of the scheme dialog. Control then reaches the final return true, so
                    // the WebView does not load it.
                    schemeJump(context, toUrl) { show, intent ->
                        showDownDialog.value = show
                        schemeIntent.value = intent
                    }
                } else if (toUrl.endsWith(".apk")) {
                    // Returning true with no other action keeps a direct .apk link from loading in
                    // the page.
                    return true
                } else {
                    // This path stays in the current WebView and skips the host check.
                    if (toUrl.contains("h5.example/chatgpt")) return false
                    // A page of another host goes to the browser, never into this WebView with the bridge.
                    if (!Uri.parse(toUrl).host.equals(Uri.parse(dealUrl.value).host, true)) {
                        schemeIntent.value = Intent(Intent.ACTION_VIEW, Uri.parse(toUrl))
                        showSchemeDialog.value = true
                        return true
                    }
                    // With new activities disabled, same-host links load in place.
                    if (!enableJumpToNewAct) return false
                    if (jumpUrlPart.isNotEmpty()) {
                        // With no current page to compare against, the link loads in place.
                        if (fromUrl == null || fromUrl.isEmpty()) {
                            return false
                        }
                        // A target contained in the current scheme-less URL loads in place; for
                        // example, a.test/x is contained in a.test/x?y=1. Any other target opens
                        // in a new WebAct and this WebView keeps its page.
                        if (fromUrl.contains(jumpUrlPart)) return false
                        startWebAct(context, toUrl)
                        return true
                    } else return false
                }
            }
        }
        return true
    }
}
