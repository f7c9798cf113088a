/*
 * Maps a list index to a key by calling key with that index and its item.
 */
package com.galdeza.providence.screen

class ItemsIndexedKey(
    private val key: (index: Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
