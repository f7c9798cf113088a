/*
 * Turns a content-type function over items into one over indices by looking up items[index] first.
 */
package com.galdeza.providence.screen

private class ItemContentTypeAdapter(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
