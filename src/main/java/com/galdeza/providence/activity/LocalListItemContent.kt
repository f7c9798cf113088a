/*
 * Renders one row of a lazy list of LocalBean items as a text button. The row is highlighted when
 * its name matches the selection stored for the screen state's current level. Clicks go to a
 * remembered LocalListItemAction built from the view model, the item and the state.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.LocalBean
import com.galdeza.providence.viewmodel.LocalListScreenState
import com.galdeza.providence.viewmodel.LocalListViewModel

class LocalListItemContent(
    private val items: List<LocalBean>,
    private val state: State<LocalListScreenState>,
    private val vm: LocalListViewModel
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must be a valid position in items, or the lookup throws.
        val item = items[index]
        // Keyed on state, vm and item, so the click handler object is rebuilt only when one of
        // them changes, not on every recomposition.
        TextButton(onClick = remember(state, vm, item) {
            LocalListItemAction(vm, item, state)
        },
            content = {
                val localIndex = state.value.localIndex
                // name selected at the current level
                val allName = when (localIndex) {
                    // Levels 0, 1 and 2 read first, second and third of localSelects. Any other
                    // index yields an empty string, which counts as no selection.
                    0 -> state.value.localSelects.first?.name
                    1 -> state.value.localSelects.second?.name
                    2 -> state.value.localSelects.third?.name
                    else -> ""
                }
                val isSelected = if (allName.isNullOrBlank()) {
                    // A null or blank selected name never highlights a row, even a row whose own
                    // name is empty.
                    false
                } else {
                    // Example: localIndex 1 with second named "A" highlights only rows named "A",
                    // drawing them in the first colour.
                    allName == item.name
                }
                Text(
                    text = item.name.toString(),
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .fillMaxWidth(),
                    color = Color(if (isSelected) 0xFF1961FE else 0xFF666666),
                    fontSize = 13.sp,
                )
            })
    }
}
