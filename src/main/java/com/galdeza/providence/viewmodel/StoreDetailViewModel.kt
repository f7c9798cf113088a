/*
 * Holds the store home-page data and the goods-detail loading state, and runs both requests
 * through the same pattern: set LOADING, call the request lambda, then dispatch to a success or
 * failure callback by the result's RepositoryState. getIndex is suspend, so the caller supplies
 * the coroutine, while getGoodsDetail launches its own in viewModelScope. The default getIndex
 * callbacks update indexData, both index state flows and the top-level orderReturnNum. Any thrown
 * exception is routed to the failure callback, with the network flag taken from
 * AppConfig.isCurrentlyConnected().
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.bean.IndexDataBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.Index
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getGoodsInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StoreDetailViewModel:ViewModel() {
    /**
     * 商店首页模块数据
     * */
    var indexData = MutableStateFlow(IndexDataBean())
    /**
     * A null argument is ignored, so the previous index data stays in place.
     */
    fun setIndexData(data: IndexDataBean?){
        data?.let {
            indexData.value = data
        }
    }
    val getIndexState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    val getIndexSingleSate = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    suspend fun getIndex(
        successCallback: (IndexDataBean?) -> Unit = {
            if (it == null) {
                getIndexState.setState(UiState.EMPTY)
                // A null body on success counts as empty content, not as an error.
                getIndexSingleSate.setState(ApiRequestState.SUCCESS<IndexDataBean>(msg = "暂无内容～"))
            } else {
                // The count arrives as a string: "3" gives 3, while null or a non-numeric value
                // such as "abc" gives 0, which overwrites the initial -1.
                orderReturnNum.value = it.order_return_num?.toIntOrNull() ?: 0
                setIndexData(it)
                getIndexState.setState(UiState.IDLE)
                getIndexSingleSate.setState(ApiRequestState.SUCCESS(data = it))
            }
        },
        failCallback: suspend (Boolean, msg: String, Exception) -> Unit = { net, msg, _ ->
            getIndexState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            getIndexSingleSate.setState(ApiRequestState.ERROR(msg.ifEmpty { "获取页面内容失败" }))
        },
        request: suspend () -> RepositoryResult<IndexDataBean> = { Index(UserInfoStore.id, "") },
    ) {
        // LOADING is set before the request, and every default callback branch replaces it.
        getIndexState.setState(UiState.LOADING())
        try {
            request().run {
                when (this.state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback.invoke(data)
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback.invoke(this.state.net, this.state.message, this.state.exception)
                    }
                }
            }
        } catch (e: Exception) {
            // The message is empty here, so the default failCallback shows its fallback text; net
            // is true only when there is no connection.
            failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }


    /**
     * 商品详情模块数据
     * */
    var getGoodsDetailState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    fun getGoodsDetail(
        goodsId :String,
        successCallback: (t: GoodsDetail) -> Unit = {},
        failCallback: suspend (net: Boolean, msg: String, Exception) -> Unit = { net, msg, _ -> },
        request: suspend () -> RepositoryResult<GoodsDetail> = { getGoodsInfo(goodsId) },
    ) {
        // This is set synchronously, before the coroutine starts.
        getGoodsDetailState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                request().run {
                    when (this.state) {
                        is RepositoryState.SUCCESS -> {
                            // The non-null assertion throws on a null success body, and the catch
                            // below handles that as a failure.
                            successCallback.invoke(this.data!!)
                        }

                        is RepositoryState.FAILURE -> {
                            failCallback.invoke(this.state.net, this.state.message, this.state.exception)
                        }
                    }
                }
                // The state returns to IDLE after either callback returns, whatever the outcome.
                getGoodsDetailState.setState(UiState.IDLE)
            } catch (e: Exception) {
                // The state is reset before failCallback runs, so the callback sees IDLE.
                getGoodsDetailState.setState(UiState.IDLE)
                failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }
}
