package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** 店铺直播的 SP 信息 */
@Serializable
data class LiveStreamSPInfo(
    val shop_id: String? = null,
    val spId: String? = null,
    val spName: String? = null,
)
