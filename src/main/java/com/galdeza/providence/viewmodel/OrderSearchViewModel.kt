/*
 * Backs an order search screen by fetching pages of orders by keyword, accumulating them in
 * SavedStateHandle and a Compose snapshot list, and publishing loading, empty and error states
 * through two MVI flows. Paging lives in nextPage and hasNextPage, which the default success
 * callback of getShopOrderList advances, so refresh must reset the page before fetching. Search
 * history comes from OrderSearchStore through listen, and each successful search adds its keyword
 * to that store.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.OrderSearchStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.orders
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrderSearchViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val pageSize = 20
    /**
     * The saved flow restores the last result list after process recreation, but the next line
     * reads its value only once, at construction.
     */
    private val _orderSearchResult = savedStateHandle.getStateFlow("OrderSearchResult", ListData<OrderListBean>())
    var orderSearchResult: SnapshotStateList<OrderListBean>? = _orderSearchResult.value.list?.toMutableStateList()
    var orderSearchResultState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var orderSearchResultSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    private val _hasNextPage = MutableStateFlow(false)
    val hasNextPage = _hasNextPage.asStateFlow()

    private val _nextPage = MutableStateFlow(1)
    val nextPage: StateFlow<Int> = _nextPage.asStateFlow()

    private val _needToRefresh = MutableStateFlow(false)
    val needToRefresh = _needToRefresh.asStateFlow()

    fun setSearchOrderResult(currentPage: Int, data: List<OrderListBean>) {//首次刷新需要先清空，因为之前有缓存
        val resultListData = ListData(list = data)
        val newList = mutableListOf<OrderListBean>()
        // Any page other than 1 appends to the current list, so page 2 with 20 held items and 20
        // new ones yields 40, while page 1 discards what was held.
        if (currentPage != 1)
            orderSearchResult?.let { newList.addAll(it) }
        resultListData.list?.let { newList.addAll(it) }
        val searchResultList = ListData<OrderListBean>(list = newList)
        savedStateHandle["OrderSearchResult"] = searchResultList
        // Both the saved state and the snapshot list are replaced by new instances, so callers
        // must read orderSearchResult again rather than keep the old list.
        orderSearchResult = searchResultList.list?.toMutableStateList()
    }

    var searchHistoryListData = MutableStateFlow(ListData<HistoryItem>())
    var searchHistoryState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    fun setSearchHistory(historyList: ListData<HistoryItem>) {
        searchHistoryListData.value = historyList
    }

    /**
     * Defaults are evaluated per call, so page is read from nextPage then, and the default
     * callbacks and request capture that page and keyword. hasNextPage becomes true only when
     * exactly pageSize items arrive, so 20 gives true and 13 gives false. nextPage advances even
     * on an empty page.
     */
    fun getShopOrderList(
        context: Context,
        page: Int = nextPage.value,
        keyword: String,
        successCallback: (List<OrderListBean>?) -> Unit = { data ->
            _hasNextPage.value = data?.size == pageSize
            _nextPage.value = page + 1
            if (!data.isNullOrEmpty()) {
                setSearchOrderResult(page, data)
                orderSearchResultState.setState(UiState.IDLE)
                orderSearchResultSingleState.setState(ApiRequestState.SUCCESS(data))
            } else {
                // An empty page 1 clears earlier results, while an empty later page leaves them in
                // place.
                setSearchOrderResult(page, emptyList())
                orderSearchResultState.setState(UiState.EMPTY)
                orderSearchResultSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            }
            viewModelScope.launch { OrderSearchStore.addHistory(context, keyword) }
        },
        failCallback: suspend (net: Boolean, msg: String, e: Exception?) -> Unit =
            { net, error, exception ->
                orderSearchResultState.setState( if (net) UiState.UNCONNECTED else UiState.ERROR)
                orderSearchResultSingleState.setState(ApiRequestState.ERROR(error.ifEmpty { "获取搜索列表失败" }))
            },
        request: suspend () -> RepositoryResult<List<OrderListBean>> = {
            orders(userId = UserInfoStore.id, orderId = keyword, page = page.toString())
        }
    ) {
        // LOADING is set before launching so the UI reflects it at once.
        orderSearchResultState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request.invoke()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                    is RepositoryState.FAILURE -> failCallback.invoke(state.net, state.message, state.exception)
                }
            } catch (e: Exception) {
                // Exceptions from the request or either callback end up here, with net true when
                // offline and an empty message so the default failCallback falls back to its own
                // text.
                failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    fun refresh(context: Context, keyword: String) {
        // The reset must come first because the page argument is read from nextPage when the call
        // is made.
        _nextPage.value = 1
        getShopOrderList(context = context, keyword = keyword)
    }

    fun loadMore(context: Context, keyword: String) {
        getShopOrderList(context = context, keyword = keyword)
    }

    fun retry(context: Context, keyword: String) {
        // The same page is requested again after a failure, since nextPage advances only on
        // success.
        getShopOrderList(context = context, keyword = keyword)
    }

    fun setNeedRefresh(b: Boolean) {
        _needToRefresh.value = b
    }

    fun readHistoryList(context: Context) {
        viewModelScope.launch {
            OrderSearchStore.read(context)
        }
    }

    fun listen(context: Context) {
        searchHistoryState.setState(UiState.LOADING())
        viewModelScope.launch {
            OrderSearchStore.listen(context) {
                val list = mutableListOf<HistoryItem>()
                // The state comes from the stored count, so zero entries give EMPTY before the
                // item list is built.
                searchHistoryState.setState( if (it.listCount > 0) UiState.IDLE else UiState.EMPTY)
                it.listList.forEach { list.add(HistoryItem(it)) }
                setSearchHistory(ListData(list = list))
            }
        }
    }
}
