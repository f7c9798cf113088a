package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 频道（首页标签） */
@Serializable
data class AppChannelInfo(
    val id: String? = null,
    val name: String? = null,
    val showName: String? = null,
    val pageId: String? = null,
    val img: String? = null,
    val home_image: String? = null,
    val group: String? = null,
    val pageStyleList: List<PageStyle>? = null,
) {
    @Serializable
    data class PageStyle(
        val pageId: String? = null,
        val name: String? = null,
        val img: String? = null,
    )
}
