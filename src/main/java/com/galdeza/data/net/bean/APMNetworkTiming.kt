/*
 * Nests request and detailed_duration timing objects; either may be missing from the JSON and then
 * decodes to null.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class APMNetworkTiming(
    val request: APMNetworkTimingRequest? = null,
    @SerialName("detailed_duration")
    val detailedDuration: APMNetworkTimingDetailedDuration? = null
)
