/*
 * Reads order id, type, number, state and exp id from saved state when it is built, each empty if
 * its key is missing; the list starts empty.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ExpressDetailsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Only the current value is taken, so later changes to the handle do not reach these fields.
     */
    var id: String = savedStateHandle.getStateFlow("order_id", "").value
    var type: String = savedStateHandle.getStateFlow("order_type", "").value
    var number: String = savedStateHandle.getStateFlow("express_number", "").value
    var state: String = savedStateHandle.getStateFlow("order_state", "").value
    var list: List<ExpressDetailsListItem> = listOf()
    var expId: String = savedStateHandle.getStateFlow("exp_id", "").value
}
