/*
 * Builds each row's lazy-list key by passing its index and item to key.
 */
package com.galdeza.providence.screen

private class ItemsIndexedKey<I>(val key: (Int, I) -> Any, private val items: List<I>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
