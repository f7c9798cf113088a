/*
 * Renders one row of a lazily built classification list. For a given index it reads that
 * CustomClassifyItem and lays out four cells at fixed width weights: an icon button, the ord text,
 * a visibility switch, and the edit and delete buttons. Line() follows the row. The instance holds
 * the screen's shared Compose state and passes it unchanged into the click handlers it builds, so
 * those handlers work on the same state objects the screen reads. A blank, null or "0" pid marks
 * an item as top-level, and this rule controls both the row tint and whether the parent edit
 * button appears.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.data.net.bean.CustomClassifyItem

/**
 * Implemented as a function object so it can be passed as a lazy list's item content. The
 * MutableState and SnapshotStateList arguments are references to shared state holders, so writes
 * made through them by the handlers reach every composable that reads those holders.
 */
class ShopClassifyItemContent(
    private val items: List<CustomClassifyItem>,
    private val showSwitchVisibilityItem: MutableState<CustomClassifyItem?>,
    private val classifyList: SnapshotStateList<CategoryValue>,
    private val activity: ShopClassifyAct,
    private val classifyData: CustomClassifyData,
    private val parentId: MutableState<SubClassifyData?>,
    private val resetData: MutableState<Boolean?>,
    private val itemName: MutableState<String>,
    private val itemOrd: MutableState<String>,
    private val itemIcon: MutableState<MediaData?>,
    private val itemState: MutableState<Boolean>,
    private val itemIsnav: MutableState<Boolean>
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The LazyItemScope argument is not used. The weight modifiers below come from the surrounding
     * Row's scope.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or get throws IndexOutOfBoundsException, so the lazy
        // list's item count has to match items.size.
        val item = items.get(index = index)
        // The four weighted children add up to 1.0 (0.33 + 0.14 + 0.2 + 0.33). Each column
        // therefore keeps a fixed share of the width, for example 33% for the icon and 14% for
        // ord.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                // Child classifications (non-empty pid other than "0") get a tinted background
                .background(color = if (!item.pid.isNullOrBlank() && item.pid != "0") Color(0x0A000000)
                else Color.Transparent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(weight = 0.33f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color(0) is fully transparent ARGB, so only the icon content shows. The click
                // handler also receives the row index and the shared classify list.
                FilledIconButton(
                    onClick = ClassifyItemClick(
                        item,
                        classifyList,
                        index,
                        activity,
                        classifyData
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(size = 4.dp),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color(0),
                        contentColor = Color(0)
                    )
                ) {
                    ClassifyItemIcon(item)
                }
            }
            // A null ord shows as empty text, and the column's weight still reserves its space.
            Text(
                text = item.ord ?: "",
                modifier = Modifier
                    .weight(weight = 0.14f),
                color = Color(0xFF666666),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
            // The checked value is read from item.state at each composition. Only the string "2"
            // shows as on, and null or any other value shows as off. A toggle hands the item and
            // showSwitchVisibilityItem to SwitchVisibilityChange instead of changing checked here.
            Switch(
                checked = "2" == item.state,
                modifier = Modifier
                    .scale(scale = 0.7f)
                    .weight(weight = 0.2f),
                onCheckedChange = SwitchVisibilityChange(
                    item,
                    showSwitchVisibilityItem
                ),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(0xFFFFFFFF),
                    checkedTrackColor = Color(0xFF7DC172),
                    uncheckedThumbColor = Color(0xFFFFFFFF),
                    uncheckedTrackColor = Color(0xFFE7E7E7),
                    uncheckedBorderColor = Color(0xFFC7C7C7),
                    disabledCheckedThumbColor = Color(0xAFFFFFFF),
                    disabledCheckedTrackColor = Color(0xAF48BB64),
                    disabledUncheckedThumbColor = Color(0xAFFFFFFF),
                    disabledUncheckedTrackColor = Color(0xAFE7E7E7)
                )
            )
            Row(
                modifier = Modifier.weight(weight = 0.33f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Only top-level classifications offer the parent edit button
                if (item.pid.isNullOrBlank() || item.pid == "0") {
                    // This button receives the activity, the item and the shared parentId state.
                    FilledIconButton(
                        onClick = ParentIdEdit(
                            activity,
                            item,
                            parentId
                        ),
                        modifier = Modifier.weight(weight = 0.65f),
                        shape = RoundedCornerShape(size = 4.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color(0),
                            contentColor = Color(0)
                        ),
                        content = lambda1
                    )
                }
                // The delete button is always shown. When the parent button is present the two
                // split the cell 0.65 to 0.35. When it is absent, this is the only weighted child,
                // so it takes the whole cell. It receives every edit-field state plus resetData.
                FilledIconButton(
                    onClick = ItemDelete(
                        activity,
                        item,
                        itemName,
                        itemOrd,
                        itemIcon,
                        itemState,
                        itemIsnav,
                        resetData
                    ),
                    modifier = Modifier.weight(weight = 0.35f),
                    shape = RoundedCornerShape(size = 4.dp),
                    colors = IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color(0),
                        contentColor = Color(0)
                    ),
                    content = lambda2
                )
            }
        }
        // Line() is emitted after the Row, so every item ends with it, the last one included.
        Line()
    }
}
