/*
 * Renders one lazy-list row as a horizontal Row of two-column items taken from a pre-grouped list
 * of lists. Size changes of the row go to ItemSizeChangedLambda, which is given the density, the
 * spacing and the shared itemWidth state. Every sub-item in the row reads itemWidth.value as its
 * width, so all items in a row get the same width.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galdeza.data.net.bean.ContentData

class AllContentsRowItemContent(
    private val items: List<List<ContentData>>,
    private val itemSpacing: Int,
    private val density: Density,
    private val itemWidth: MutableState<Dp>,
    private val itemClick: (ContentData) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Each inner list is one row's items, and index must be a valid position in the outer list
        // or the lookup throws.
        val itemData = items[index]
        // With itemSpacing 8, each row gets 8dp on the left, right and bottom and none on top, so
        // stacked rows are 8dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = itemSpacing.dp,
                    top = 0.dp,
                    end = itemSpacing.dp,
                    bottom = itemSpacing.dp
                )
                .onSizeChanged(
                    remember(density) {
                        // Remembered only on density, so a later change to itemSpacing or to the
                        // itemWidth instance keeps the earlier lambda until density changes.
                        ItemSizeChangedLambda(
                            density = density,
                            itemSpacing = itemSpacing,
                            itemWidth = itemWidth
                        )
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp),
            verticalAlignment = Alignment.Top
        ) {
            // An empty inner list still yields a padded row that holds no items.
            itemData.forEach { subItemData ->
                TwoColumnVerticalItemContent(
                    content = subItemData,
                    contentWidth = itemWidth.value,
                    itemClick = itemClick
                )
            }
        }
    }
}
