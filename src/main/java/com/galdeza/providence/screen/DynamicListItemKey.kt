/*
 * Adapts a two-argument key function into an index-only key lookup over the given list.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.DarenDynamicBean

class DynamicListItemKey(
    val key: (index: Int, item: DarenDynamicBean) -> Any,
    val items: List<DarenDynamicBean>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
