/*
 * Turns a per-item contentType function into a lookup by index. An index outside items throws
 * IndexOutOfBoundsException.
 */
package com.galdeza.providence.screen

private class TaskCenterItemContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
