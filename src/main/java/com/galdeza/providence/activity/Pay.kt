/*
 * Copies the wx_app fields of a pay response into a WeChat PayReq, registers the app through
 * AppConfig, then sends the request through the activity.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.PayCloudResponse
import com.galdeza.providence.AppConfig
import com.tencent.mm.opensdk.modelpay.PayReq

internal suspend fun TencentWeiXinActivity.payBody(
    payInfo: PayCloudResponse
) {
    val request = PayReq()
    // When wx_app is null every field stays null, yet the request is still sent.
    request.appId = payInfo.wx_app?.appid
    request.partnerId = payInfo.wx_app?.partnerid
    request.prepayId = payInfo.wx_app?.prepayid
    request.packageValue = payInfo.wx_app?.packageid
    request.nonceStr = payInfo.wx_app?.noncestr
    request.timeStamp = payInfo.wx_app?.timestamp
    request.sign = payInfo.wx_app?.sign
    AppConfig.registerApp()
    sendReq(request)
}
