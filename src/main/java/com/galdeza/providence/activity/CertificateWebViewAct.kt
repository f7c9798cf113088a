/*
 * Shows one web page in a Compose WebScreen with a toolbar, building the URL from the "uri" extra
 * and, when present, the "vsid" extra. A new WebViewHelper is made on each onCreate and handed to
 * the screen. The screen's back action goes through the back dispatcher, which closes the activity
 * unless another callback takes it.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.galdeza.webview.WebScreen
import com.galdeza.webview.WebViewHelper

/**
 * The certificate pages of the digital-authentication overview: opens the page of the "uri" extra
 * for the real-name user of the "vsid" extra, the way WebAct opens its pages.
 */
class CertificateWebViewAct : ComponentActivity() {

    var webViewHelper: WebViewHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again on every onCreate, so a recreated activity gets a new helper rather than the
        // old one.
        webViewHelper = WebViewHelper()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val uri = intent.getStringExtra("uri") ?: ""
        val vsid = intent.getStringExtra("vsid") ?: ""
        // The pages route after "#", so the user goes as a query of the route.
        val url = if (vsid.isEmpty()) uri else "$uri?vsid=$vsid"
        setContent {
            WebScreen(
                url = url,
                showToolbar = true,
                currentTitle = null,
                isInMultiWindowMode = false,
                showAIEditRoleBtn = false,
                webViewHelper = webViewHelper
            ) {
                // Sends the toolbar's back action through the same dispatcher as the system back
                // button.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
