/*
 * Handles a failed order by showing its message as a toast and setting payByPointState to
 * UNCONNECTED for network failures, else ERROR.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.ui.widget.ToastUtil

class OrderFailureHandler(private val context: Context, private val model: VerticalListVideoViewModel) {
    suspend operator fun invoke(net: Boolean, message: String, exception: Exception) {
        ToastUtil.showToast(context, message)
        model.payByPointState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
    }
}
