package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 微信 OAuth userinfo 接口的应答 */
@Serializable
data class WeiXinUserInfo(
    val openid: String? = null,
    val nickname: String? = null,
    val sex: Int? = null,
    val province: String? = null,
    val city: String? = null,
    val country: String? = null,
    val headimgurl: String? = null,
    val privilege: List<String>? = null,
    val unionid: String? = null,
    val errcode: Int? = null,
    val errmsg: String? = null,
) : java.io.Serializable
