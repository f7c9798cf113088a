package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 快递公司 */
@Parcelize
@Serializable
data class ExpressItem(
    val id: String? = null,
    val com: String? = null,
    val simg: String? = null,
) : Parcelable
