/*
 * Builds each item's key by passing the index and that list element to the supplied key function.
 */
package com.galdeza.providence.screen

private class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : kotlin.Function1<Int, Any?> {
        override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
