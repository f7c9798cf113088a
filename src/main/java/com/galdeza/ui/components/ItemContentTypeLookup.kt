/*
 * Maps a list index to the content type of that item. An out-of-range index throws.
 */
package com.galdeza.ui.components

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
