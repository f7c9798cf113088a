/*
 * Turns a per-item content-type lambda into an index-based lookup over items.
 */
package com.galdeza.ui.components

class ImageSlidingItemsContentType(private val contentType: (item: Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
