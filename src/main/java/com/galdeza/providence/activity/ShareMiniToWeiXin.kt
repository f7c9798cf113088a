/*
 * Shares a release mini program card to a WeChat chat or to the timeline. The message gets the
 * link, mini program id, path, title and summary. A cover bitmap is then fetched while the loader
 * callback is on and turned into a 150x150 PNG thumbnail, before the request is sent through the
 * activity.
 */
package com.galdeza.providence.activity

import android.graphics.Bitmap

import com.galdeza.core.songLE
import com.galdeza.providence.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject

import java.io.ByteArrayOutputStream

/**
 * 分享小程序
 */
internal suspend fun TencentWeiXinActivity.shareMiniToWeiXinBody(
    url: String,
    id: String,
    path: String,
    title: String,
    summary: String,
    showLoader: (Boolean) -> Unit,
    image: String,
    isWeChat: Boolean
) {
    songLE("分享流程 1 => ")
    val miniProgramObj = WXMiniProgramObject()
    miniProgramObj.webpageUrl = url
    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
    miniProgramObj.userName = id
    miniProgramObj.path = path
    val msg = WXMediaMessage(miniProgramObj)
    msg.title = title
    msg.description = summary

    showLoader(true)
    val cover =
        convertImageToBitmap(this, image, R.drawable.app_share_icon)
    // With no cover bitmap the message is sent without thumbData.
    cover?.let {
        val baos = run {
            ByteArrayOutputStream().use { stream ->
                val bitmap = Bitmap.createScaledBitmap(it, 150, 150, true)
                // For PNG, which is lossless, Bitmap.compress ignores the quality value 80.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
                // The source bitmap is recycled only after the scaled copy has been compressed.
                it.recycle()
                stream.toByteArray()
            }
        }
        msg.thumbData = baos
    }
    // The loader is switched off whether or not a cover was found.
    showLoader(false)

    val req = SendMessageToWX.Req()
    req.transaction = buildTransaction("miniProgram")
    req.message = msg
    // isWeChat true targets a chat session, false the timeline.
    req.scene = if (isWeChat) {
        SendMessageToWX.Req.WXSceneSession
    } else {
        SendMessageToWX.Req.WXSceneTimeline
    }
    sendReq(req)
}
