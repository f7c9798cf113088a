package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 频道（首页标签）；pageStyleList 是它的各个页面，形状相同 */
@Parcelize
@Serializable
data class AppChannelInfo(
    val id: String? = null,
    val name: String? = null,
    val showName: String? = null,
    val type: Int? = null,
    val typeName: String? = null,
    val pageType: String? = null,
    val navigation: String? = null,
    val parentId: String? = null,
    val enable: Int? = null,
    val module: String? = null,
    val defaultPage: String? = null,
    val apiType: String? = null,
    val siteId: String? = null,
    val pageId: String? = null,
    val thirdUrl: String? = null,
    val img: String? = null,
    val backgroundImg: String? = null,
    val home_image: String? = null,
    val group: String? = null,
    val pageStyleList: List<AppChannelInfo>? = null,
) : Parcelable
