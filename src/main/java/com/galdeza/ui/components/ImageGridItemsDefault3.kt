/*
 * Maps a grid index to the content type computed for the item there, which may be null.
 */
package com.galdeza.ui.components

class ImageGridItemsDefault3(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
