/*
 * Turns an index into a key by passing it and items[index] to key.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.FansBean

class FansListItemKey(
    val key: (index: Int, item: FansBean) -> Any,
    val items: List<FansBean>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
