package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 物流列表Bean
 */
@Serializable
@Parcelize
data class LogisticsListItemExpress(
    var AcceptTime: String? = null,
    var AcceptStation: String? = null,
    var accept_time: String? = null
) : Parcelable
