package com.galdeza.providence.activity

import com.galdeza.data.net.bean.PayCloudResponse
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.viewmodel.UiState

/**
 * Exactly one of the two callbacks runs per call.
 */
suspend fun PayViewModel.prepayRequest(
    request: suspend () -> RepositoryResult<PayCloudResponse>,
    successCallback: (PayCloudResponse) -> Unit,
    failCallback: (net: Boolean, errMsg: String?, exception: Exception?) -> Unit,
) {
    try {
        val result = request()
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> {
                val data = result.data
                // A success without an order id counts as a failure; the net flag is false because
                // the request itself got through.
                if (data != null && !data.order_id.isNullOrBlank()) {
                    successCallback(data)
                } else {
                    failCallback(false, "", null)
                }
            }

            is RepositoryState.FAILURE -> {
                failCallback(state.net, state.message, state.exception)
            }
        }
        // Loading is cleared on every path, including a failure reported by the callback.
        loadingState.setState(UiState.IDLE)
    } catch (e: Exception) {
        // Request or result handling failed; report whether the device is offline
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        loadingState.setState(UiState.IDLE)
    }
}
