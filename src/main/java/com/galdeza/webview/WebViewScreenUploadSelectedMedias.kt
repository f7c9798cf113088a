package com.galdeza.webview

import android.app.Activity
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.galdeza.media.media.entity.Media
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.webview.interfaces.getWebJump
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 上传选择的媒体文件
 */
internal suspend fun uploadSelectedMedias(
    coroutineScope: CoroutineScope,
    context: Activity,
    select: Ref.ObjectRef<ArrayList<Media>>,
    showLoadingMessageHolder: MutableState<String>,
    webViewHolder: MutableState<WebView?>,
) {
    setShowLoadingMessage(showLoadingMessageHolder, "正在上传文件请稍等")
    try {
        // If getWebJump() returns null, the upload is skipped, but the success call below still
        // runs with the paths already on the media.
        getWebJump()?.updateMedias(coroutineScope, context, select.element) {
            // Progress appears to be a fraction, so 0.42 becomes 42.
            val i = (it * 100).toInt()
            setShowLoadingMessage(showLoadingMessageHolder, "正在上传文件 $i% 请稍等")
        }
        // The paths are read after the upload call returns, so they reflect whatever it has
        // written back to each media.
        val list = select.element.map { it.updatePath }
        AndroidCallJS.wjjSubmitSuccess(webViewHolder.getWebViewValue(), list)
    } catch (e: Exception) {
        ToastUtil.showToast(context, "文件上传失败")
    } finally {
        // Runs on success and failure alike, so the loading message is always cleared.
        setShowLoadingMessage(showLoadingMessageHolder, "")
    }
}
