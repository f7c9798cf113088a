/*
 * Hosts WebScreen for a url passed as an extra, with a WebViewHelper created in onCreate.
 * Multi-window mode lives in Compose state and the button flag in a StateFlow, so a change to
 * either recomposes the screen. onMultiWindowModeChanged keeps the mode current and may call the
 * helper's fullScreen. startWebAct builds the launching intent.
 */
package com.galdeza.webview

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.WindowCompat
import kotlinx.coroutines.flow.MutableStateFlow

class WebAct : ComponentActivity() {

    /**
     * Null until the mode is first read; the screen treats null as not in multi-window
     * mode.
     */
    var isInMultiWindowMode: Boolean? by mutableStateOf<Boolean?>(null)

    var webViewHelper: WebViewHelper? = null
    val showAIEditRoleBtn: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.webViewHelper = WebViewHelper()
        // isInMultiWindowMode() exists only from API 24. On older devices the property stays null,
        // which WebScreen receives as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.isInMultiWindowMode = super.isInMultiWindowMode()
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A missing url becomes an empty string, and showTitle defaults to true. startWebAct never
        // sets showTitle, so its pages always get the toolbar.
        val currentUrl = intent.getStringExtra("url")
        val showToolbar = intent.getBooleanExtra("showTitle", true)
        val currentTitle = intent.getStringExtra("title")
        setContent {
            WebScreen(
                url = currentUrl ?: "",
                showToolbar = showToolbar,
                currentTitle = currentTitle,
                isInMultiWindowMode = isInMultiWindowMode == true,
                showAIEditRoleBtn = showAIEditRoleBtn.collectAsState().value,
                webViewHelper =  webViewHelper
            ) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        this.isInMultiWindowMode = isInMultiWindowMode
        // fullScreen is called again, with false, only when leaving split screen in portrait while
        // the helper reports full screen. Any other change just updates the state.
        if (!isInMultiWindowMode && (webViewHelper?.isFullScreen() == true) && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            webViewHelper?.fullScreen(this, isInMultiWindowMode)
        }
    }
}

/**
 * Opens url in WebAct; a title, when given, is shown instead of the page's own. WebAct plays any
 * page's video full screen, so fullscreenVideo asks for nothing more.
 */
fun startWebAct(context: Context, url: String?, fullscreenVideo: Boolean = false, title: String? = null) {
    val intent = Intent(context, WebAct::class.java)
    intent.putExtra("url", url)
    intent.putExtra("title", title)
    context.startActivity(intent)
}
