package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 保存订单的应答 */
@Serializable
data class SaveOrderInfo(
    val orderId: String? = null,
    val outTradeNo: String? = null,
)
