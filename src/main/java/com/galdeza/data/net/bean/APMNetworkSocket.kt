/*
 * Carries remote socket details, mapping snake_case JSON keys to camelCase properties.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes.
 */
@Serializable
data class APMNetworkSocket(
    val remote: String? = null,
    @SerialName("remote_host")
    val remoteHost: String? = null,
    @SerialName("remote_port")
    val remotePort: String? = null,
    @SerialName("socket_reused")
    val socketReused: Boolean? = null
)
