/*
 * Maps an index to key(items[index]). The key may be null.
 */
package com.galdeza.providence.screen

internal class ShopCategoryItemKeyLookup(
    val key: (Any) -> Any?,
    val items: List<Any>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }

}
