/*
 * Sets an item's starting selected count once, as a coroutine block, and mirrors it into
 * select_num.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableIntState
import com.galdeza.providence.viewmodel.SelectShipmentItem
import kotlinx.coroutines.CoroutineScope

class InitSelectNum(private val isEdit: Boolean, private val status: String, private val num: Int, private val sendNum: Int, private val refundNum: Int, private val item: SelectShipmentItem, private val selectNum: MutableIntState) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // In edit mode it starts at the same cap IncrementSelectNum enforces. Otherwise it starts
        // at 0.
        selectNum.intValue = if (isEdit) {
            if ("2" == status) num else sendNum - refundNum
        } else 0
        item.select_num = selectNum.intValue
    }
}
