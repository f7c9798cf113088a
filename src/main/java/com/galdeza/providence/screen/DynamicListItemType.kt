package com.galdeza.providence.screen

import com.galdeza.data.net.bean.DarenDynamicBean

/**
 * Content type lookup that returns null for every index; an out-of-range index still throws.
 */
class DynamicListItemType(
    val items: List<DarenDynamicBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing keeps the same bounds check as the key lookup.
        items[index]
        // every item uses the default (null) content type
        return null
    }
}
