/*
 * Backs a goods management screen: it pages a shop's goods from the repository, keeps the
 * accumulated list, changes a single item's state or commission, loads goods details and mirrors
 * the search history held in a datastore. refresh, loadMore and retry all launch getGoodsList.
 * That method sets LOADING, runs the request, and its success or failure callback then updates the
 * paging flows, the stored list and the two request state flows. setGoodsList writes the list to
 * SavedStateHandle and to goodsList, and the item edits patch goodsList in place. Search history
 * only reaches searchHistoryListData after listen has been called.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.GoodsSearchHistory
import com.galdeza.data.local.datastore.proto.GoodsSearchStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.ChangeGoodsState
import com.galdeza.providence.repository.GetGoodsList
import com.galdeza.providence.repository.GoodsEditAttr
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getGoodsInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ManageGoodsViewModel(private val savedStateHandle: SavedStateHandle): ViewModel() {
    /**
     * Both values come from SavedStateHandle keys and default to an empty string when the key is
     * absent.
     */
    val pageType = savedStateHandle.getStateFlow("pageType", "")
    val searchType = savedStateHandle.getStateFlow("searchType", "")
    /**
     * Serves as the request limit and as the end-of-paging test. A page of exactly 20 items means
     * another page may exist, while 19 items stops paging.
     */
    private val pageSize = 20

    private val _goodsList = savedStateHandle.getStateFlow("managerGoodsList", ListData<RelevanceGoodsDataBean>())
    /**
     * Filled only once, from the saved value present at construction, and null if that saved list
     * is null. Later updates replace this reference through setGoodsList instead of reading
     * _goodsList again.
     */
    var goodsList = _goodsList.value.list?.toMutableStateList()

    var needRefresh = MutableStateFlow(false)
    fun setNeedRefresh(shouldRefresh: Boolean) {
        needRefresh.value = shouldRefresh
    }

    /**
     * Page 1 replaces the list and any other page appends to the current goodsList. For example,
     * 20 held items plus a page 2 of 20 gives 40. The result goes to SavedStateHandle so a
     * recreated ViewModel starts from it, and goodsList becomes a new list instance.
     */
    fun setGoodsList(currentPage: Int, data: List<RelevanceGoodsDataBean>) {
        val listDataBean = ListData<RelevanceGoodsDataBean>(list = data)
        val dataList = mutableListOf<RelevanceGoodsDataBean>().apply {
            if (currentPage != 1) {
                goodsList?.let { addAll(it) }
            }
            listDataBean.list?.let { addAll(it) }
        }
        val result = ListData<RelevanceGoodsDataBean>(list = dataList)
        savedStateHandle["managerGoodsList"] = result
        goodsList = result.list?.toMutableStateList()
    }

    /**
     * goodsListState carries the screen-level state (loading, empty, error), while
     * goodsListSingleState carries each request's outcome and message.
     */
    var goodsListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var goodsListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /**
     * Holds the page the next default fetch will request. getGoodsList reads it at call time, and
     * only its success callback advances it.
     */
    private val _goodsListNextPage = MutableStateFlow(1)
    val goodsListNextPage = _goodsListNextPage.asStateFlow()

    private val _goodsListHasNextPage = MutableStateFlow(false)
    val goodsListHasNextPage = _goodsListHasNextPage.asStateFlow()

    /**
     * Supplies audit_status for the default list request.
     */
    var type = MutableStateFlow("1")

    suspend fun getGoodsList(
        context: Context,
        page: Int = goodsListNextPage.value,
        keyword: String,
        successCallback: (data: List<RelevanceGoodsDataBean>?) -> Unit = { list ->
            _goodsListHasNextPage.value = list != null && list.size == pageSize
            _goodsListNextPage.value = page + 1
            if (!list.isNullOrEmpty()) {
                // The page number passed in decides between append and replace here.
                setGoodsList(page, list)
                goodsListState.setState(UiState.IDLE)
                goodsListSingleState.setState(ApiRequestState.SUCCESS(list))
            } else {
                // An empty result still goes through setGoodsList. On page 1 this clears the list,
                // and on a later page the items already held stay unchanged.
                setGoodsList(page, emptyList())
                // Only an empty first page counts as EMPTY. An empty later page, such as the extra
                // request made after a last page of exactly 20, keeps the screen IDLE.
                goodsListState.setState(if (page == 1) UiState.EMPTY else UiState.IDLE)
                goodsListSingleState.setState(ApiRequestState.SUCCESS<Unit>(message = "暂无内容～"))
            }
            if (keyword.isNotEmpty()) {
                // The keyword is saved to history only after a successful fetch with a non-empty
                // keyword, in its own coroutine so the callback does not suspend.
                viewModelScope.launch {
                    with(GoodsSearchStore) { context.addHistory(keyword) }
                }
            }

        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, error ->
            goodsListState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            goodsListSingleState.setState(
                ApiRequestState.ERROR(
                    if (message.isEmpty()) "获取商品列表失败" else message
                )
            )
        },
        request: suspend () -> RepositoryResult<List<RelevanceGoodsDataBean>> = {
            GetGoodsList(
                shop_id = UserInfoStore.shop_id,
                audit_status = type.asStateFlow().value,
                goods_name = keyword,
                page = page.toString(),
                limit = pageSize.toString()
            )
        }
    ){
        // LOADING is set before the request so every path, including a thrown exception, ends in a
        // state chosen by a callback.
        goodsListState.setState(UiState.LOADING())
        try {
            val result = request()
            when (val resultState = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data)
                is RepositoryState.FAILURE -> failCallback(
                    resultState.net,
                    resultState.message,
                    resultState.exception
                )
            }
        } catch (e: Exception) {
            // Exceptions carry no message, so the callback's default text applies. The net flag is
            // true when the device is not connected, which gives UNCONNECTED instead of ERROR.
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    //下拉刷新 重新获取第一页的数据
    fun refresh(context: Context, keyword: String) {
        // Reset before launching so the default page argument reads 1, which makes setGoodsList
        // replace the list instead of appending to it.
        _goodsListNextPage.value = 1
        viewModelScope.launch {
            getGoodsList(context, keyword = keyword)
        }
    }

    //加载更多
    fun loadMore(context: Context,keyword: String) {
        // Uses the current next page. Because a failed request never advances it, retry fetches
        // the same page again.
        viewModelScope.launch {
            getGoodsList(context, keyword = keyword)
        }
    }

    //加载重试
    fun retry(context: Context,keyword: String) {
        viewModelScope.launch { getGoodsList(context, keyword = keyword) }
    }

    fun changeGoodsState(id: String, state: String) {
        // Flips the state: "1" becomes "2", and any other value, "2" included, becomes "1".
        val putAwayState = if (state == "1") "2" else "1"
        viewModelScope.launch {
            changeGoodsStates(id, putAwayState)
        }
    }
    /**
     * Receives one result per changeGoodsStates call. On success the first item with a matching id
     * is replaced by a copy holding the new state, and needRefresh is raised.
     */
    var changeGoodsStateSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    private suspend fun changeGoodsStates(
        id: String,
        state: String,
        successCallback: (data: Unit?) -> Unit = {
            changeGoodsStateSingleState.setState(ApiRequestState.SUCCESS<Unit>())
            setNeedRefresh(true)
            val bean = goodsList?.firstOrNull { it.id == id }
            bean?.let {
                // The index can't be null here, because the bean was just found in goodsList.
                // Replacing the element with set gives observers of the list a new object to
                // compare.
                val index = goodsList?.indexOf(it)
                val copyBean = it.copy(
                    state = state
                )
                goodsList?.set(index!!, copyBean)
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { _, message, _ ->
            changeGoodsStateSingleState.setState(ApiRequestState.ERROR(if (message.isEmpty()) "更新商品状态失败" else message))
        },
        request: suspend () -> RepositoryResult<Unit> = {
            ChangeGoodsState(id,state)
        }
    ){
        try {
            val result = request()
            when (val resultState = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data)
                is RepositoryState.FAILURE -> failCallback(
                    resultState.net,
                    resultState.message,
                    resultState.exception
                )
            }
        } catch (e: Exception) {
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    /**
     * count travels as the type argument. The request sends it as state with a fixed type "1", and
     * on success it is copied into the item's commission.
     */
    fun editGoodsAttr(id: String,count: String) {
        viewModelScope.launch {
            goodsEditAttr(id, count)
        }
    }
    var editGoodsAttrSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    private suspend fun goodsEditAttr(
        id: String,
        type: String,
        successCallback: (data: Unit?) -> Unit = {
            editGoodsAttrSingleState.setState(ApiRequestState.SUCCESS<Unit>())
            val bean = goodsList?.firstOrNull { it.id == id }
            bean?.let {
                val index = goodsList?.indexOf(it)
                val copyBean = it.copy(
                    commission = type
                )
                // Same in-place replacement as in changeGoodsStates, applied to the first item
                // whose id matches.
                goodsList?.set(index!!, copyBean)
            }
            setNeedRefresh(true)
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, error ->
            editGoodsAttrSingleState.setState(
                ApiRequestState.ERROR(
                    if (message.isEmpty()) "更新商品状态失败" else message
                )
            )
        },
        request: suspend () -> RepositoryResult<Unit> = {
            GoodsEditAttr(
                shop_id = UserInfoStore.shop_id,
                goods_id = id,
                type = "1",
                state = type
            )
        }
    ){
        try {
            val result = request()
            when (val resultState = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data)
                is RepositoryState.FAILURE -> failCallback(
                    resultState.net,
                    resultState.message,
                    resultState.exception
                )
            }
        } catch (e: Exception) {
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    //商品详情
    var getGoodsDetailState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    fun getGoodsDetail(
        goodsId: String,
        successCallback: (result: GoodsDetail) -> Unit = {},
        failCallback: suspend (net:Boolean, message: String, exception: Exception?) -> Unit = { net, message, error -> },
        request: suspend () -> RepositoryResult<GoodsDetail> = {
            getGoodsInfo(
                id = goodsId,
            )
        }
    ) {
        // LOADING is set before the coroutine starts, and both paths below return the state to
        // IDLE. Failures therefore reach the caller only through failCallback and never as an
        // ERROR state.
        getGoodsDetailState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request()
                when (val resultState = result.state) {
                    is RepositoryState.SUCCESS -> successCallback(result.data!!)
                    is RepositoryState.FAILURE -> failCallback(resultState.net, resultState.message, resultState.exception)
                }
                getGoodsDetailState.setState(UiState.IDLE)
            } catch (e: Exception) {
                getGoodsDetailState.setState(UiState.IDLE)
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * Holds the history entries rebuilt by listen, and starts as an empty ListData.
     */
    var searchHistoryListData = MutableStateFlow(ListData<HistoryItem>())
    fun setSearchHistory(historyList: ListData<HistoryItem>) {
        searchHistoryListData.value = historyList
    }
    var searchHistoryState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    fun readHistoryList(context: Context) {
        viewModelScope.launch {
            // Runs the store's read in a coroutine. Nothing from it is stored in this ViewModel.
            with(GoodsSearchStore) { context.read() }
        }
    }

    fun listen(context: Context) {
        // LOADING lasts until the store emits for the first time.
        searchHistoryState.setState(UiState.LOADING())
        viewModelScope.launch {
            with(GoodsSearchStore) { context.listen(object : FlowCollector<GoodsSearchHistory> {
                override suspend fun emit(value: GoodsSearchHistory) {
                    val list = mutableListOf<HistoryItem>()
                    // Each emission sets IDLE when the stored list has entries and EMPTY
                    // otherwise, then rebuilds the whole HistoryItem list from scratch instead of
                    // merging it with the previous one.
                    searchHistoryState.setState(if (value.listCount > 0) UiState.IDLE else UiState.EMPTY)
                    value.listList.forEach {
                        list.add(HistoryItem(it))
                    }
                    setSearchHistory(ListData<HistoryItem>(list = list))
                }

            }) }
        }
    }

}
