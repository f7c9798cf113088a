package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 分页的店铺直播 */
@Serializable
data class LiveStreamList(
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<LiveStreamItem>? = null,
)
