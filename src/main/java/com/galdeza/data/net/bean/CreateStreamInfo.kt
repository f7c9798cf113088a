package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 创建/取消店铺直播的应答 */
@Serializable
data class CreateStreamInfo(
    val activityId: String? = null,
    val pushUrl: String? = null,
    val playUrl: String? = null,
)
