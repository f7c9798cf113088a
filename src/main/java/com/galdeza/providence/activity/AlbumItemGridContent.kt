/*
 * Renders one numbered episode cell of an album grid: the class holds the episode list, the shared
 * selection state and the switch callback, and its invoke extension is called once per grid index
 * to build an AlbumItem.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.galdeza.providence.viewmodel.VodVideoItemInfo
import com.galdeza.providence.viewmodel.VodVideoPageInfo

class AlbumItemGridContent(
    private val list: List<VodVideoItemInfo>,
    private val albumSelectIndex: State<Int>,
    private val pageData: VodVideoPageInfo,
    private val doSwitchVideo: (detail: VodVideoItemInfo) -> Unit
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        list.getOrNull(index)?.let { detail ->
            val albumIndex = remember { index }
            val selected = albumIndex == albumSelectIndex.value
            // The paid flag is looked up in pageData's episode block at the same index, not in
            // list, and is false if that index is missing or any link in the chain is null.
            val paid = pageData.episodeBlock.videoList.getOrNull(albumIndex)?.productInfo?.isPaid == true
            val onItemClick: () -> Unit = remember(albumSelectIndex, doSwitchVideo, detail) {
                {
                    // The selection is read when the cell is tapped, so tapping the cell that is
                    // already selected does nothing.
                    if (albumIndex != albumSelectIndex.value) {
                        doSwitchVideo(detail)
                    }
                }
            }
            // Labels are one-based: index 0 shows "1" and index 4 shows "5".
            AlbumItem(
                text = (albumIndex + 1).toString(),
                active = selected,
                paid = paid,
                itemHeight = 3.dp,
                space = 48.dp,
                onItemClick = onItemClick
            )
        }
    }
}
