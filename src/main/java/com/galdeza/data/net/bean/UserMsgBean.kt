package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 简历基本信息 */
@Serializable
data class UserMsgBean(
    val sid: String? = null,
    val vsid: String? = null,
    val name: String? = null,
    val face: String? = null,
    val mobile: String? = null,
)
