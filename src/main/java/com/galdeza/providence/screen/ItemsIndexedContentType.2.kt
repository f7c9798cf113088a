package com.galdeza.providence.screen

class ItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be inside the list, because items[index] is still read.
     */
    override fun invoke(index: Int): Any? {
        // Every item shares the default (null) content type.
        items[index]
        return null
    }
}
