/*
 * Builds each index's key by passing the index and the item at that index to key.
 */
package com.galdeza.providence.activity

class ItemsIndexedKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
