package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 分页的内容列表 */
@Serializable
data class ContentList(
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<ContentData>? = null,
)
