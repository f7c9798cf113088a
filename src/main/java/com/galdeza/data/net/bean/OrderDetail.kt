/*
 * Holds one order line item as nullable strings that can be serialized with kotlinx.serialization
 * and passed between Android components as a Parcelable.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing a key still decodes; only num is var, so the
 * quantity can change after decoding.
 */
@Parcelize
@Serializable
data class OrderDetail(
        val ads: String? = null,
        val coupon_price: String? = null,
        val goods_id: String? = null,
        val id: String? = null,
        var num: String? = null,
        val price: String? = null,
        val prices: String? = null,
        val simg: String? = null,
        val title: String? = null,
        val username: String? = null,
        val send_num: String? = null,//已发货的数目
        val refund_num: String? = null//退货的数目
):Parcelable
