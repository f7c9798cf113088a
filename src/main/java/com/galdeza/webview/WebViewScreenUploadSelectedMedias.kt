package com.galdeza.webview

import android.app.Activity
import android.webkit.WebView
import com.galdeza.media.media.entity.Media
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.webview.interfaces.webJump
import kotlinx.coroutines.CoroutineScope

/**
 * 上传选择的媒体文件
 */
internal suspend fun selectMedia(
    coroutineScope: CoroutineScope,
    context: Activity,
    select: ArrayList<Media>,
    showLoadingMessage: (String) -> Unit,
    webView: WebView?,
) {
    showLoadingMessage("正在上传文件请稍等")
    try {
        // If webJump is null, the upload is skipped, but the success call below still
        // runs with the paths already on the media.
        webJump?.updateMedias(coroutineScope, context, select) {
            // Progress appears to be a fraction, so 0.42 becomes 42.
            val i = (it * 100).toInt()
            showLoadingMessage("正在上传文件 $i% 请稍等")
        }
        // The paths are read after the upload call returns, so they reflect whatever it has
        // written back to each media.
        val list = select.map { it.updatePath }
        AndroidCallJS.wjjSubmitSuccess(webView, list)
    } catch (e: Exception) {
        with(ToastUtil) { context.showToast("文件上传失败") }
    } finally {
        // Runs on success and failure alike, so the loading message is always cleared.
        showLoadingMessage("")
    }
}
