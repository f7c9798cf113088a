/*
 * Binds a selection callback to one coupon and turns a Boolean toggle into a call that carries the
 * coupon's id as a String.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.CouponBean

class CouponSelectWrapper(
    val selectClick: (Boolean, String) -> Unit,
    val item: CouponBean
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        return selectClick(selected, item.id.toString())
    }
}
