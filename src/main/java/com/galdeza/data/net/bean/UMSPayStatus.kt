package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 银联商务订单查询的应答 */
@Serializable
data class UMSPayStatus(
    val orderId: String? = null,
    val payType: String? = null,
    val status: String? = null,
)
