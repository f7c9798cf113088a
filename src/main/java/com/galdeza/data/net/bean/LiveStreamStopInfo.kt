package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 结束直播的应答 */
@Serializable
data class LiveStreamStopInfo(
    val activityId: String? = null,
    val spId: String? = null,
)
