package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/** H5 页面发起支付时传来的参数 */
@Serializable
data class HtmlPayBean(
    val price: Double? = null,
    val expand: String? = null,
    val model: String? = null,
    val notify_url: String? = null,
    val orderId: String? = null,
    val payAccount: String? = null,
    val payModel: Int? = null,
    val payNote: String? = null,
    val productImg: String? = null,
    val productTime: String? = null,
    val productTitle: String? = null,
    val title: String? = null,
    val toId: String? = null,
    val toName: String? = null,
    val wechat: Boolean? = null,
    val ali: Boolean? = null,
    val wjj: Boolean? = null,
    val union: Boolean? = null,
)
