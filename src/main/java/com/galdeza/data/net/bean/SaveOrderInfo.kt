package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 保存订单的应答 */
@Serializable
data class SaveOrderInfo(
    val out_trade_no: String? = null,
    val body: String? = null,
    val totalMoney: String? = null,
    val notify_url: String? = null,
)
