/*
 * Raises one item's selected count by one on click, copies it into select_num, and recomputes
 * select-all only while the item is checked.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.SelectShipmentItem

class IncrementSelectNum(private val status: String, private val num: Int, private val sendNum: Int, private val refundNum: Int, private val item: SelectShipmentItem, private val changeSelectAll: () -> Boolean, private val selectNum: MutableIntState, private val itemSelect: MutableState<Boolean>, private val selectAll: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        // The cap is num when status is "2", otherwise sendNum - refundNum. For example, sendNum 5
        // and refundNum 2 stop the count at 3.
        if (selectNum.intValue < if ("2" == status) num else (sendNum - refundNum)) {
            selectNum.intValue++
            item.select_num = selectNum.intValue
            if (itemSelect.value) {
                selectAll.value = changeSelectAll()
            }
        }
    }
}
