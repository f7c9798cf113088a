package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 资金明细 */
@Parcelize
@Serializable
data class BalanceBean(
    val iconBean: String? = null,
    val sum: String? = null,
    val time: String? = null,
) : Parcelable
