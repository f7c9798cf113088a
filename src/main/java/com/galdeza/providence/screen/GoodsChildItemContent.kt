/*
 * Renders one cell of a lazy grid of child categories as a FilterChip. The cell finds its position
 * in the selected group's child list and is selected when that position equals selectedChildIndex.
 * Its click, label and trailing-icon objects share that same state.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.ShopGroupChildData
import com.galdeza.data.net.bean.ShopGroupData

/** 子分类 grid 的条目内容：以 FilterChip 展示当前分组下的子分类，选中状态取决于 selectedChildIndex。 */
class GoodsChildItemContent(
    private val items: List<Any?>,
    private val groupList: ArrayList<ShopGroupData>,
    private val selectedIndex: MutableIntState,
    private val selectedChildIndex: MutableIntState,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // The cast throws if the grid item is not a ShopGroupChildData.
        val childItem = items[index] as ShopGroupChildData
        // selectedIndex must be a valid index into groupList, and that group's child list must be
        // non-null, or this throws.
        val childList = groupList[selectedIndex.intValue].child!!
        // indexOf compares with equals, so duplicate children take the first position, and an
        // absent item gives -1.
        val childIndex = childList.indexOf(childItem)
        val isSelected = selectedChildIndex.intValue == childIndex
        // Keyed on childIndex, so the object is rebuilt only when the position changes.
        val onSelect = remember(childIndex) { ChildSelectAction(childIndex, selectedChildIndex) }
        val label = remember(childItem, childIndex) { ChildChipLabel(childItem, childIndex, selectedChildIndex) }
        val trailing = remember(childIndex) { ChildChipTrailingIcon(childIndex, selectedChildIndex) }
        // Every container colour is transparent and the border width is zero.
        FilterChip(
            selected = isSelected,
            onClick = onSelect,
            label = label,
            trailingIcon = trailing,
            colors = FilterChipDefaults.filterChipColors(
                containerColor = Color.Transparent,
                selectedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                disabledSelectedContainerColor = Color.Transparent
            ),
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = true,
                borderColor = Color.Transparent,
                borderWidth = 0.dp
            )
        )
    }
}
