/*
 * Holds one order record, with its addresses, times, prices, delivery data and item list, which
 * kotlinx.serialization can read from or write to text formats such as JSON and Android can pass
 * between components as a Parcel.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both plugins build on the constructor properties, so OrderDetail must also be Parcelable and
 * Serializable. Property names serve as serialized keys, and renaming one changes its key. A key
 * missing on decode takes the default: null, or "1" for delivery.
 */
@Parcelize
@Serializable
data class OrderListBean(
        var address_address: String? = null,

        var address_name: String? = null,  //人名

        var address_phone: String? = null,

        var addtime: String? = null,

        var buytime: String? = null,

        var delivery: String? = "1",  //快递公司名


        var ems: String? = null,

        var express_id: String? = null,

        var express_num: String? = null,  //单号

        var express_state: String? = null,

        var finishtime: String? = null,

        var id: String? = null,

        var is_tui: String? = null,  //退单状态

        var order_detail: MutableList<OrderDetail>? = null,

        var orderid: String? = null,

        var price: String? = null,  //套餐价格

        var sendtime: String? = null,

        var state: String? = null,

        var status: String? = null,  //订单状态

        var uid: String? = null,

        var user_phone: String? = null,

        var payment: String? = null,
        var content: String? = null,
        var pay_price: String? = null,
        var yunfei_fee: String? = null,
        var coupon_price: String? = null,
        var type: String? = null,
        var username: String? = null,
        val is_send: String? = null,
        val send_num: String? = null,
        val coupon_type: String? = null
) : Parcelable
