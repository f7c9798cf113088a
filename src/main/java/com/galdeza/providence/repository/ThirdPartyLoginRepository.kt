package com.galdeza.providence.repository

import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.Empty
import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.client.NetClient

/**
 * 第三方账号登录（未绑定手机号的账号返回业务错误）
 */
suspend fun loginIn3rdForMetaCode(thirdPartyPlat: Int, thirdPartyId: String, frmId: String): RepositoryResult<OpenUserInfo> =
    NetClient.client().mPost(ApiServiceOpen.LoginIn3rdForMetaCode(thirdPartyPlat, thirdPartyId, frmId)).executeMessage()

/**
 * 第三方账号绑定手机号并登录
 */
suspend fun loginIn3rdAndMobileForMetaCode(
    mobile: String,
    countryCode: String,
    verificationCode: String,
    thirdPartyPlat: Int,
    thirdPartyId: String,
    frmId: String,
    nickName: String,
    gender: String,
    faceUrl: String,
    location: String,
): RepositoryResult<OpenUserInfo> =
    NetClient.client().mPost(
        ApiServiceOpen.LoginIn3rdAndMobileForMetaCode(
            mobile, countryCode, verificationCode, thirdPartyPlat, thirdPartyId, frmId, nickName, gender, faceUrl, location
        )
    ).executeMessage()

/**
 * 当前账号绑定第三方账号
 */
suspend fun bind3rd(thirdPartyPlat: Int, thirdPartyId: String, token: String): RepositoryResult<Empty> =
    NetClient.client().mPost(ApiServiceOpen.Bind3rd(thirdPartyPlat, thirdPartyId, token)).executeMessage()
