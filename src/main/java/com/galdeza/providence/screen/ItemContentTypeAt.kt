/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.galdeza.providence.screen

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside the list's range makes the list access throw.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
