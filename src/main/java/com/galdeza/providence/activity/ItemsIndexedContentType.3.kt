/*
 * Maps a list index to a null content type, throwing for out-of-range indexes.
 */
package com.galdeza.providence.activity

internal class ItemsIndexedContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // 仅访问条目，所有条目的 contentType 均为 null
        items[index]
        return null
    }
}
