/*
 * Serializable wrapper holding one optional trade state string, null when absent.
 */
package com.galdeza.providence.activity

import kotlinx.serialization.Serializable

@Serializable
data class WeiXinV3ResultDataTransaction(
        val tradeState: String? = null
)
