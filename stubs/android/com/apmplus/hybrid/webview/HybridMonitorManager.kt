// Stand-in for ByteDance APMPlus's WebView monitor (com.volcengine:apm_insight, not on Maven
// Central): the app reports each page load and its progress; this one writes them to the log.
package com.apmplus.hybrid.webview

import android.util.Log
import android.webkit.WebView

class HybridMonitorManager private constructor() {

    fun onLoadUrl(webView: WebView?, url: String?) {
        Log.d(TAG, "load ${webView?.hashCode()} $url")
    }

    fun onProgressChanged(webView: WebView?, progress: Int) {
        Log.d(TAG, "progress ${webView?.hashCode()} $progress")
    }

    companion object {
        private const val TAG = "HybridMonitor"
        private val instance = HybridMonitorManager()

        @JvmStatic
        fun getInstance(): HybridMonitorManager = instance
    }
}
