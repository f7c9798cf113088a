/*
 * Submits goods info for EditShopViewModel in viewModelScope and hands the request outcome to the
 * success or fail callback. loadingState goes back to IDLE on both the normal path and the
 * exception path.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import kotlinx.coroutines.launch

/**
 * 描述：通用的提交货品信息函数
 */
fun EditShopViewModel.updateGoodsInfo(
        request: suspend () -> RepositoryResult<GoodsDetail>,
        successCallback: () -> Unit,
        failCallback: suspend (net: Boolean, message: String?, exception: Exception?) -> Unit
) = viewModelScope.launch {
    val ex: Exception?
    try {
        when (val state = request().state) {
            is RepositoryState.SUCCESS -> successCallback()
            is RepositoryState.FAILURE -> state.run {
                // 不返回code
                failCallback(net, message, exception)
            }
        }
        loadingState.setState(UiState.IDLE)
        // Returning here skips the exception fallback below, so a normal failure triggers
        // failCallback only once.
        return@launch
    } catch (e: Exception) {
        ex = e
    }
    // Reached only after an exception. net is true when AppConfig reports no current connection,
    // and the message is empty.
    failCallback(!AppConfig.isCurrentlyConnected(), "", ex)
    loadingState.setState(UiState.IDLE)
}
