/*
 * Adapts an item-based key function to the grid's index-based form by looking up items[p1].
 */
package com.galdeza.providence.activity

internal class ShareContentKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
