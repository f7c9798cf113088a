package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 分页的专辑搜索结果 */
@Serializable
data class AlbumSearchList(
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<AlbumSearch>? = null,
)
