package com.galdeza.providence.screen

import com.galdeza.data.net.bean.ContentData

internal class AlbumMsgItemType(
    private val items: List<ContentData>,
) : (Int) -> Any? {
    /**
     * Always returns null, so every row shares one content type for reuse.
     */
    override fun invoke(p1: Int): Any? {
        // Items have no content type; the lookup only checks the index.
        items[p1]
        return null
    }
}
