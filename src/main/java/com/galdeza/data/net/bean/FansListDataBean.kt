package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 分页的粉丝列表 */
@Serializable
data class FansListDataBean(
    val pageNum: Int? = 1,
    val nextPage: Int? = 0,
    val hasNextPage: Boolean? = false,
    val list: List<FansBean>? = null,
)
