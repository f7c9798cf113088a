package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 快递公司列表 */
@Serializable
data class ExpressList(
    val data: List<ExpressItem>? = null,
)
