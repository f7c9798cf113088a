/*
 * Serializable payment record whose four string fields default to null when absent.
 */
package com.galdeza.providence.activity

import kotlinx.serialization.Serializable

@Serializable
data class WeXinPayInfo(
    val type:String?=null,
    val code: String?=null,
    val  message:String?=null,
    val out_trade_no:String?=null,
)
