/*
 * Reads the screen's arguments once from a SavedStateHandle into plain read-only properties,
 * falling back to 0, an empty string or null when a key is absent.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.net.bean.PayCloudResponse

class TencentViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Each property takes the flow's current value at construction, so later writes to the handle
     * under these keys do not update it.
     */
    val type: Int = savedStateHandle.getStateFlow("type", 0).value

    val url = savedStateHandle.getStateFlow<String>("url", "").value

    val title = savedStateHandle.getStateFlow<String>("title", "").value

    val summary = savedStateHandle.getStateFlow<String>("summary", "").value

    val image = savedStateHandle.getStateFlow<String>("image", "").value

    val payOrderId = savedStateHandle.getStateFlow<String?>("payOrderId", null).value

    val payInfo = savedStateHandle.getStateFlow<PayCloudResponse?>("payInfo", null).value

    val miniId = savedStateHandle.getStateFlow<String>("miniId", "").value

    val miniPath = savedStateHandle.getStateFlow<String>("miniPath", "").value
}
