package com.galdeza.providence.screen

import com.galdeza.data.net.bean.CouponBean

class ItemsIndexedTypeLambda(
    val items: List<CouponBean>
) : (Int) -> Any? {
    // Every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        // The item is read only for its bounds check; an out-of-range index still throws.
        items[index]
        return null
    }
}
