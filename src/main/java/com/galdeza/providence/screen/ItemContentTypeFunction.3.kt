/*
 * Adapts a per-item content type lambda into an index-based one by looking the item up in items.
 */
package com.galdeza.providence.screen

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any?{
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
