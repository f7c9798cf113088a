package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 商城订单支付查询的应答 */
@Serializable
data class ShopUMSPayStatus(
    val orderId: String? = null,
    val status: String? = null,
)
