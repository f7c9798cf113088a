/*
 * Serializable record of four nullable strings, with totalFee kept as text; each defaults to null,
 * so missing keys still decode.
 */
package com.galdeza.providence.activity

import kotlinx.serialization.Serializable

@Serializable
data class GaldezaPayTrade(
    val outTradeNo: String? = null,
    val totalFee: String? = null,
    val status: String? = null,
    val payType: String? = null
)
