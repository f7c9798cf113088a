/*
 * Bundles optional network request sections into one serializable value; each section defaults to
 * null, so any subset may be present.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding accepts input that lacks any section.
 */
@Serializable
data class APMNetworkRequest(
    val dns: APMNetworkDNS? = null,
    val socket: APMNetworkSocket? = null,
    val response: APMNetworkResponse? = null,
    val timing: APMNetworkTiming? = null,
    val base: APMNetworkBase? = null,
    val error: APMNetworkError? = null,
    val other: APMNetworkOther? = null
)
