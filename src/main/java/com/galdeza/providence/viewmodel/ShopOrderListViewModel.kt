/*
 * Keeps paged shop order lists for a tabbed screen: three order lists chosen by a state string
 * ("2", "3", or anything else for the all-orders list) and a separate refund list used when the
 * tab index is 3. Each list has its own rows, a copy saved in SavedStateHandle, a UI state flow, a
 * one-shot request state, a has-next-page flag, a next-page counter and a needs-refresh flag.
 * getShopOrderList and getRefundList set LOADING, run a repository request, then add the rows and
 * advance the page on success, or set an error state on failure. refresh sets the counter back to
 * 1 before loading, while loadMore and retry load whatever page the counter holds. The lookup
 * functions at the end map a state string to the matching field for every per-list operation.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.orders
import com.galdeza.providence.repository.refundList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * SavedStateHandle is the only store that outlives the ViewModel here: each list's rows are
 * written under a fixed key and read back once when the ViewModel is built.
 */
class ShopOrderListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A page of exactly 20 rows is taken to mean more may follow; any shorter page sets the
     * has-next-page flag to false.
     */
    private val pageSize = 20

    private val _tabIndex = MutableStateFlow(0)
    val tabIndex: StateFlow<Int> = _tabIndex.asStateFlow()
    /**
     * Tab 3 switches refresh, loadMore and retry to the refund list; currentState maps tabs 1 and
     * 2 to the state strings "2" and "3".
     */
    fun setTabIndex(index: Int) {
        _tabIndex.value = index
    }

    /****************************** 所有的列表 *******************************/
    private val _shopOrderAllList = savedStateHandle.getStateFlow("ShopOrderAllList", ListData<OrderListBean>())
    /**
     * Filled only once, from the saved value, and later replaced by assignment in setShopOrderList
     * rather than by collecting the flow; null if the saved ListData has no list.
     */
    var shopOrderAllList: SnapshotStateList<OrderListBean>? = _shopOrderAllList.value.list?.toMutableStateList()
    var shopOrderAllListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var shopOrderAllListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    private val _hasNextPageAll = MutableStateFlow(false)
    val hasNextPageAll: StateFlow<Boolean> = _hasNextPageAll.asStateFlow()
    /**
     * Starts at 1 and becomes page + 1 after each successful load, so it always names the page the
     * next default call will request.
     */
    private val _nextPageAll = MutableStateFlow(1)
    val nextPageAll: StateFlow<Int> = _nextPageAll.asStateFlow()
    /**
     * Changed only through setNeedRefresh; nothing in this class reads these flags to start a
     * load.
     */
    private val _needToRefreshAll = MutableStateFlow(false)
    val needToRefreshAll: StateFlow<Boolean> = _needToRefreshAll.asStateFlow()

    /***************************** 待发货列表 *******************************/
    private val _shopOrderNotSendList = savedStateHandle.getStateFlow("ShopOrderNotSendList", ListData<OrderListBean>())
    var shopOrderNotSendList: SnapshotStateList<OrderListBean>? = _shopOrderNotSendList.value.list?.toMutableStateList()
    var shopOrderNotSendListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var shopOrderNotSendListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    private val _hasNextPageNotSend = MutableStateFlow(false)
    val hasNextPageNotSend: StateFlow<Boolean> = _hasNextPageNotSend.asStateFlow()
    private val _nextPageNotSend = MutableStateFlow(1)
    val nextPageNotSend: StateFlow<Int> = _nextPageNotSend.asStateFlow()
    private val _needToRefreshNotSend = MutableStateFlow(false)
    val needToRefreshNotSend: StateFlow<Boolean> = _needToRefreshNotSend.asStateFlow()

    /***************************** 已发货列表 *******************************/
    private val _shopOrderSentList = savedStateHandle.getStateFlow("ShopOrderSentList", ListData<OrderListBean>())
    var shopOrderSentList: SnapshotStateList<OrderListBean>? = _shopOrderSentList.value.list?.toMutableStateList()
    var shopOrderSentListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var shopOrderSentListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    private val _hasNextPageSent = MutableStateFlow(false)
    val hasNextPageSent: StateFlow<Boolean> = _hasNextPageSent.asStateFlow()
    private val _nextPageSent = MutableStateFlow(1)
    val nextPageSent: StateFlow<Int> = _nextPageSent.asStateFlow()
    private val _needToRefreshSent = MutableStateFlow(false)
    val needToRefreshSent: StateFlow<Boolean> = _needToRefreshSent.asStateFlow()

    /****************************** 退货退款列表 *******************************/
    private val _shopOrderRefundList =
        savedStateHandle.getStateFlow("ShopOrderRefundList", ListData<OrderListBean>())
    var shopOrderRefundList: SnapshotStateList<OrderListBean>? = _shopOrderRefundList.value.list?.toMutableStateList()
    var shopOrderRefundListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var shopOrderRefundListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    private val _hasNextPageRefund = MutableStateFlow(false)
    val hasNextPageRefund: StateFlow<Boolean> = _hasNextPageRefund.asStateFlow()
    private val _nextPageRefund = MutableStateFlow(1)
    val nextPageRefund: StateFlow<Int> = _nextPageRefund.asStateFlow()
    private val _needToRefreshRefund = MutableStateFlow(false)
    val needToRefreshRefund: StateFlow<Boolean> = _needToRefreshRefund.asStateFlow()

    /**
     * Page 1 replaces the rows; any other page appends to the current rows from dataList(state).
     * Example: 20 rows held and page 2 returns 20, so 40 rows are saved. A state other than "2" or
     * "3" writes to the all-orders list.
     */
    fun setShopOrderList(state: String, currentPage: Int, data: List<OrderListBean>) {
        val listData = ListData<OrderListBean>(
            list = data
        )
        val list: ArrayList<OrderListBean> = arrayListOf<OrderListBean>()
        if (currentPage != 1) {
            this.dataList(state)?.let {
                list.addAll(it)
            }
        }
        listData.list?.let {
            list.addAll(it)
        }
        val newData = ListData<OrderListBean>(
            list = list
        )
        // The combined list is saved under the same key that listKey gives and that was read at
        // construction, so a restored ViewModel starts from these rows.
        savedStateHandle[listKey(state)] = newData
        // Each call assigns a new SnapshotStateList to the field rather than changing the existing
        // one in place.
        if (state == "2") {
            this.shopOrderNotSendList = newData.list?.toMutableStateList()
        } else if (state == "3") {
            this.shopOrderSentList = newData.list?.toMutableStateList()
        } else {
            this.shopOrderAllList = newData.list?.toMutableStateList()
        }
    }

    /**
     * Same append-or-replace rule as setShopOrderList, but always on the refund key and field.
     */
    fun setShopRefundList(currentPage: Int, data: List<OrderListBean>) {
        val listData = ListData<OrderListBean>(
            list = data
        )
        val list: ArrayList<OrderListBean> = arrayListOf<OrderListBean>()
        if (currentPage != 1) {
            this.shopOrderRefundList?.let {
                list.addAll(it)
            }
        }
        listData.list?.let {
            list.addAll(it)
        }
        val newData = ListData<OrderListBean>(
            list = list
        )
        savedStateHandle["ShopOrderRefundList"] = newData
        this.shopOrderRefundList = newData.list?.toMutableStateList()
    }

    /**
     * Default arguments are evaluated at call time and in order, so page is read from the matching
     * counter first and the default callbacks and request then capture that page and state.
     * Callers may pass their own callbacks or request.
     */
    suspend fun getShopOrderList(
        state: String,
        page: Int = nextPage(state).value,
        successCallback: (data: List<OrderListBean>?) -> Unit = { data ->
            setHasNextPage(state, data?.size == pageSize)
            setNextPage(state, page + 1)
            if (data.isNullOrEmpty()) {
                // An empty result on page 1 clears the list. On a later page, an empty result
                // keeps the existing rows and the state returns to IDLE.
                setShopOrderList(state, page, emptyList())
                // Example: page 3 returns no rows, so has-next-page becomes false (0 ≠ 20) and the
                // counter still moves on to 4.
                listState(state).setState(if (page == 1) UiState.EMPTY else UiState.IDLE)
                listSingleState(state).setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            } else {
                // A non-empty page goes through setShopOrderList, which replaces the rows on page
                // 1 and appends to them on any later page.
                setShopOrderList(state, page, data)
                listState(state).setState(UiState.IDLE)
                listSingleState(state).setState(ApiRequestState.SUCCESS(data))
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net: Boolean, message: String, e: Exception? ->
            val msg = if (message.isEmpty()) "获取订单列表失败" else message
            listState(state).setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            listSingleState(state).setState(ApiRequestState.ERROR(msg))
        },
        request: suspend () -> RepositoryResult<List<OrderListBean>> = {
            orders(UserInfoStore.id, "", state, page.toString())
        }
    ) {
        // LOADING is set before the request; one of the callbacks then always sets the final
        // state, unless the fail callback itself throws.
        listState(state).setState(UiState.LOADING())
        try {
            val result = request()
            when (val repositoryState = result.state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(result.data)
                }

                is RepositoryState.FAILURE -> {
                    // A FAILURE carries its own network flag and message; the default fail
                    // callback uses a fallback text when the message is empty.
                    failCallback(repositoryState.net, repositoryState.message, repositoryState.exception)
                }
            }
        } catch (e: Exception) {
            // For a thrown exception, the network flag comes from the current connection. Offline
            // gives UNCONNECTED and online gives ERROR, and the empty message brings in the
            // fallback text.
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    //退款列表
    suspend fun getRefundList(
        page: Int = _nextPageRefund.value,
        successCallback: (data: List<OrderListBean>?) -> Unit = { data ->
            _hasNextPageRefund.value = data?.size == pageSize
            _nextPageRefund.value = page + 1
            if (data.isNullOrEmpty()) {
                // Mirrors the order-list callback but writes the refund counters, rows and states
                // directly instead of going through the state lookups.
                setShopRefundList(page, emptyList())
                shopOrderRefundListState.setState(if (page == 1) UiState.EMPTY else UiState.IDLE)
                shopOrderRefundListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            } else {
                setShopRefundList(page, data)
                shopOrderRefundListState.setState(UiState.IDLE)
                shopOrderRefundListSingleState.setState(ApiRequestState.SUCCESS(data))
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net: Boolean, message: String, e: Exception? ->
            val msg = if (message.isEmpty()) "获取售后列表失败" else message
            shopOrderRefundListState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            shopOrderRefundListSingleState.setState(ApiRequestState.ERROR(msg))
        },
        request: suspend () -> RepositoryResult<List<OrderListBean>> = {
            refundList(UserInfoStore.id, page.toString())
        }
    ) {
        // Sets the refund list's own UI state, so loading the refund list leaves the three
        // order-list states unchanged.
        shopOrderRefundListState.setState(UiState.LOADING())
        try {
            val result = request()
            when (val repositoryState = result.state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(result.data)
                }

                is RepositoryState.FAILURE -> {
                    failCallback(repositoryState.net, repositoryState.message, repositoryState.exception)
                }
            }
        } catch (e: Exception) {
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    /**
     * On tab 3 the state argument is ignored. Setting the counter to 1 first makes the default
     * page 1, so the fetched rows replace the list instead of being appended.
     */
    fun refresh(state: String) {
        if (_tabIndex.value == 3) {
            _nextPageRefund.value = 1
            viewModelScope.launch { getRefundList() }
        } else {
            setNextPage(state, 1)
            viewModelScope.launch { getShopOrderList(state) }
        }
    }

    /**
     * Loads the page the counter holds and does not check has-next-page itself.
     */
    fun loadMore(state: String) {
        viewModelScope.launch {
            if (_tabIndex.value == 3) {
                getRefundList()
            } else {
                getShopOrderList(state)
            }
        }
    }

    /**
     * Same body as loadMore; since the counter moves only on success, this asks again for the page
     * that failed.
     */
    fun retry(state: String) {
        viewModelScope.launch {
            if (_tabIndex.value == 3) {
                getRefundList()
            } else {
                getShopOrderList(state)
            }
        }
    }

    /**
     * Covers only the three order lists; the refund flag is read through needToRefreshRefund
     * directly.
     */
    fun needRefresh(state: String): StateFlow<Boolean> {
        return when (state) {
            "2" -> needToRefreshNotSend
            "3" -> needToRefreshSent
            else -> needToRefreshAll
        }
    }

    /**
     * changeAll sets all four flags and ignores state and isRefund; without it, isRefund takes
     * precedence over state.
     */
    fun setNeedRefresh(state: String,needRefresh: Boolean, changeAll: Boolean = false, isRefund: Boolean) {
        if (changeAll) {
            _needToRefreshNotSend.value = needRefresh
            _needToRefreshSent.value = needRefresh
            _needToRefreshAll.value = needRefresh
            _needToRefreshRefund.value = needRefresh
        }else{
            if(isRefund){
                _needToRefreshRefund.value = needRefresh
            }else {
                when (state) {
                    "2" -> _needToRefreshNotSend.value = needRefresh
                    "3" -> _needToRefreshSent.value = needRefresh
                    else -> _needToRefreshAll.value = needRefresh
                }
            }
        }
    }

    /**
     * Tabs 0 and 3 both give "", which selects the all-orders list; refresh, loadMore and retry
     * check for tab 3 before using the state.
     */
    fun currentState(): String {
        return when (_tabIndex.value) {
            1 -> "2" // 待发货
            2 -> "3" // 已发货
            else -> ""
        }
    }

    /**
     * Like the other lookups below, "2" and "3" pick their own list and every other string,
     * including "", falls to the all-orders list.
     */
    fun listState(state: String): MviStateFlow<UiState> {
        return when (state) {
            "2" -> shopOrderNotSendListState
            "3" -> shopOrderSentListState
            else -> shopOrderAllListState
        }
    }

    fun listSingleState(state: String): MviSingleStateFlow<ApiRequestState> {
        return when (state) {
            "2" -> shopOrderNotSendListSingleState
            "3" -> shopOrderSentListSingleState
            else -> shopOrderAllListSingleState
        }
    }

    fun dataList(state: String): SnapshotStateList<OrderListBean>? {
        return when (state) {
            "2" -> shopOrderNotSendList
            "3" -> shopOrderSentList
            else -> shopOrderAllList
        }
    }

    /**
     * These keys must match the ones given to getStateFlow at construction, or saved rows would
     * not be found on restore.
     */
    fun listKey(state: String): String {
        return when (state) {
            "2" -> "ShopOrderNotSendList"
            "3" -> "ShopOrderSentList"
            else -> "ShopOrderAllList"
        }
    }

    fun hasNextPage(state: String): StateFlow<Boolean> {
        return when (state) {
            "2" -> hasNextPageNotSend
            "3" -> hasNextPageSent
            else -> hasNextPageAll
        }
    }

    /**
     * Called from the default success callback with data?.size == pageSize, so a null result also
     * counts as no next page.
     */
    fun setHasNextPage(state: String, hasNextPage: Boolean) {
        when (state) {
            "2" -> _hasNextPageNotSend.value = hasNextPage
            "3" -> _hasNextPageSent.value = hasNextPage
            else -> _hasNextPageAll.value = hasNextPage
        }
    }

    fun nextPage(state: String): StateFlow<Int> {
        return when (state) {
            "2" -> nextPageNotSend
            "3" -> nextPageSent
            else -> nextPageAll
        }
    }

    /**
     * refresh calls this with 1 and the default success callback calls it with page + 1.
     */
    fun setNextPage(state: String, nextPage: Int) {
        when (state) {
            "2" -> _nextPageNotSend.value = nextPage
            "3" -> _nextPageSent.value = nextPage
            else -> _nextPageAll.value = nextPage
        }
    }
}
