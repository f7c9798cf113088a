/*
 * Always returns null as the row content type, so all rows share one type; items[it] still throws
 * for an out-of-range index.
 */
package com.galdeza.providence.screen

/**
 * 来源：ManageGoodsScreen.kt
 *
 * itemsIndexed 的 contentType：始终为 null。
 */
class `ItemsIndexedContentType` 
@PublishedApi
internal constructor(
    @PublishedApi internal val items: List<*>
) : (Int) -> Any? {
    override operator fun invoke(it: Int): Any? = items[it].let { null }
}
