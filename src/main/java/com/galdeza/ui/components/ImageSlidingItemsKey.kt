/*
 * Turns a per-item key lambda into an index-based lookup over items.
 */
package com.galdeza.ui.components

class ImageSlidingItemsKey(private val key: (item: Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return key.invoke(items[p1])
    }
}
