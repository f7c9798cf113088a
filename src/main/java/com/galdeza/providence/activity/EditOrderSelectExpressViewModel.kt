/*
 * Exposes the express list saved under the key expressList as a read-only flow, empty until that
 * key holds a value.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.net.bean.ExpressItem
import kotlinx.coroutines.flow.StateFlow

class EditOrderSelectExpressViewModel(
    private val savedStateHandle: SavedStateHandle
): ViewModel() {

    val expressList: StateFlow<List<ExpressItem>> = savedStateHandle.getStateFlow("expressList", emptyList())

}
