/*
 * Turns a per-item key lambda into an index-based lookup; an index outside items throws.
 */
package com.galdeza.providence.screen

class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key(items[index])
}
