/*
 * Holds one shop record; a missing JSON key takes its default, so follow becomes false while every
 * other field becomes null.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class HotShopBean(val follow: Boolean? = false, val goods: Goods? = null, val id: String? = null, val img: String? = null, val item: ItemBean? = null, val shopName: String? = null) : Parcelable
