/*
 * Grid key for an index is the key function applied to that index and its item.
 */
package com.galdeza.providence.activity

class ItemsIndexedKey(private val key: (index: Int, item: MediaItem) -> Any, private val items: List<MediaItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
