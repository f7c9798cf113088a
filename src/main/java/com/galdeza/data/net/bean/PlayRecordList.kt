package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 分页的播放记录 */
@Serializable
data class PlayRecordList(
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<PlayVodRecordData>? = null,
)
