package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * identifying defaults to null, so decoding accepts JSON without that key.
 */
@Serializable
class GetCommonMsgData(
    private val identifying: Identifying?=null
)
