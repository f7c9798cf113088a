/*
 * Turns a per-item key function into a key lookup by list position.
 */
package com.galdeza.providence.activity

internal class LazyItemKeyAt(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
