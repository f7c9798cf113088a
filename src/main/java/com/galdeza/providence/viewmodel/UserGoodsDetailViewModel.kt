/*
 * Loads one goods detail for the current user and publishes the result through two channels: a
 * sticky page state and a one-shot request state. The goods id and the loaded detail live in the
 * SavedStateHandle, so they survive process recreation. The "goodsId" key should be set before
 * getCGoodsDetail runs, because the default request reads it and falls back to an empty string
 * when it is null. getCGoodsDetail runs the request in viewModelScope, then routes the outcome to
 * the success or failure callback. The default success path stores the data through
 * setGoodsDetail.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.GoodsDetail4User
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.goodsInfo
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Expects the SavedStateHandle supplied by the ViewModel factory, so that the "goodsId" navigation
 * argument is present.
 */
class UserGoodsDetailViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * 保存商品详情
     */
    val goodsDetailStateFlow = savedStateHandle.getStateFlow<GoodsDetail4User?>(
        key = "userGoodsDetail",
        initialValue = null
    )

    /**
     * 商品id
     */
    val goodsId = savedStateHandle.getStateFlow<String?>(key = "goodsId", initialValue = "")

    /**
     * 商品详情 页面视图黏性状态
     * @See UiState
     */
    var goodsDetailState = MviStateFlow<UiState>(scope = viewModelScope, value = UiState.IDLE)



    /**
     * 商品详情 页面视图非黏性状态
     * @See MviSingleStateFlow
     */
    var goodsDetailSingleStateFlow =
        MviSingleStateFlow<ApiRequestState>(scope = viewModelScope)

    fun setGoodsDetail(data: GoodsDetail4User) {


        // Writing under the same key that backs goodsDetailStateFlow makes that flow emit the new
        // detail.
        savedStateHandle["userGoodsDetail"] = data
        val value = goodsDetailStateFlow.value

    }


    /**
     * 获取商品详情
     */
    fun getCGoodsDetail(
        successCallback: (GoodsDetail4User?) -> Unit = {
            if (it == null) {
                // A successful call with no data is shown as an empty page, not as an error.
                goodsDetailState.setState(UiState.EMPTY)
                goodsDetailSingleStateFlow.setState(ApiRequestState.SUCCESS(null, "暂无内容"))
            } else {
                goodsDetailState.setState(UiState.IDLE)
                goodsDetailSingleStateFlow.setState(ApiRequestState.SUCCESS(it))
                // The detail is stored only after both states have been set, so flow collectors
                // see the UI state first.
                setGoodsDetail(it)
            }
        },
        failCallback: suspend (connected: Boolean, message: String, exception: Exception?) -> Unit = { connected, message, _ ->
            goodsDetailState.setState(if (connected) UiState.UNCONNECTED else UiState.ERROR)
            goodsDetailSingleStateFlow.setState(
                ApiRequestState.ERROR(
                    message.ifEmpty {
                        "获取商品详情失败"
                    }
                )
            )
        },
        request: suspend () -> RepositoryResult<GoodsDetail4User> = {

            goodsInfo(
                userId = UserInfoStore.id,
                productId = goodsId.value.orEmpty()
            )
        }
    ) {
        // The work is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val result = request.invoke()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback(result.data)
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(state.net, state.message, state.exception)
                    }
                }
            } catch (exception: Exception) {
                // Any exception from the request or from either callback ends up here. The empty
                // message makes the default callback show its fallback text.
                failCallback(!AppConfig.isCurrentlyConnected(), "", exception)
            }
        }
    }

}
