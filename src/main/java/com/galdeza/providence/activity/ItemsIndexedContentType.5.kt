/*
 * Maps every in-range index to a null content type, since items are non-null.
 */
package com.galdeza.providence.activity

class ItemsIndexedContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
