/*
 * Wraps a key function over items so it takes an index instead, reading items[index].
 */
package com.galdeza.providence.screen

private class ItemKeyAdapter(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
