/*
 * Turns an item-based content type function into an index-based one by looking up the list.
 */
package com.galdeza.providence.activity

private class SelectIndustryItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
