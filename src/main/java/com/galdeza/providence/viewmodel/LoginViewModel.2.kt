package com.galdeza.providence.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.bean.WeiXinAccessToken
import com.galdeza.data.net.bean.WeiXinUserInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import com.galdeza.providence.work.UpdateUserInfoWork
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

// 获取 AccessToken 的 API 地址
private const val accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token"
// 获取用户信息的 API 地址
private const val userInfoUrl = "https://api.weixin.qq.com/sns/userinfo"

private val json = Json { ignoreUnknownKeys = true }


fun doLoginWeiXin(coroutineScope: CoroutineScope,id: String = AppConfig.weiXinAppId,secret: String = AppConfig.weiXinAppSecret, code: String, callback: suspend (WeiXinUserInfo?) -> Unit) {
    coroutineScope.launch {
        //网络异常捕获，包含了解析和请求异常处理
        val result = runCatching {
            val param = mapOf(
                "appid" to id,
                "secret" to secret,
                "code" to code,
                "grant_type" to "authorization_code"
            )

            val accessTokenResponse =
                NetClient.get(accessTokenUrl, param)
            val accessToken = if (accessTokenResponse.status == HttpStatusCode.OK) {
                Json.decodeFromString<WeiXinAccessToken>(accessTokenResponse.bodyAsText())
            } else {
                null
            }

            val userInfoResponse = accessToken?.let {
                val token = it.accessToken
                val openid = it.openid
                if (!token.isNullOrBlank() && !openid.isNullOrBlank()) {
                    val userParam = mapOf(
                        "access_token" to token,
                        "openid" to openid
                    )
                    NetClient.get(userInfoUrl, userParam)
                } else {
                    null
                }
            }
            if (userInfoResponse != null && userInfoResponse.status == HttpStatusCode.OK) {
                val userInfoString =
                    userInfoResponse.bodyAsText()
                json.decodeFromString<WeiXinUserInfo>(userInfoString)
            } else {
                null
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            songLE("微信登录出错 ${error.message} : ${error.stackTrace}")
        }
        callback(result.getOrNull())
    }
}


suspend fun doLogin(
    context: ComponentActivity,
    userInfo: OpenUserInfo
) {
    UserInfoStore.save(
        context,
        userInfo.uid, userInfo.nickName, userInfo.faceUrl, userInfo.bigFaceUrl, userInfo.birthday,
        userInfo.location, userInfo.mobile, userInfo.countryCode, userInfo.gender, userInfo.extInfo,
        userInfo.token,
        wxUid = userInfo.wxUid, qqUid = userInfo.qqUid, sinaUid = userInfo.sinaUid
    )

    AppInfoStore.save(
        context,
        isLogin = true,
    )
    //登录已经成功，开启后台任务初始化数据
    UpdateUserInfoWork.start(context)

    context.setResult(
        Activity.RESULT_OK,
        Intent().apply {
            putExtra("isLogin", true)
        }
    )
    context.finish()

}
