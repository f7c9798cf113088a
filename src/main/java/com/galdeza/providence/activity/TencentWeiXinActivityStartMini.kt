/*
 * Launches the release build of a WeChat mini program at the given path, calling
 * AppConfig.registerApp just before sending the request.
 */
package com.galdeza.providence.activity

import com.galdeza.providence.AppConfig
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

/**
 * 打开微信小程序
 * @param miniId String
 * @param miniPath String
 */
internal fun TencentWeiXinActivity.startMiniBody(miniId: String, miniPath: String) {
    val req = WXLaunchMiniProgram.Req().apply {
        userName = miniId
        path = miniPath
        miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    }
    AppConfig.registerApp()
    sendReq(req)
}
