package com.galdeza.providence.activity

import kotlinx.serialization.Serializable

/** 支付结果返回的数据 **/

@Serializable
data class ALiPayResultDataTransaction(
    val tradeStatus:String? = null

)
