/*
 * Backs a search screen: it holds hot-search words, the search history read from YszgSearchStore,
 * and two independently paged result lists, one for albums and one for other content. search hands
 * doRequest a set of callbacks that add the keyword to history, set a loading state, call the
 * album or general search, and route the response into the matching branch. That branch updates
 * the has-next and next-page flows, merges the items into the list and into savedStateHandle, and
 * publishes a UiState plus a request result. refresh resets the next page to 1 before searching so
 * old items are dropped, while loadMore reuses the page the last response reported.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.YszgSearchHistory
import com.galdeza.data.local.datastore.proto.YszgSearchStore
import com.galdeza.data.net.bean.AlbumSearch
import com.galdeza.data.net.bean.AlbumSearchList
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.HotListItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.repository.albumSearch
import com.galdeza.providence.repository.search
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

class SearchViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    // 热词相关
    private val _hotString = savedStateHandle.getStateFlow("hotString", "")
    /**
     * Read once from saved state at construction; setHotStr changes only this field and does not
     * write to the "hotString" entry of savedStateHandle.
     */
    var hotString: String = _hotString.value
    fun setHotStr(hotStr: String) {
        hotString = hotStr
    }

    /**
     * 搜索历史列表
     */
    var searchHistoryListData =
        MutableStateFlow<ListData<YszgHistoryItem>>(ListData())

    /**
     * 热搜列表
     */
    var hotList =
        MutableStateFlow<ListData<HotListItem>>(
            ListData(
                list = Json.decodeFromString<ArrayList<HotListItem>>(
                    localHotList
                )
            )
        )

    fun getHotList_2() {
        // Replaces the whole hotList, which until then holds the entries decoded from localHotList
        // when the view model was built.
        getYszgHotList(viewModelScope) {
            hotList.value = ListData(list = it)
        }
    }

    fun readYszgSearchHistory(context: Context) {
        viewModelScope.launch {
            // The value read here is not used; searchHistoryListData is only filled by the
            // collector started in listen.
            YszgSearchStore.read(context)
        }
    }

    fun setSearchHistory(historyList: ListData<YszgHistoryItem>) {
        searchHistoryListData.value = historyList
    }

    // 搜索结果列表 及 结果分页相关
    /** 视频列表相关 */
    private val _albumList = savedStateHandle.getStateFlow("albumList", ListData<AlbumSearch>())
    /**
     * A snapshot of the saved album results, or null when the saved ListData has no list;
     * setAlbumSearchResult replaces this reference instead of mutating it.
     */
    var albumList = _albumList.value.list?.toMutableStateList()
    private val _albumListHasNext = MutableStateFlow(false)
    val albumListHasNextPage = _albumListHasNext.asStateFlow()
    /**
     * Page to request next. It starts at 1, then follows the last response's nextPage and falls
     * back to 1 when that is absent.
     */
    private val _albumListNextPage = MutableStateFlow(1)
    val albumListNextPage = _albumListNextPage.asStateFlow()
    /** 视频列表 页面状态 */
    var albumSearchState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /** 视频列表 页面数据 */
    var albumSearchSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /** 其他列表相关 */
    private val _otherList = savedStateHandle.getStateFlow("otherList", ListData<ContentData>())
    var otherList = _otherList.value.list?.toMutableStateList()
    private val _otherListHasNext = MutableStateFlow(false)
    val otherListHasNext = _otherListHasNext.asStateFlow()
    private val _otherListNextPage = MutableStateFlow(1)
    val otherListNextPage = _otherListNextPage.asStateFlow()
    /** 其他列表 页面状态 */
    var otherSearchState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /** 其他列表 页面数据 */
    var otherSearchSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    /**
     * @param context 搜索Context
     * @param isAlbumSearch 是否搜索视频
     * @param keyword 关键词
     * @param siteId 网站ID
     */
    fun search(
        context: Context,
        isAlbumSearch: Boolean,
        keyword: String,
        siteId: String = "113",
        page: Int = if (isAlbumSearch) albumListNextPage.value else otherListNextPage.value
    ) {
        // The default page is evaluated at call time from the matching next-page flow, so refresh
        // and loadMore only change which page is fetched by changing that flow first. Each request
        // asks for pages of 20.
        doRequest(
            coroutineScope = viewModelScope,
            startCallback = {
                // 将搜索词加入搜索历史
                YszgSearchStore.addHistory(context, keyword)
                // 切换搜索结果页面状态
                if (isAlbumSearch) {
                    albumSearchState.setState(UiState.LOADING())
                } else {
                    otherSearchState.setState(UiState.LOADING())
                }
            },
            request = {
                if (isAlbumSearch) {
                    albumSearch(
                        "album", keyword, siteId, "20", page.toString()
                    )
                } else {
                    search("1", keyword, siteId, "20", page.toString())
                }
            },
            successCallback = {
                if (isAlbumSearch) {
                    (it as AlbumSearchList?).let { searchList ->
                        _albumListHasNext.value = searchList?.hasNextPage ?: false
                        // Example: a response with hasNextPage true and nextPage 3 makes the next
                        // loadMore request page 3. A null response sets has-next to false and the
                        // page to 1, so the following call starts over.
                        _albumListNextPage.value = searchList?.nextPage ?: 1
                        val searchData = searchList?.list
                        // A null response and an empty list are both treated as empty. On page 1
                        // this clears the list; on a later page the earlier items are kept, but
                        // the state still becomes EMPTY.
                        if (it != null && searchData != null && searchData.isNotEmpty()) {
                            setAlbumSearchResult(page, searchData)
                            albumSearchState.setState(UiState.IDLE)
                            albumSearchSingleState.setState(
                                ApiRequestState.SUCCESS(
                                    data = searchData
                                )
                            )
                        } else {
                            setAlbumSearchResult(page, emptyList())
                            albumSearchState.setState(UiState.EMPTY)
                            albumSearchSingleState.setState(
                                ApiRequestState.SUCCESS<Nothing>(
                                    message = "暂无内容～"
                                )
                            )
                        }
                    }
                } else {
                    (it as ContentList?).let { searchList ->
                        _otherListHasNext.value = searchList?.hasNextPage ?: false
                        // Mirrors the album branch, but for ContentList responses and the
                        // other-content flows.
                        _otherListNextPage.value = searchList?.nextPage ?: 1
                        val searchData = searchList?.list
                        // Same empty rule as the album branch: a null or empty list goes to the
                        // EMPTY path.
                        if (it != null && searchData != null && searchData.isNotEmpty()) {
                            setOtherSearchResult(page, searchData)
                            otherSearchState.setState(UiState.IDLE)
                            otherSearchSingleState.setState(
                                ApiRequestState.SUCCESS(
                                    data = searchData
                                )
                            )
                        } else {
                            setOtherSearchResult(page, emptyList())
                            otherSearchState.setState(UiState.EMPTY)
                            otherSearchSingleState.setState(
                                ApiRequestState.SUCCESS<Nothing>(
                                    message = "暂无内容～"
                                )
                            )
                        }
                    }
                }
            },
            netFailCallback = {
                if (isAlbumSearch) {
                    // A network failure leaves the list and paging flows as they were. Only the
                    // states change, with a fixed message used when the given one is null or
                    // empty.
                    albumSearchState.setState(UiState.UNCONNECTED)
                    albumSearchSingleState.setState(
                        ApiRequestState.ERROR(
                            it.orEmpty().ifEmpty { "获取搜索列表失败" }
                        )
                    )
                } else {
                    otherSearchState.setState(UiState.UNCONNECTED)
                    otherSearchSingleState.setState(
                        ApiRequestState.ERROR(
                            it.orEmpty().ifEmpty { "获取搜索列表失败" }
                        )
                    )
                }
            },
            failCallback = { msg, t ->
                if (isAlbumSearch) {
                    // The throwable t is not used; only msg feeds the error result, with the same
                    // fallback text.
                    albumSearchState.setState(UiState.ERROR)
                    albumSearchSingleState.setState(
                        ApiRequestState.ERROR(
                            msg.orEmpty().ifEmpty { "获取搜索列表失败" }
                        )
                    )
                } else {
                    otherSearchState.setState(UiState.ERROR)
                    otherSearchSingleState.setState(
                        ApiRequestState.ERROR(
                            msg.orEmpty().ifEmpty { "获取搜索列表失败" }
                        )
                    )
                }
            }
        )
    }

    /** 重新搜索 */
    fun refresh(keyword: String, isAlbumSearch: Boolean, context: Context) {
        if (isAlbumSearch) {
            // Resetting to 1 makes the default page argument in search equal 1, which makes
            // setAlbumSearchResult discard the earlier items.
            _albumListNextPage.value = 1
        } else {
            _otherListNextPage.value = 1
        }
        search(context = context, isAlbumSearch, keyword)
    }

    /** 加载更多 */
    fun loadMore(keyword: String, isAlbumSearch: Boolean, context: Context) {
        // The has-next flags are not checked here. If the last response reported no next page, the
        // stored page is 1, so this re-fetches the first page and replaces the list.
        search(context = context, isAlbumSearch, keyword)
    }

    /** 设置搜索结果 */
    fun setAlbumSearchResult(currentPage: Int, data: List<AlbumSearch>) {
        // Builds a new list each time. Example: on page 2 with 20 existing items and 20 new ones,
        // merged holds 40; on page 1 it holds only the 20 new ones.
        val merged = arrayListOf<AlbumSearch>()
        if (currentPage != 1) {
            albumList?.let { merged.addAll(it) }
        }
        merged.addAll(data)
        // Writing to savedStateHandle lets the constructor restore this list through
        // getStateFlow("albumList") after the process is recreated.
        savedStateHandle["albumList"] = ListData(list = merged)
        albumList = merged.toMutableStateList()
    }

    /** 设置搜索结果 */
    fun setOtherSearchResult(currentPage: Int, data: List<ContentData>) {
        // Same merge rule as setAlbumSearchResult, applied to otherList and the "otherList" key.
        val merged = arrayListOf<ContentData>()
        if (currentPage != 1) {
            otherList?.let { merged.addAll(it) }
        }
        merged.addAll(data)
        savedStateHandle["otherList"] = ListData(list = merged)
        otherList = merged.toMutableStateList()
    }

    fun listen(context: Context) {
        viewModelScope.launch {
            // Every emission from the store rebuilds the full history list, so items are replaced
            // rather than appended. The list keeps the order of listList.
            YszgSearchStore.listen(context, object : FlowCollector<YszgSearchHistory> {
                override suspend fun emit(history: YszgSearchHistory) {
                    val list = arrayListOf<YszgHistoryItem>()
                    history.listList.forEach {
                        // Each stored history string is wrapped in a YszgHistoryItem for the UI
                        // list type.
                        list.add(YszgHistoryItem(history = it))
                    }
                    setSearchHistory(ListData(list = list))
                }
            })
        }
    }
}
