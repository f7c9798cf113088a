/*
 * Holds network request figures decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * Kotlin properties.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON missing any key still decodes.
 */
@Serializable
data class APMNetworkResponse(
    val code: Int? = null,

    @SerialName("sent_bytes")
    val sentBytes: Long? = null,

    @SerialName("received_bytes")
    val receivedBytes: Long? = null,

    @SerialName("via_proxy")
    val viaProxy: Boolean? = null,

    @SerialName("network_accessed")
    val networkAccessed: Boolean? = null,
)
