package com.galdeza.providence.screen

// Maps a list position to the key of the item at that position.
class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * index must be a valid position in items, otherwise this throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
