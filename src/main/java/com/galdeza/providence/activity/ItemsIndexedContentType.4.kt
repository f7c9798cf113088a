/*
 * Gives each index a null content type; items[index] is still read, so an out-of-range index
 * throws.
 */
package com.galdeza.providence.activity

class ItemsIndexedContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
