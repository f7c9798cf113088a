/*
 * Adapts a list into an index-to-content-type function that yields null.
 */
package com.galdeza.providence.screen

private class IndexedItemContentType(
    private val items: List<Any?>,
) : kotlin.Function1<Int, Any?> {
        override fun invoke(value: Int) = items[value]?.let { null }
}
