package com.galdeza.providence.activity

/**
 * Always reports a null content type, so every item shares one reuse type.
 */
class ItemsIndexedContentType(private val items: List<MediaItem>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // The item is looked up, but no content type is assigned
        items[p1]
        return null
    }
}
