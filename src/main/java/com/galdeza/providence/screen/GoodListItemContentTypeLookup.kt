/*
 * Maps an index to contentType(items[index]). An out-of-range index throws.
 */
package com.galdeza.providence.screen

internal class GoodListItemContentTypeLookup(
    val contentType: (Any) -> Any?,
    val items: List<Any>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
