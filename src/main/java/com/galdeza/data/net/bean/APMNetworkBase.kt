/*
 * Serializable method and URL pair; either field stays null when absent.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

@Serializable
data class APMNetworkBase(
    val method: String? = null,
    val url: String? = null,
)
