/*
 * Turns a per-item key lambda into an index-based lookup over a fixed list.
 */
package com.galdeza.providence.screen

private class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
