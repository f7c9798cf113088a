package com.galdeza.providence.repository

import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.Empty
import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.client.NetClient

/**
 * 手机号 + 验证码登录
 */
suspend fun requestLoginInMetaCode(
    phone: String,
    verificationCode: String,
    countryCode: String
): RepositoryResult<OpenUserInfo> =
    NetClient.client().mPost(ApiServiceOpen.LoginInMetaCode(phone, countryCode, verificationCode)).executeMessage()

/**
 * 发送验证码
 */
suspend fun requestSendVerifyCode(mobile: String, countryCode: String): RepositoryResult<Empty> =
    NetClient.client().mPost(ApiServiceOpen.SendVerifyCode(mobile, countryCode)).executeMessage()

/**
 * 给未注册的手机号发送验证码
 */
suspend fun sendVerifyCodeForUnRegistered(mobile: String, countryCode: String): RepositoryResult<Empty> =
    NetClient.client().mPost(ApiServiceOpen.SendVerifyCodeForUnRegistered(mobile, countryCode)).executeMessage()

/**
 * 解绑第三方账号
 */
suspend fun unbind3rd(thirdPartyPlat: Int, thirdPartyId: String, token: String?): RepositoryResult<Empty> =
    NetClient.client().mPost(ApiServiceOpen.Unbind3rd(thirdPartyPlat, thirdPartyId, token.orEmpty())).executeMessage()

/**
 * 修改绑定的手机号
 */
suspend fun updateMobileById(
    mobile: String,
    countryCode: String,
    verificationCode: String,
    token: String?
): RepositoryResult<Empty> =
    NetClient.client().mPost(ApiServiceOpen.UpdateMobileById(mobile, countryCode, verificationCode, token.orEmpty()))
        .executeMessage()
