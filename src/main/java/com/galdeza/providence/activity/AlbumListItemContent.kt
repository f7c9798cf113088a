/*
 * Binds one album list position to an AlbumItem, deriving its one-based title, its selection
 * against the fixed selectIndex, its paid flag and its click handler from the shared list.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galdeza.providence.viewmodel.VodVideoItemInfo

internal class AlbumListItemContent(
    private val selectIndex: Int,
    private val list: List<VodVideoItemInfo>,
    private val onItemListener: (VodVideoItemInfo) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(position: Int) {
        // The position is captured once, on the first composition of this item
        val index = remember { position }
        // Titles are one-based, so position 0 shows "1".
        val title = (index + 1).toString()
        val isSelected = index == selectIndex
        // This is false when the index falls outside the list or the item has no productInfo.
        val isPaid = list.getOrNull(index)?.productInfo?.isPaid() == true
        val onClick = remember(list, onItemListener) {
            {
                list.getOrNull(index)?.let(onItemListener)
                Unit
            }
        }
        AlbumItem(
            title = title,
            isSelected = isSelected,
            isPaid = isPaid,
            onClick = onClick,
        )
    }
}
