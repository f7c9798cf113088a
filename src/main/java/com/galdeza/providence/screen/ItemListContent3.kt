/*
 * Draws every item through ItemView in list order, and attaches a layout callback to each one that
 * stores the item's vertical position, less topOffset, into its scrollY so that a later scroll can
 * jump to it.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationItem

class ItemListContent3(
    private val items: List<InformationItem>,
    private val topOffset: MutableState<Float>,
    private val focusRequesters: List<FocusRequester>,
    private val selectState: ErrorMessage<Unit>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The callback is keyed on the topOffset state object and the item, so it is rebuilt only
        // when either object changes. With the item's top at root y 500 and topOffset 120, scrollY
        // is 380.
        items.forEachIndexed { index, item ->
            // 缓存布局位置回调，记录每项相对顶部的滚动位置
            remember(topOffset, item) {
                { it: LayoutCoordinates ->
                    item.scrollY =
                        it.localToRoot(Offset(0f, -topOffset.value)).y.toInt()
                }
            }.let {
                // focusRequesters[index] throws if that list is shorter than items.
                ItemView(
                    modifier = Modifier.onGloballyPositioned(it),
                    item,
                    index,
                    items.size,
                    focusRequester = focusRequesters[index],
                    selectState = selectState
                )
            }
        }
    }
}
