package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 店铺商品分类 */
@Parcelize
@Serializable
data class ShopClassify(
    val id: String? = null,
    val title: String? = null,
    val pid: String? = null,
    val simg: String? = null,
    val state: String? = null,
    val isnav: String? = null,
    val ord: String? = null,
    val child: List<ShopClassify>? = null,
) : Parcelable
