/*
 * Turns an (index, item) key function into an index-only key lookup over items.
 */
package com.galdeza.providence.screen

class ItemKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
