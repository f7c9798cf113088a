/*
 * Fetches shop categories and routes the result to a single callback. A non-empty list reaches
 * successCallback, while an empty result, a FAILURE or an exception reaches failCallback.
 * Afterwards loadingState returns to IDLE.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.ShopClassify
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState

internal suspend fun EditShopViewModel.loadShopGroups(request: suspend () -> RepositoryResult<ListData<ShopClassify>>,
                                                      successCallback: (ListData<ShopClassify>) -> Unit,
                                                      failCallback: suspend (Boolean, String, Exception?) -> Unit) {
    var error: Exception? = null
    try {
        val response = request()

        when (val state = response.state) {
            is RepositoryState.SUCCESS -> {
                response.data.let {
                    // Missing data or an empty list is reported as a non-network failure that asks
                    // the user to create a category first. successCallback never receives an empty
                    // list.
                    val isEmpty = it?.list.isNullOrEmpty()
                    if (isEmpty) {
                        failCallback(false, "暂无店铺分类信息, 请先创建分类", null)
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
        // This catch path covers anything thrown inside the try, including by the callbacks. The
        // message is empty, and the Boolean reflects whether the device is offline.
        failCallback(!AppConfig.isCurrentlyConnected(), "", error)
        loadingState.state = UiState.IDLE
    }
}
