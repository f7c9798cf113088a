package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 直播分类标签 */
@Serializable
data class LiveStreamType(
    val tagId: String? = null,
    val tagName: String? = null,
)
