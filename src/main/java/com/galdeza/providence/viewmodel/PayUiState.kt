/*
 * Immutable payment state whose defaults mean no record (state "0") and payModel 1; change it with
 * copy, using the codes in the field comments.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.PaymentInfo

data class PayUiState(
    /*0为无记录，1为待支付，2为已完成，4为已取消*/
    val state: String = "0",
    /*上次支付信息为weixin的应附带支付的交易信息*/
    val paymentInfo: PaymentInfo? = null,
    /*当前商品本地信息*/
    val productInfo: VodVideoProductInfo? = null,
    /* 0为交易完成，1为微信支付，2为支付宝支付，-1为打开支付页获取支付方式列表，-2为支付方式列表，
    -3为重新获取订单，-11为取消支付，-12为已取消(查询)，-13为取消其他订单*/
    val payModel: Int? = 1
)
