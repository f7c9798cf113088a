/*
 * Returns null as the content type for every index, after reading that item so out-of-range
 * indexes still throw.
 */
package com.galdeza.providence.screen

private class ItemsIndexedNullContentType<I>(private val items: List<I>) : (Int) -> Any? {
    @Suppress("UNUSED_EXPRESSION")
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
