/*
 * Bridges WebView chrome events into Compose state held by the screen: permission requests, page
 * titles, fullscreen video, prompt-based navigation, loading progress and file picking. Most
 * handlers don't answer the page directly; they write MutableState values that the screen observes
 * to show dialogs, titles or overlays. The file chooser's page callback is kept in shared state
 * until a picked result, or null, is passed to it, and any pending callback is cancelled with null
 * before a new one is stored. Progress updates share showError and errorType with the
 * WebViewClient, so the order of their writes decides which overlay is shown.
 */
package com.galdeza.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.apmplus.hybrid.webview.HybridMonitorManager
import com.galdeza.core.songLE
import com.galdeza.ui.components.ErrorType
import com.galdeza.webview.interfaces.webJump
import com.google.accompanist.web.AccompanistWebChromeClient

class WebViewScreenChromeClient(
    //私有的上下文
    private val context: Activity,
    private val showPermissionExplain: MutableState<Boolean>,
    private val showPermissionRationale: MutableState<Boolean>,
    private val requestPermission: MutableState<String>,
    private val permissionNeverAsk: MutableState<Boolean>,
    private val title: String?,
    private val titleStr: MutableState<String>,
    //视频全屏播放会用到
    private val webViewHelper: WebViewHelper?,
    private val isInMultiWindowMode: Boolean?,
    private val webView: MutableState<WebView?>,
    private val showError: MutableState<Boolean>,
    private val errorType: MutableState<ErrorType>,
    private val fileChooserLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val filePathCallback: MutableState<ValueCallback<Array<Uri>>?>
) : AccompanistWebChromeClient() {

    /**
     * Only the audio-capture resource is mapped to a runtime permission, and a request without it
     * is denied. When the permission is already held, every resource in the request is granted at
     * once, including any others that came with the audio capture.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        request?.apply {
            val permission = when {
                resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) -> Manifest.permission.RECORD_AUDIO
                // 可以在这里添加其他权限映射
                else -> null
            }
            if (permission != null) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    grant(resources)
                } else {
                    // When the permission is missing, the explain flag is raised first. The
                    // rationale check then decides between offering to ask again, with the
                    // permission stored for that request, and flagging it as never-ask.
                    showPermissionExplain.value = true
                    //如果应该显示权限说明时:在此时第一次是不在的，当用户拒绝过一次后会显示权限说明，并弹出
                    if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                        showPermissionRationale.value = true
                        requestPermission.value = permission
                    } else {
                        permissionNeverAsk.value = true
                        return
                    }
                }
            } else {
                // 对于未知或不支持的权限类型，可以选择拒绝
                deny()
            }
        }
    }

    /**
     * The page title is used only when no fixed title was passed to the constructor. A null or
     * empty page title, or one containing the filtered phrase, leaves titleStr unchanged.
     */
    override fun onReceivedTitle(view: WebView, titleString: String?) {
        super.onReceivedTitle(view, title)
        if (title.isNullOrEmpty()) {
            if (!titleString.isNullOrEmpty()) {
                if (!titleString.contains("示例影音")) {
                    titleStr.value = titleString
                }
            }
        }
    }

    /**
     * Fullscreen video goes through the helper, which takes the activity cast to WebAct; the cast
     * throws ClassCastException if another Activity hosts this client. A null multi-window flag
     * counts as false.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        webViewHelper?.showCustomView(
            context as WebAct, view, isInMultiWindowMode ?: false, callback
        )
    }

    /**
     * Leaves fullscreen through the same helper, passing the WebView currently held in state; a
     * null multi-window flag again counts as false.
     */
    override fun onHideCustomView() {
        webViewHelper?.hideCustomView(
            context as WebAct, webView.value, isInMultiWindowMode == true
        )
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        val uri = Uri.parse(message)

        if (uri.scheme == "video" && uri.authority == "vod") {
            // A missing id becomes an empty string rather than stopping the jump. confirm() lets
            // the page's prompt() call return.
            val contentId = uri.getQueryParameter("contentId") ?: ""
            webJump?.jumpVod(context, contentId, "1")
            result?.confirm()
            return true
        } else if (uri.scheme == "video" && uri.authority == "album") {
            val aid = uri.getQueryParameter("aid")
            webJump?.jumpVod(context, aid ?: "", "album_video")
            result?.confirm()
            return true
        }

        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The loading overlay is driven only while no hard error is showing: progress below 90
        // shows LOADING, and 90 or above hides the overlay. An OTHER or NETWORK error stays up
        // through later progress; for example, an error raised at 40 is still shown at 100.
        if (!showError.value || ((errorType.value != ErrorType.OTHER && errorType.value != ErrorType.NETWORK))) {
            if (newProgress < 90) {
                errorType.value = ErrorType.LOADING
                showError.value = true
            } else {
                showError.value = false
            }
        }
        // Progress is forwarded to the hybrid monitor on every call, whatever the overlay state.
        HybridMonitorManager.getInstance().onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView?, callback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
    ): Boolean {
        filePathCallback.value?.onReceiveValue(null)
        filePathCallback.value = callback
        // 判断当前Android系统是否兼容选定的文件类型
        fileChooserParams?.createIntent()?.also { intent ->
            try {
                val isSupported = isMimeTypeSupported(context, intent)
                "选择指定 ${intent.type} 类型文件, 当前系统兼容情况 :  $isSupported".songLE()
                if (!isSupported) {
                    intent.type = "*/*"
                }
                fileChooserLauncher.launch(intent)
                return true
            } catch (e: Exception) {
                // If building or launching the intent throws, the stored callback gets null and is
                // cleared, so the page is not left waiting; false tells the WebView that no
                // chooser was shown.
                filePathCallback.value?.onReceiveValue(null)
                filePathCallback.value = null
                return false
            }
        }
        // Reached when the params are null or yield no intent; the new callback stays in state.
        return false
    }
}
