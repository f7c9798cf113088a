/*
 * Draws the entry at a given index with AlbumListItem and reports its click to onItemClick with
 * that same index.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galdeza.data.net.bean.ContentData

internal class AlbumMsgItemContent(
    private val items: List<ContentData>,
    private val onItemClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        AlbumListItem(item, { onItemClick(index) })
    }
}
