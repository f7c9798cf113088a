/*
 * Shares a web page link with its title, summary and an optional thumbnail to the WeChat timeline.
 * The cover image is fetched while the loader callback is on, then scaled to 150x150 and stored as
 * PNG bytes before the request goes out.
 */
package com.galdeza.providence.activity

import android.graphics.Bitmap

import com.galdeza.core.songLE
import com.galdeza.providence.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import java.io.ByteArrayOutputStream

/**
 * 分享文章链接至朋友圈
 */
internal suspend fun TencentWeiXinActivity.shareUrlToTimeLineBody(
    url: String,
    title: String,
    summary: String,
    showLoader: (Boolean) -> Unit,
    image: String,
) {
    songLE("分享流程 1 => ")
    val webpage = WXWebpageObject()
    webpage.webpageUrl = url
    val msg = WXMediaMessage(webpage)
    msg.title = title
    msg.description = summary

    showLoader(true)
    val cover =
        convertImageToBitmap(this, image, R.drawable.app_share_icon)
    // If no cover bitmap comes back, the message carries no thumbData.
    cover?.let {
        val baos = run {
            ByteArrayOutputStream().use { stream ->
                val bitmap = Bitmap.createScaledBitmap(it, 150, 150, true)
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
                it.recycle()
                stream.toByteArray()
            }
        }
        msg.thumbData = baos
    }
    // The loader is turned off before sending, with or without a cover.
    showLoader(false)

    songLE("分享流程 2 => ")
    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("webpage")
    req.message = msg
    // The scene is always the timeline here, unlike the mini program share, which can also target
    // a chat.
    req.scene = SendMessageToWX.Req.WXSceneTimeline
    songLE("分享流程 3 => ")
    sendReq(req)
}
