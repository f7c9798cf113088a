/*
 * Carries one serializable record of optional fields; each defaults to null, so absent keys decode
 * as null.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only dataType and requestLog use renamed snake_case keys; every other field is keyed by its own
 * name.
 */
@Serializable
data class APMNetworkInfo(
    @SerialName("data_type")
    val dataType: Int? = null,

    val uri: String? = null,

    val timestamp: Long? = null,

    val ip: String? = null,

    val duration: Long? = null,

    val status: Int? = null,

    @SerialName("request_log")
    val requestLog: String? = null
)
