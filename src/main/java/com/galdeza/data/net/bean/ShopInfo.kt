package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 店铺信息 */
@Serializable
data class ShopInfo(
    val id: String? = null,
    val title: String? = null,
    val logo: String? = null,
    val payModel: Int? = null,
)
