/*
 * Lowers one item's selected count by one on click, writing it to both the shared count state and
 * select_num, and updates select-all while the item is checked.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.SelectShipmentItem

class DecrementSelectNum(private val item: SelectShipmentItem, private val changeSelectAll: () -> Boolean, private val selectNum: MutableIntState, private val itemSelect: MutableState<Boolean>, private val selectAll: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        // Floor of 1: a count already at 1 stays unchanged.
        if (selectNum.intValue > 1) {
            selectNum.intValue--
            item.select_num = selectNum.intValue
            if (itemSelect.value) {
                selectAll.value = changeSelectAll()
            }
        }
    }
}
