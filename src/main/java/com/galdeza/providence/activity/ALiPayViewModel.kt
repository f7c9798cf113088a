/*
 * Reads the payment type, order id, pay info and pay code from the saved state once, when the view
 * model is built; a missing key gives 0 or null.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.data.net.bean.PayCloudResponse

class ALiPayViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Reading .value takes a snapshot, so later writes to the saved state handle do not change
     * these fields.
     */
    val type = savedStateHandle.getStateFlow("type", 0).value

    val payOrderId = savedStateHandle.getStateFlow<String?>("payOrderId", null).value

    val payInfo = savedStateHandle.getStateFlow<PayCloudResponse?>("payInfo", null).value

    val payCode = savedStateHandle.getStateFlow<String?>("payCode", null).value
}
