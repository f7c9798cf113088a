/*
 * Adapts an (index, coupon) key function to the index-only form by looking up the coupon in items.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.CouponBean

class ItemsIndexedKeyLambda(
    val key: (Int, CouponBean) -> Any,
    val items: List<CouponBean>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
