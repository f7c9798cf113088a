/*
 * Holds optional timing values for one network request, serialized with snake_case keys except
 * duration.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key decodes as null.
 */
@Serializable
data class APMNetworkTimingRequest(
    val duration: Long? = null,

    @SerialName("request_sent_time")
    val requestSentTime: Long? = null,

    @SerialName("response_recv_time")
    val responseRecvTime: Long? = null,

    @SerialName("start_time")
    val startTime: Long? = null
)
