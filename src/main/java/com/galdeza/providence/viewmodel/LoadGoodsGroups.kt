/*
 * Runs a goods-category request and reports the outcome to exactly one callback: a non-empty list
 * goes to successCallback, and anything else goes to failCallback. loadingState is then set back
 * to IDLE.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.GoodsClassify
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

internal suspend fun EditShopViewModel.loadGoodsGroups(request: suspend () -> RepositoryResult<ListData<GoodsClassify>>,
                                                       successCallback: (ListData<GoodsClassify>) -> Unit,
                                                       failCallback: suspend (Boolean, String, Exception?) -> Unit) {
    var error: Exception? = null
    try {
        val response = request()
        when (val state = response.state) {
            is RepositoryState.SUCCESS -> {
                response.data.let {
                    // A SUCCESS with null data or an empty list is treated as a failure with
                    // net=false. This means it!! below only ever sees non-null data.
                    val isEmpty = it?.list.isNullOrEmpty()
                    if (isEmpty) {
                        failCallback(false, "暂无商品分类信息, 请联客服", null)
                        return@let
                    }

                    successCallback(it!!)
                }
            }
            is RepositoryState.FAILURE -> {
                state.let {
                    failCallback(it.net, it.message, it.exception)
                }
            }
        }
        loadingState.state = UiState.IDLE
    } catch (e: Exception) {
        error = e
    }

    error?.let {
        // Exceptions from the request or from either callback end up here. The Boolean is true
        // when AppConfig reports no connection.
        failCallback(!AppConfig.isCurrentlyConnected(), "", error)
        loadingState.state = UiState.IDLE
    }
}
