package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 店铺主页顶部信息 */
@Parcelize
@Serializable
data class ShopUserDynamicTopBean(
    val id: String? = null,
    val title: String? = null,
    val logo: String? = null,
    val group: ArrayList<ShopGroupData>? = null,
) : Parcelable
