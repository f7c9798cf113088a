/*
 * Index-based content type: applies contentType to items[p1]; an out-of-range index throws.
 */
package com.galdeza.providence.activity

internal class ShareContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
