/*
 * Holds an update callback as a function object; invoking it forwards the coupon to that callback
 * unchanged.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.CouponBean

class CouponUpdateWrapper(
    val updateItem: (CouponBean) -> Unit
) : (CouponBean) -> Unit {
    override fun invoke(coupon: CouponBean) {
        return updateItem(coupon)
    }
}
