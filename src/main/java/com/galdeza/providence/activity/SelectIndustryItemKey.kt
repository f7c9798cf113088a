/*
 * Turns an item-based key function into an index-based one by looking up the list.
 */
package com.galdeza.providence.activity

private class SelectIndustryItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
