/*
 * Draws one row of the sector picker's lazy list as a fixed-height, full-width clickable box with
 * the pair's label centred in it, and clicking hands the row index, scope and list state to
 * ItemClickAction.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

class SectorPickerItem(
    private val items: MutableList<Pair<Number, String?>>,
    private val itemHeight: Dp,
    private val dataPickerCoroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val focusColor: Color,
    private val unFocusColor: Color
) {

    /**
     * Called for each row inside a lazy list item block; itemScope is not read, and index must lie
     * within items.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val value = items[index]
        Box(
            modifier = Modifier
                .height(itemHeight)
                .fillMaxWidth()
                .clickable(onClick = remember(dataPickerCoroutineScope, listState, index) {
                    // Remembered per scope, list state and index, so recomposition reuses the same
                    // click handler instead of building a new one.
                    ItemClickAction(dataPickerCoroutineScope, listState, index)
                })
                .padding(start = 5.dp, end = 5.dp),
            contentAlignment = Alignment.Center
        ) {
            // A null label shows as empty text; with firstVisibleItemIndex 3, only row 3 gets 20
            // sp in focusColor, while every other row gets 17 sp in unFocusColor.
            Text(
                text = value.second ?: "",
                color = if (listState.firstVisibleItemIndex == index) focusColor else unFocusColor,
                fontSize = if (listState.firstVisibleItemIndex == index) 20.sp else 17.sp
            )
        }
    }

}
