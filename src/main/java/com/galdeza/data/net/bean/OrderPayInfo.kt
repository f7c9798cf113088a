package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 商城订单的支付信息（金额单位为分） */
@Serializable
data class OrderPayInfo(
    val orderId: String? = null,
    val body: String? = null,
    val totalMoney: Long? = null,
    val couponMoney: Long? = null,
    val notify_url: String? = null,
)
