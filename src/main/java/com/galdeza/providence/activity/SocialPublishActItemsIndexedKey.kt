/*
 * Turns a key function of index and item into a function of index alone by reading the item at
 * that index from items.
 */
package com.galdeza.providence.activity

private class SocialPublishActItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any =
        key(
            index,
            items[index]
        )
}
