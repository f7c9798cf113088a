/*
 * Saves the auto-play preference first, then pushes the matching flag to the loaded page.
 */
package com.galdeza.webview

import android.app.Activity
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.galdeza.data.local.datastore.proto.AppInfoStore

/**
 * 保存开启自动播放语音状态
 */
suspend fun Activity.saveAutoPlayAudioState(
    disableAutoPlayAudio: MutableState<Boolean>,
    webView: MutableState<WebView?>
) {
    AppInfoStore.save(
        this,
        disableAutoPlayAudio = disableAutoPlayAudio.value
    )
    // The page receives "enabled", so the stored "disable" value is negated before sending.
    AndroidCallJS.ymAiChangeAutoPlayAudioState(webView.value, !disableAutoPlayAudio.value)
}
