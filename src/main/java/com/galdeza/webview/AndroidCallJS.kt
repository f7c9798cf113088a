/*
 * Sends calls from native code into the page's JavaScript by loading javascript: URLs in a
 * WebView. Each helper does nothing when the WebView is null. Otherwise it posts its work to the
 * WebView, so callers on any thread reach the WebView's own thread. Data goes to the page as JSON
 * inside single quotes, passed as one string argument.
 */
package com.galdeza.webview

import android.webkit.WebView
import com.galdeza.webview.data.YmAiGetAutoPlayAudioState
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AndroidCallJS {
    companion object {
        fun wjjClientGetShareParaFromJS(webView: WebView?) {
            webView?.post {
                val resultStr = "javascript:wjjClientGetShareParaFromJS()"
                webView.loadUrl(resultStr)
            }
        }


        fun wjjSubmitSuccess(
            webView: WebView?,
            images: List<String>,
        ) {
            webView?.post {
                // Each path becomes one UpdateImageBean, so the page receives a JSON array with
                // one object per image. An empty list yields an empty array.
                val jsonStr = Json.encodeToString(images.map { UpdateImageBean(it) })
                val resultStr = "javascript:wjjSubmitSuccess('$jsonStr')"
                webView.loadUrl(resultStr)
            }
        }

        fun ymAiEditRole(webView: WebView?) {
            webView?.post {
                val resultStr = "javascript:ymAiEditRole()"
                webView.loadUrl(resultStr)
            }
        }

        /**
         * 通知页面自动播放语音的状态
         */
        fun ymAiChangeAutoPlayAudioState(webView: WebView?, enablePlayAudio: Boolean) {
            webView?.post {
                // The page gets the same YmAiGetAutoPlayAudioState shape that
                // AndroidInterface.ymAiGetAutoPlayAudioState returns when the page asks for it.
                val jsonStr = Json.encodeToString(YmAiGetAutoPlayAudioState(enablePlayAudio))
                val resultStr = "javascript:ymAiChangeAutoPlayAudioState('$jsonStr')"
                webView.loadUrl(resultStr)
            }
        }
    }
}
