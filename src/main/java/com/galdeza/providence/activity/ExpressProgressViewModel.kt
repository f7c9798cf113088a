/*
 * Reads the order id and state text from the SavedStateHandle once, at construction, with fixed
 * fallbacks; the item list starts empty.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ExpressProgressViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    var id:String = savedStateHandle.getStateFlow("order_id","1000021749").value
    var stateText:String = savedStateHandle.getStateFlow("state","自取完毕").value
    var list:List<ExpressProgressViewItem> = emptyList()
}
