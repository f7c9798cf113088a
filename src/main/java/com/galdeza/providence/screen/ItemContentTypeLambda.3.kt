/*
 * Maps every index to a null content type; items[index] must exist.
 */
package com.galdeza.providence.screen

class ItemContentTypeLambda(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
