package com.galdeza.providence.screen

// Maps a list position to the content type of the item at that position.
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * index must be within items; a null result is returned unchanged.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
