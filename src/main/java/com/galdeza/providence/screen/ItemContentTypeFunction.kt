/*
 * Maps a list index to a content type, which is always null.
 */
package com.galdeza.providence.screen

class ItemContentTypeFunction(
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return when (items[index]) {
            else -> null
        }
    }
}
