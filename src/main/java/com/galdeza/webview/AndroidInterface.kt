/*
 * Exposes methods that the page's JavaScript can call through the WebView bridge, and turns each
 * call into native navigation, payment, sharing, login or a reply to the page. Most methods pass
 * the raw argument string to the top-level webJump or htmlPay handler and do nothing when that
 * handler is null. Methods that need a result launcher return early when it is missing. Bridge
 * calls run on a background thread, so methods that touch UI post to the UI thread or to the
 * WebView first. JSON arguments are decoded with kotlinx.serialization, and several methods catch
 * and log decode failures.
 */
package com.galdeza.webview

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.HtmlPreviewBean
import com.galdeza.data.net.bean.HtmlPreviewBeanItem
import com.galdeza.media.utils.StatusBarUtil2
import com.galdeza.ui.widget.ToastUtil
import com.galdeza.webview.data.JsBean
import com.galdeza.webview.data.WebViewImagePreviewInfo
import com.galdeza.webview.data.YmAiGetAutoPlayAudioState
import com.galdeza.webview.data.YmOpenNewWebInfo
import com.galdeza.webview.data.YmVideoScreenCastingData
import com.galdeza.webview.interfaces.htmlPay
import com.galdeza.webview.interfaces.webJump
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException

/**
 * Holds the page's WebView and the hosting Activity, which is the Context for every jump. It also
 * holds an optional launcher through which payment, album, login, casting and service screens are
 * started.
 */
