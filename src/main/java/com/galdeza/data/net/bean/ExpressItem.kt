package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 快递公司 */
@Parcelize
@Serializable
data class ExpressItem(
    val id: String? = null,
    val name: String? = null,
    val code: String? = null,
) : Parcelable
