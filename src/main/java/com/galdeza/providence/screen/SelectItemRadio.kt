/*
 * Renders a radio button that toggles one item's selection and then recomputes the shared
 * select-all flag.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.galdeza.providence.viewmodel.SelectShipmentItem

class SelectItemRadio(private val item: SelectShipmentItem, private val changeSelectAll: () -> Boolean, private val itemSelect: MutableState<Boolean>, private val selectAll: MutableState<Boolean>) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // On each click it flips itemSelect and copies the flag into item.isSelected before
        // changeSelectAll runs, then stores that result in selectAll. Unlike the count handlers,
        // this recompute happens whether the item ends up checked or unchecked.
        RadioButton(selected = itemSelect.value,
            onClick = {
                itemSelect.value = !itemSelect.value
                item.isSelected = itemSelect.value
                selectAll.value = changeSelectAll()
            },
            colors = RadioButtonDefaults.colors(selectedColor = Color(0xFFFC1541))
        )
    }
}
