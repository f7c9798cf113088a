/*
 * Maps an index to its item's key, key(items[index]). The index must be in range.
 */
package com.galdeza.providence.screen

internal class GoodListItemKeyLookup(
    val key: (Any) -> Any,
    val items: List<Any>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
