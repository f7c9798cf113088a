package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 待发货的一件商品（订单明细），[isSelected] 和 [select_num] 是这次勾选发货的数量 */
@Parcelize
data class SelectShipmentItem(
    val ads: String? = null,
    val coupon_price: String? = null,
    val goods_id: String? = null,
    val id: String? = null,
    val num: String? = null,
    val price: String? = null,
    val prices: String? = null,
    val simg: String? = null,
    val title: String? = null,
    val username: String? = null,
    val send_num: String? = null,
    val refund_num: String? = null,
    var isSelected: Boolean = false,
    var select_num: Int = 0,
) : Parcelable

/** 发货商品：goods_arr 里的一项，商品 id 和数量 */
@Serializable
data class DeliveryItem(var id: String? = null, var num: String? = null)
