/*
 * Serializable wrapper for a nullable list of address strings, read from key address_list.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class APMNetworkDNS(
    @SerialName("address_list")
    val addressList: List<String>? = null,
)
