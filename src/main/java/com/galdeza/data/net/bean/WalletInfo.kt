/*
 * Holds a user's pending order counts, cart and coupon counts, balance, points and a flag on
 * showing them.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take the defaults shown, but an explicit null is kept, so callers
 * must handle null.
 */
@Serializable
data class WalletInfo(
    val payOrderCount: Int? = 0,  //待付款
    val sendOrderCount: Int? = 0,  //待发货
    val confirmOrderCount: Int? = 0,  //待收货
    val cartCount: Int? = 0,      //购物车数
    val couponCount: Int? = 0,  //优惠券数量
    val money: Double? = 0.0,       //用户余额
    val integral: Long? = 0,    //用户积分
    val showSum: Boolean? = true    //客户积分余额是否显示
)
