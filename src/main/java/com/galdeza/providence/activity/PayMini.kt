/*
 * Launches the release build of a WeChat mini program at the given path, registering the app
 * through AppConfig before sending the request through the activity.
 */
package com.galdeza.providence.activity

import com.galdeza.providence.AppConfig
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

internal suspend fun TencentWeiXinActivity.payMiniBody(
    miniPath: String
) {
    val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
    req.userName = "YOUR_MINI_PROGRAM_ID"
    req.path = miniPath
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    AppConfig.registerApp()
    sendReq(req)
}
