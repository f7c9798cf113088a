package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 积分记录 */
@Parcelize
@Serializable
data class IntegralBean(
    val integral: String? = null,
    val integralDesc: String? = null,
    val exchangeTime: String? = null,
) : Parcelable
