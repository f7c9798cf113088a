/*
 * Binds one episode grid cell to a full-width AlbumItem with fixed padding, reading the selection
 * from the shared selectIndex State on each composition. Positions outside the list render
 * nothing.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.galdeza.providence.viewmodel.VodVideoItemInfo

internal class EpisodeGridItemContent(
    private val list: List<VodVideoItemInfo>,
    private val selectIndex: State<Int>,
    private val onItemClick: (VodVideoItemInfo) -> Unit,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(position: Int) {
        val model = list.getOrNull(position) ?: return
        // The position is captured once, on the first composition of this item
        val index = remember { position }
        val title = (index + 1).toString()
        val isSelected = index == selectIndex.value
        val isPaid = model.productInfo?.isPaid() == true
        // The key is the State object rather than its value, so the lambda reads selectIndex.value
        // at click time.
        val onClick = remember(selectIndex, onItemClick, model) {
            {
                // A tap on the episode that is already selected is ignored, so with selectIndex 2
                // a tap on index 2 does not call onItemClick.
                if (index != selectIndex.value) {
                    onItemClick(model)
                }
            }
        }
        AlbumItem(
            title = title,
            isSelected = isSelected,
            isPaid = isPaid,
            horizontalPadding = 6.dp,
            verticalPadding = 50.dp,
            fillMaxWidth = true,
            onClick = onClick,
        )
    }
}
