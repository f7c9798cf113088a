package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 微信 OAuth access_token 接口的应答 */
@Serializable
data class WeiXinAccessToken(
    val access_token: String? = null,
    val expires_in: Int? = null,
    val refresh_token: String? = null,
    val openid: String? = null,
    val scope: String? = null,
    val unionid: String? = null,
    val errcode: Int? = null,
    val errmsg: String? = null,
)
