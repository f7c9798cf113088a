package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** 退款单 */
@Parcelize
@Serializable
data class RefundOrderListBean(
    val id: String? = null,
    val orderid: String? = null,
    val type: String? = null,
    val state: String? = null,
    val status: String? = null,
    val tui_mode: String? = null,
    val desc: String? = null,
    val content: String? = null,
    val title: String? = null,
    val img: String? = null,
    val num: String? = null,
    val price: String? = null,
    val username: String? = null,
    val express: String? = null,
    val express_num: String? = null,
    val addtime: String? = null,
    val statetime: String? = null,
    val refundtime: String? = null,
    val with_order_detail: List<OrderDetail>? = null,
) : Parcelable
