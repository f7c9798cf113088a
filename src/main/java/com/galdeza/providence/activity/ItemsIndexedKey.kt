/*
 * Maps an index to a key by passing the index and its item to key.
 */
package com.galdeza.providence.activity

internal class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
