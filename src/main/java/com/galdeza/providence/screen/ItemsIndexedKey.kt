/*
 * Key function for the indexed list: it passes each index and its item to the supplied key lambda
 * and returns the lambda's result.
 */
package com.galdeza.providence.screen

/**
 * 来源：ManageGoodsScreen.kt
 *
 * itemsIndexed 的 key：由索引和对应条目生成。
 */
class `ItemsIndexedKey` 
@PublishedApi
internal constructor(
    @PublishedApi internal val key: (Int, Any?) -> Any,
    @PublishedApi internal val items: List<*>
) : (Int) -> Any {
    override operator fun invoke(it: Int) = key(it, items[it])
}
