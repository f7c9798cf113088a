/*
 * Adapts an (index, item) key function to an index-only key lookup over a list.
 */
package com.galdeza.providence.screen

private class IndexedItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any{
        return key.invoke(index, items[index])
    }

}