class AndroidInterface(
    val webView: WebView?,
    val context: Activity,
    val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
) {

    @JavascriptInterface
    fun wjjylzgVideoShare(shareInfo: String) {

        // Copies webJump into a local so that the null check and the call see one value.
        val webJump = webJump

        webJump?.jumpToShareAct(context, shareInfo)

    }

    /**
     * 跳App支付
     */
    @JavascriptInterface
    fun wjjHtmlPullAppPay(arg: String) {
        // Payment is started through the launcher, so without one the call is ignored.
        if (activityResultLauncher == null) return
        htmlPay?.jumpToHtmlPay(activityResultLauncher, context, arg)
    }

    @JavascriptInterface
    fun jumpToPay(orderNo: String) {
        if (activityResultLauncher == null) return
        htmlPay?.jumpToHtmlShopPay(activityResultLauncher, context, orderNo)
    }

    //跳转预览
    @JavascriptInterface
    fun jumpToMediaPreview(jsonData: String) {

        val webJump = webJump

        webJump?.jumpToMediaPreview(context, jsonData)

    }


    //上传图片
    @JavascriptInterface
    fun wjjUploadImage(content: String) {
        if (activityResultLauncher == null) return
        val webJump = webJump

        webJump?.openAlbum(activityResultLauncher, context, content)
    }

    //预览图片
    @JavascriptInterface
    fun wjjPreviewImage(previewPath: String) {
        // An empty path shows a toast but does not return. Decoding still runs, fails, and is
        // logged by the catch below.
        if (previewPath.isEmpty()) {
            with(ToastUtil) { context.showToast("媒体信息不存在") }
        }

        try {
            val mediaPreviewBean =
                Json.decodeFromString<WebViewImagePreviewInfo>(previewPath)

            mediaPreviewBean.let {
                // indexOf gives -1 when currentImg is not in imgArr, and null when imgArr is null.
                // Either value is passed on as the index, e.g. imgArr [a,b,c] with currentImg b
                // gives index 1 and three non-video items.
                val currentIndex = it.imgArr?.indexOf(it.currentImg)

                val imgArr = it.imgArr?.map {
                    HtmlPreviewBeanItem(isVideo = false, path = (it))
                }.orEmpty()

                val mediaData =
                    Json.encodeToString(HtmlPreviewBean(index = currentIndex, list = imgArr))

                // The let block yields the encoded JSON string, which apply then passes to the
                // preview screen.
                mediaData
            }.apply {
                webJump?.jumpToMediaPreview(context, this)
            }
        } catch (e: Throwable) {
            // Any decode or encode failure is only logged, and nothing is sent back to the page.
            Log.e("wjjPreviewImage", "", e)
        }
    }

    /**
     * 跳转商品详情
     */
    @JavascriptInterface
    fun wjjToAppOnlineRetailers(content: String) {
        // Decoding to a nullable type lets a JSON null produce a null bean. Its type is then null,
        // so the else branch logs.
        val jsBean = Json.decodeFromString<JsBean?>(content)
        val type = jsBean?.type
        val shopJumpType = jsBean?.to
        val shopType = jsBean?.shop_type
        val activityCode = jsBean?.activity_code
        //默认id为0
        if ("2" == type) { //跳转商品
            // The to field carries the goods id. A null, empty or "0" id opens nothing.
            if (!shopJumpType.isNullOrEmpty() && "0" != shopJumpType) {
                //商品状态 shop_type == 1 时才跳转
                if (null != shopType && "1" == shopType) {
                    val webJump = webJump

                    webJump?.jumpToGoodsDetail(context, shopJumpType)
                }
            }
        } else {
            // Only type "2" is handled. Any other type, or a null bean, is logged with the raw
            // content.
            Log.e("WebInterface", "data : $content")
        }
    }

    /**
     * 跳转ugc相册
     */
    @JavascriptInterface
    fun wjjJumpUGCAlbum(arg: String) {
        val webJump = webJump

        webJump?.jumpUGCAlbum(context, arg)


    }


    /**
     * @param arg
     * {
     * "videoUrl":"",//视频播放地址
     * "videoTitle":""//视频播放名称
     * }
     */
    @JavascriptInterface
    fun ymVideoScreenCasting(arg: String) {
        // A malformed argument is logged and becomes null, so the also block below skips the jump.
        val ymVideoScreenCastingData = try {
            Json.decodeFromString<YmVideoScreenCastingData?>(
                arg
            )
        } catch (
            e: Throwable
        ) {
            Log.e("ymVideoScreenCasting", "", e)
            null
        }
        ymVideoScreenCastingData?.also {
            // A missing url or title is sent as an empty string. Unlike payment, a null launcher
            // is passed through rather than stopping the call.
            webJump?.jumpDLNA(
                activityResultLauncher,
                context,
                it.videoUrl ?: "",
                it.videoTitle ?: ""
            )
        }

    }

    @JavascriptInterface
    fun finish() {
        goBackUntilFinishActivity(context, webView)
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun toShare(
        type: String,
        id: String,
    ) {
        // Pages can call this form without extra, and it passes null for extra. The bridge picks
        // an overload by argument count.
        toShare(type, id, null)
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun toShare(
        type: String,
        id: String,
        extra: String?,
    ) {
        val webJump = webJump

        webJump?.shopJumpToShareAct(context, type, id, extra)

    }

    @JavascriptInterface
    fun wjjH5TurntoServices(arg: String) {
        val webJump = webJump

        webJump?.jumpToService(activityResultLauncher, context, arg)
    }

    /**
     * 打开新的网页，jsonData 为 YmOpenNewWebInfo
     */
    @JavascriptInterface
    fun ymOpenNewWebview(jsonData: String) {
        // runCatching keeps a malformed argument from escaping the bridge call. A failure is
        // logged, and a null decode result opens nothing.
        runCatching {
            Json.decodeFromString<YmOpenNewWebInfo?>(jsonData)
        }.onFailure {
            Log.e("ymOpenNewWebview", "", it)
        }.onSuccess {
            it?.apply {
                startWebAct(context, url)
            }
        }

    }

    @JavascriptInterface
    @Throws(
        InterruptedException::class,
        ExecutionException::class,
        TimeoutException::class
    )
    fun ymSaveImage(jsonData: String) {
        val webJump = webJump

        webJump?.saveImg(context, jsonData)


    }

    /**
     * 分享图片
     */
    @JavascriptInterface
    fun ymShareImage(jsonData: String) {
        val webJump = webJump
        webJump?.shareImage(context, jsonData)
    }

    /**
     * Ai助教-显示编辑角色按钮
     */
    @JavascriptInterface
    fun ymAiShowEditRoleBtn() {
        // Bridge calls arrive off the UI thread, so the Compose state is changed on the UI thread.
        context.runOnUiThread {
            (context as? WebAct)?.apply {
                // The button is shown only when the Activity is a WebAct and the current URL
                // contains the index page path. It is never set back to false here.
                this@AndroidInterface.webView?.url?.also {
                    if (it.contains("/pages/index/index")) {
                        showAIEditRoleBtn.value = true
                    }
                }
            }
        }
    }

    /**
     * Ai助教获取自动播放语音的状态
     */
    @JavascriptInterface
    fun ymAiGetAutoPlayAudioState(): String {
        // The result is returned directly to the calling script. The stored flag disables
        // playback, so it is negated, e.g. disable_auto_play_audio false gives an enabled state.
        return Json.encodeToString(YmAiGetAutoPlayAudioState(!AppInfoStore.disable_auto_play_audio))
    }

    /**
     * 跳转App登录
     */
    @JavascriptInterface
    fun wjjClientLogin(jsonData: String) {
        val webJump = webJump
        // jsonData is not read, so this behaves like shopLogin.
        webJump?.jumpLogin(activityResultLauncher, context)
    }

    //跳转App登录
    @JavascriptInterface
    fun shopLogin() {

        val webJump = webJump

        webJump?.jumpLogin(activityResultLauncher, context)
    }

    /**
     * js获取屏幕关键信息
     */
    @JavascriptInterface
    fun getStatusHeight() {

        // The page receives the status bar height together with the screen density.
        val mResult = StatusBarUtil2.getStatusBarHeight(context) //状态栏高度

        val mScaleDensity = context.resources.displayMetrics.density

        // Builds a call such as getStatusHeight('{"scale":3.0,"statusHeight":72}'), which passes
        // JSON in single quotes like AndroidCallJS does.
        val refeshJs = "getStatusHeight(\'{\"scale\":$mScaleDensity,\"statusHeight\":$mResult}')"

        // The result goes back as a posted JavaScript call, since this bridge method returns
        // nothing and loadUrl must run on the WebView's thread.
        webView?.post {
            webView.loadUrl("javascript:$refeshJs")
        }
    }

}
