package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 商品分组信息
 */
@Parcelize
@Serializable
data class ShopGoodsGroup(

	val id: String? = null,

	val title: String? = null,

	val simg: String? = null,

	val level: String? = null,

	val isTop: String? = null,

) : Parcelable
