/*
 * Turns a list position into an item key by passing the position and its ContentData to key.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.ContentData

internal class AlbumMsgItemKey(
    private val key: (Int, ContentData) -> Any,
    private val items: List<ContentData>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
