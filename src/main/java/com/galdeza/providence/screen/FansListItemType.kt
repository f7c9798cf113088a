package com.galdeza.providence.screen

import com.galdeza.data.net.bean.FansBean

/**
 * Content type lookup that returns null for every index; an out-of-range index still throws.
 */
class FansListItemType(
    val items: List<FansBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // every item uses the default (null) content type
        return null
    }
}
