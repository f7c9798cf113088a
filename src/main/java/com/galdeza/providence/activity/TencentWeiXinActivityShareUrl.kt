/*
 * Builds a WeChat webpage share with an optional thumbnail and sends it to a chat session. The
 * loader is shown only while the image is converted and compressed.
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
 * 分享链接到微信
 * @param url String
 * @param title String
 * @param summary String
 * @param showLoader 显示或隐藏加载框
 * @param image String
 */
internal suspend fun TencentWeiXinActivity.shareUrlToWeiXinBody(url: String, title: String, summary: String, showLoader: (show: Boolean) -> Unit, image: String = "") {
    songLE("分享流程 1 => ")
    val webpage = WXWebpageObject().apply {
        webpageUrl = url
    }
    val mediaMessage = WXMediaMessage(webpage).apply {
        this.title = title
        description = summary
    }
    showLoader(true)
    // If the bitmap is null, thumbData stays unset and the share goes ahead without a thumbnail.
    val bmp = convertImageToBitmap(this, image, R.drawable.app_share_icon)
    bmp?.also {
        mediaMessage.thumbData = ByteArrayOutputStream().use {
            // The image is scaled to 150x150 before compression. PNG is lossless, so the quality
            // value 70 has no effect.
            val result = Bitmap.createScaledBitmap(bmp, 150, 150, true)
            result.compress(Bitmap.CompressFormat.PNG, 70, it)
            bmp.recycle()
            it.toByteArray()
        }
    }
    showLoader(false)
    songLE("分享流程 2 => ")
    val req = SendMessageToWX.Req().apply {
        transaction = buildTransaction("webpage")
        message = mediaMessage
        // WXSceneSession sends the message to a single chat rather than to moments or favourites.
        scene = SendMessageToWX.Req.WXSceneSession
    }
    songLE("分享流程 3 => ")
    sendReq(req)
}
