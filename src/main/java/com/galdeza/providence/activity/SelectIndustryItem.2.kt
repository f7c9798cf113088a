/*
 * Renders one row of a lazy industry list by looking up the IndustryBean at the given index and
 * comparing its industryId with the first of the UI state's industrySelects. A white background
 * marks a match and a transparent one marks anything else. The row's button hands the same item to
 * SelectIndustryItemClick for clicks and to SelectIndustryItemLabel for its label.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.providence.viewmodel.SelectIndustryViewModel

/**
 * One row of the industry list; the row is highlighted when its industry is the first current selection.
 */
class SelectIndustryItem(
    private val items: List<IndustryBean>,
    private val stateDelegate: State<SelectIndustryUiState>,
    private val vm: SelectIndustryViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // This is a nullable Boolean: it is null when there is no first selection or its
        // industryId is null, and only true highlights.
        val isSelected = stateDelegate.value.industrySelects.first?.industryId?.equals(item.industryId)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isSelected == true) Color(0xffffffff) else Color(0x00ffffff)),
            contentAlignment = Alignment.TopStart
        ) {
            // Keying remember on vm and item rebuilds the click handler only when either one
            // changes.
            TextButton(
                onClick = remember(vm, item) { SelectIndustryItemClick(vm, item) },
                content = {
                    SelectIndustryItemLabel(item, isSelected)
                }
            )
        }
    }
}
