/*
 * Serializable payment result with error fields and a success flag as strings, plus optional
 * per-channel trade objects, all defaulting to null.
 */
package com.galdeza.providence.activity

import kotlinx.serialization.Serializable

@Serializable
data class PayV3ResultData(
    val error_code: String? = null, val error_message: String? = null,
    val is_success: String? = null,
    val transaction: WeiXinV3ResultDataTransaction? = null, // 支付结果返回对象
    val alipayTrade: ALiPayResultDataTransaction? = null,
    val galdezaPayTrade: GaldezaPayTrade? = null,
)
