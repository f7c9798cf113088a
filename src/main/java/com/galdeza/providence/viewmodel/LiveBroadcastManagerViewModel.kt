/*
 * Keeps paging and UI state for two live-stream lists, chosen by a type string where "1" picks the
 * user's own list and any other value picks the shop list. getShopLives sets a loading state, then
 * runs a suspend request in viewModelScope and sends the result to a success or failure callback.
 * The default success callback updates the next-page and has-more flows, merges the page into the
 * cached list through setLiveList, and emits IDLE or EMPTY plus a SUCCESS event. Lists are saved
 * in SavedStateHandle under the keys from listKey. refresh resets the next page to 1 so that the
 * following load replaces the list instead of appending to it.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.data.net.bean.LiveStreamList
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.shopLives
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**直播管理*/
class LiveBroadcastManagerViewModel(private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _currentTabIndex = MutableStateFlow(0)
    val currentTabIndex = _currentTabIndex.asStateFlow()

    fun setTabIndex(index: Int) {
        _currentTabIndex.value = index
    }

    var needRefresh: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    fun setNeedRefresh(need: Boolean) {
        needRefresh.value = need
    }

    /**商铺直播列表*/
    private val _liveList = savedStateHandle.getStateFlow("managerLiveList", LiveStreamList())
    /**
     * Built once from the saved value at construction, and null when that saved value has no list;
     * setLiveList later assigns a new instance rather than changing this one.
     */
    var liveList = _liveList.value.list?.toMutableStateList()

    /**我的直播列表*/
    private val _myLiveList = savedStateHandle.getStateFlow("MyManagerLiveList", LiveStreamList())
    var myLiveList = _myLiveList.value.list?.toMutableStateList()

    /**
     * Page 1 drops the cached items, while any other page puts the cached items first; for
     * example, 10 cached items and a page 2 with 10 new items gives 20 saved items.
     */
    fun setLiveList(type: String, currentPage: Int, data: List<LiveStreamItem>) {
        val liveStreamList = LiveStreamList(list = data)
        val newList = mutableListOf<LiveStreamItem>()
        if (currentPage != 1) {
            dataList(type)?.let { newList.addAll(it) }
        }
        liveStreamList.list?.let { newList.addAll(it) }
        val streamList = LiveStreamList(list = newList)
        // The key comes from listKey, so it is the same key the saved-state flow above was read
        // from at construction.
        savedStateHandle[listKey(type)] = streamList
        if (type == "1") {
            myLiveList =
                streamList.list?.toMutableStateList()
            return
        } else {
            liveList =
                streamList.list?.toMutableStateList()
        }
    }

    /**
     * Each list has one pair of state flows, and listState and listSingleState pick the pair by
     * type.
     */
    var liveListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var liveListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    var myLiveListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var myLiveListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /**
     * Starts at 1, so the first load before any response counts as page 1 and replaces the list.
     */
    private val _liveListNextPage = MutableStateFlow(1)
    val liveListNextPage = _liveListNextPage.asStateFlow()

    private val _liveListHasNextPage = MutableStateFlow(false)
    val liveListHasNextPage = _liveListHasNextPage.asStateFlow()

    private val _myLiveListNextPage = MutableStateFlow(1)
    val myLiveListNextPage = _myLiveListNextPage.asStateFlow()

    private val _myLiveListHasNextPage = MutableStateFlow(false)
    val myLiveListHasNextPage = _myLiveListHasNextPage.asStateFlow()

    /**商铺直播*/
    fun getShopLives(
        type: String,
        page: Int = nextPage(type).value,
        successCallback: (LiveStreamList?) -> Unit = {
            setHasNextPage(type, it?.hasNextPage ?: false)
            setNextPage(type, it?.nextPage ?: page)
            if (!it?.list.isNullOrEmpty()) {
                // The non-null assertions hold because the isNullOrEmpty check above ruled out
                // null.
                setLiveList(type, page, it!!.list!!)
                listState(type).setState(UiState.IDLE)
                listSingleState(type).setState(
                    ApiRequestState.SUCCESS(
                        data = it
                    )
                )
            } else {
                // An empty result still goes through setLiveList, which clears the list on page 1
                // and keeps the cached items on later pages.
                setLiveList(type, page, listOf())
                listState(type).setState(UiState.EMPTY)
                listSingleState(type).setState(
                    ApiRequestState.SUCCESS<LiveStreamList>(
                        message = "暂无内容"
                    )
                )
            }
        },
        failCallback: suspend (net: Boolean, message: String, e: Exception?) -> Unit = { net, message, e ->
            listState(type).setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            listSingleState(type).setState(
                ApiRequestState.ERROR(
                    message.ifEmpty { "获取直播列表失败" }
                )
            )
        },
        request: suspend () -> RepositoryResult<LiveStreamList> = {
            shopLives(UserInfoStore.shop_id, type)
        }
    ) {
        // The loading state is set before the coroutine starts, so the UI sees it even if the
        // request finishes at once.
        listState(type).setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback(result.data)
                    is RepositoryState.FAILURE -> {
                        failCallback(
                            state.net,
                            state.message,
                            state.exception
                        )
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is reported with an empty message, so the default callback
                // shows its fallback text; net is true when the device is not connected, which
                // gives UNCONNECTED.
                failCallback(AppConfig.isCurrentlyConnected().not(), "", e)
            }
        }
    }

    /**
     * Resetting first makes the default page argument of getShopLives read 1.
     */
    fun refresh(type: String) {
        setNextPage(type, 1)
        viewModelScope.launch {
            getShopLives(type)
        }
    }

    /**
     * Uses the stored next page, so the success callback appends the results.
     */
    fun loadMore(type: String) {
        viewModelScope.launch {
            getShopLives(type)
        }
    }

    /**
     * Repeats the request with the same stored next page.
     */
    fun retry(type: String) {
        viewModelScope.launch {
            getShopLives(type)
        }
    }

    /**
     * Only "1" picks the user's list; every other string, including an unexpected one, falls to
     * the shop list.
     */
    fun listState(type: String): MviStateFlow<UiState> {
        return if (type == "1") myLiveListState
        else liveListState
    }

    fun listSingleState(type: String): MviSingleStateFlow<ApiRequestState> {
        return if (type == "1") myLiveListSingleState
        else liveListSingleState
    }

    fun dataList(type: String): SnapshotStateList<LiveStreamItem>? {
        return if (type == "1") myLiveList
        else liveList
    }

    fun hasNextPage(type: String): StateFlow<Boolean> {
        return if (type == "1") myLiveListHasNextPage
        else liveListHasNextPage
    }

    fun setHasNextPage(type: String, hasNextPage: Boolean) {
        if (type == "1") {
            _myLiveListHasNextPage.value = hasNextPage
        } else {
            _liveListHasNextPage.value = hasNextPage
        }
    }

    fun nextPage(type: String): StateFlow<Int> {
        return if (type == "1") myLiveListNextPage
        else liveListNextPage
    }

    /**
     * The state parameter plays the same role as type in the other helpers.
     */
    fun setNextPage(state: String, nextPage: Int) {
        if (state == "1") {
            _myLiveListNextPage.value = nextPage
        } else {
            _liveListNextPage.value = nextPage
        }
    }

    fun listKey(type: String): String {
        return if (type == "1") "MyManagerLiveList"
        else "managerLiveList"
    }


}
