/*
 * Forwards a binding login that combines a phone and a third-party account to the repository.
 * AppConfig.channelId is inserted positionally between thirdPartyId and nickName, so the argument
 * order must match the repository's signature.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.loginIn3rdAndMobileForMetaCode

internal suspend fun bindLoginRequest(
    phone: String,
    countryCode: String,
    verificationCode: String,
    thirdPartyPlat: Int,
    thirdPartyId: String,
    nickName: String,
    gender: String,
    faceUrl: String,
    location: String,
) = loginIn3rdAndMobileForMetaCode(
    phone,
    countryCode,
    verificationCode,
    thirdPartyPlat,
    thirdPartyId,
    AppConfig.channelId,
    nickName,
    gender,
    faceUrl,
    location,
)
