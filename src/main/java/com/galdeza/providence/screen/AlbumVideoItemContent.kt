/*
 * Draws the entry at an index with AlbumListItem as a video item, and reports clicks to
 * onItemClick with that index.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galdeza.data.net.bean.ContentData

internal class AlbumVideoItemContent(
    private val items: List<ContentData>,
    private val currentIndex: Int,
    private val onItemClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // With currentIndex 2, only the entry at index 2 is flagged as current.
        AlbumListItem(
            item,
            { onItemClick(index) },
            isVideoItem = true,
            isCurrentItem = currentIndex == index,
        )
    }
}
