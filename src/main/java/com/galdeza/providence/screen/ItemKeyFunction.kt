/*
 * Turns an index-and-item key function into an index-only one by looking up items.
 */
package com.galdeza.providence.screen

class ItemKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
