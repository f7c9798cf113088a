package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 频道（首页标签）；pageStyleList 是它的各个页面，形状相同 */
@Serializable
data class AppChannelInfo(
    val id: String? = null,
    val name: String? = null,
    val showName: String? = null,
    val type: String? = null,
    val siteId: String? = null,
    val pageId: String? = null,
    val thirdUrl: String? = null,
    val img: String? = null,
    val backgroundImg: String? = null,
    val home_image: String? = null,
    val group: String? = null,
    val pageStyleList: List<AppChannelInfo>? = null,
)
