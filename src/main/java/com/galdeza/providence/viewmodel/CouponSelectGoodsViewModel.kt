/*
 * Loads a shop's goods page by page and records which goods the user picked. refresh, loadMore and
 * retry each launch getGoodsList in viewModelScope. getGoodsList marks the state as loading, runs
 * the request, and hands the result to a success or a failure callback. The default success
 * callback advances the paging flags and calls setGoodsList, which merges pages into
 * SavedStateHandle and rebuilds goodsList. Selections are kept only in SavedStateHandle, under
 * their own keys.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.GetGoodsList
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CouponSelectGoodsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Also decides paging: a page of exactly 20 items means another page may follow, and a shorter
     * page means none does.
     */
    private val pageSize = 20

    private val _goodsList: StateFlow<ListData<RelevanceGoodsDataBean>> =
        savedStateHandle.getStateFlow("managerGoodsList", ListData())

    /**
     * Read from the saved list once, at construction, and null if that list is null. After that,
     * only setGoodsList reassigns it; it does not follow _goodsList.
     */
    var goodsList: SnapshotStateList<RelevanceGoodsDataBean>? =
        _goodsList.value.list?.toMutableStateList()

    var goodsListState: MviStateFlow<UiState> = MviStateFlow(viewModelScope, UiState.IDLE)

    /**
     * 商品列表请求结果
     */
    var goodsListSingleState: MviSingleStateFlow<ApiRequestState> =
        MviSingleStateFlow(viewModelScope)

    var selectItem: StateFlow<RelevanceGoodsDataBean?> =
        savedStateHandle.getStateFlow("selectItem", null)

    /**
     * 已选商品列表
     */
    var selectItems: StateFlow<List<RelevanceGoodsDataBean>> =
        savedStateHandle.getStateFlow("selectItems", emptyList())

    /**
     * The page the next request asks for. It starts at 1, advances after each successful request
     * and is reset only by refresh.
     */
    private val _goodsListNextPage = MutableStateFlow(1)

    val goodsListNextPage: StateFlow<Int> = _goodsListNextPage.asStateFlow()

    private val _goodsListHasNextPage = MutableStateFlow(false)

    val goodsListHasNextPage: StateFlow<Boolean> = _goodsListHasNextPage.asStateFlow()

    //商品类型
    var type: MutableStateFlow<String> = MutableStateFlow("1")

    /**
     * Read when each request is made and sent as goods_name, along with type as audit_status.
     */
    var keyword: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * 保存已选中的商品
     */
    fun saveSelectItem(item: RelevanceGoodsDataBean?) {
        savedStateHandle["selectItem"] = item
    }

    /**
     * 保存已选中的商品列表
     */
    fun saveSelectItems(items: MutableList<RelevanceGoodsDataBean>) {
        savedStateHandle["selectItems"] = items
    }

    /**
     * Page 1 replaces the list and any other page appends to it. For example, 20 items followed by
     * a page-2 result of 5 items gives 25. An empty page 1 clears the list.
     */
    fun setGoodsList(currentPage: Int, data: List<RelevanceGoodsDataBean>) {
        val listData = ListData<RelevanceGoodsDataBean>(
            list = data
        )
        val arrayList: MutableList<RelevanceGoodsDataBean> = mutableListOf()
        //只要不是第一页
        if (currentPage != 1) {
            goodsList?.let {
                arrayList.addAll(it)
            }
        }
        listData.list?.let {
            arrayList.addAll(it)
        }
        val _managerGoodsList = ListData<RelevanceGoodsDataBean>(list = arrayList)
        // The merged list is saved first, and then goodsList is replaced with a new state list
        // rather than changed in place.
        savedStateHandle["managerGoodsList"] = _managerGoodsList
        goodsList = _managerGoodsList.list?.toMutableStateList()
    }


    /**
     * 商品列表
     */
    @Suppress("USELESS_IS_CHECK")
    suspend fun getGoodsList(
        page: Int = goodsListNextPage.value,
        successCallback: (data: List<RelevanceGoodsDataBean>?) -> Unit = {
            _goodsListHasNextPage.value = it != null && it.size == pageSize
            _goodsListNextPage.value = page + 1
            if (it != null && it.isNotEmpty()) {
                // A non-empty page is merged, and the loaded items are sent as the one-off result.
                setGoodsList(page, it)
                goodsListState.setState(UiState.IDLE)
                goodsListSingleState.setState(ApiRequestState.SUCCESS(it))
            } else {
                // An empty or null page still goes through setGoodsList so that page 1 clears old
                // data. EMPTY is shown only when nothing has been loaded at all. Otherwise a short
                // last page keeps the accumulated list visible.
                setGoodsList(page, emptyList())
                if (goodsList.isNullOrEmpty()) {
                    goodsListState.setState(UiState.EMPTY)
                    goodsListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
                } else {
                    goodsListState.setState(UiState.IDLE)
                    goodsListSingleState.setState(ApiRequestState.SUCCESS(emptyList<RelevanceGoodsDataBean>()))
                }
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, exception ->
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
                goods_name = this.keyword.asStateFlow().value,
                page = page.toString(),
                limit = pageSize.toString(),
                isMaterial = "2"
            )
        }
    ) {
        // LOADING is set before the request, and each callback then sets the final state.
        goodsListState.setState(UiState.LOADING())
        try {
            val result = request.invoke()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                is RepositoryState.FAILURE -> failCallback.invoke(
                    state.net,
                    state.message,
                    state.exception
                )
            }
        } catch (exception: Exception) {
            // Exceptions from the request or from the success callback land here. A lost
            // connection gives UNCONNECTED, and the empty message makes the default text appear.
            failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", exception)
        }
    }


    /**
     * 刷新
     */
    fun refresh() {
        // Resetting the page before launching matters because getGoodsList reads its default page
        // when it is called.
        _goodsListNextPage.value = 1
        viewModelScope.launch {
            getGoodsList()
        }
    }

    /**
     * 加载下一页
     */
    fun loadMore() {
        // Asks for the current next page and does not check goodsListHasNextPage itself.
        viewModelScope.launch {
            getGoodsList()
        }
    }

    /**
     * 重试
     */
    fun retry() {
        // A failure does not advance the page, so this repeats the page that failed.
        viewModelScope.launch {
            getGoodsList()
        }
    }

}
