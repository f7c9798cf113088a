package com.galdeza.providence.activity

/**
 * Every index maps to one shared null content type.
 */
internal class ItemsIndexedContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    // Touches the item for the bounds check; every item shares the null content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
