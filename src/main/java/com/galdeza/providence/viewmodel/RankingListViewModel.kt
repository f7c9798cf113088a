/*
 * Drives a tabbed ranking screen. getTabs loads the tab list for pageId, and setTabs stores that
 * list in the SavedStateHandle and creates one pair of state flows per tab. getBlockContents then
 * pages through each tab's items, keyed by the tab's index. Loaded items collect in
 * getBlockContentsMap, while nextPageMap and hasNextPageMap record how far each tab's paging has
 * got. refresh restarts a tab at page 1 and loadMore continues from the stored page, and each
 * outcome is published both as a UiState and as an ApiRequestState.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getBlockContents
import com.galdeza.providence.repository.getPage
import kotlinx.coroutines.launch

class RankingListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val pageId = savedStateHandle.getStateFlow("pageId", "")
    val blockId = savedStateHandle.getStateFlow("blockId", "")
    val blockType = savedStateHandle.getStateFlow("blockType", "5")
    val title = savedStateHandle.getStateFlow("title", "")

    /**
     * The tab list is kept under the "tabs" key, so it can be restored from saved state when the
     * view model is recreated.
     */
    private val _tabs = savedStateHandle.getStateFlow("tabs", ListData<BlockInfo>())
    var tabs = _tabs
    var getTabsState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var getTabsSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    val getBlockContentsMap: SnapshotStateMap<Int, List<ContentData>> = mutableStateMapOf() // Map<pageIndex, List<ContentData>>
    /**
     * Computed once, at construction. It is the restored tab count if there is one, otherwise 1
     * when a single blockId was passed, otherwise 0. For example, three restored tabs give 3, and
     * an empty tab list with a non-empty blockId gives 1.
     */
    val stateListSize = if (tabs.value.list?.isNotEmpty() == true) tabs.value.list!!.size else if (blockId.value.isNotEmpty()) 1 else 0 // tab state list size

    /**
     * Each tab index has its own flows, so tabs load independently. getBlockContents indexes these
     * arrays by pageIndex, so pageIndex must be below their size.
     */
    private var _getBlockContentsState = Array(stateListSize) { MviStateFlow<UiState>(viewModelScope, UiState.IDLE) }
    var getBlockContentsState = _getBlockContentsState

    private var _getBlockContentsSingleState = Array(stateListSize) { MviSingleStateFlow<ApiRequestState>(viewModelScope) }
    var getBlockContentsSingleState = _getBlockContentsSingleState

    /**
     * Keyed by tab index. It holds the page to request next, and a missing entry means page 1.
     */
    val nextPageMap = mutableStateMapOf<Int, Int>()
    val hasNextPageMap = mutableStateMapOf<Int, Boolean>()

    fun getTabs(
        successCallback: (List<BlockInfo>?) -> Unit = { res ->
            if (!res.isNullOrEmpty()) {
                setTabs(res)
                getTabsState.setState(UiState.IDLE)
                getTabsSingleState.setState(ApiRequestState.SUCCESS(res))
            } else {
                // A successful response with a null or empty list shows the empty state rather
                // than an error.
                getTabsState.setState(UiState.EMPTY)
                getTabsSingleState.setState(
                    ApiRequestState.SUCCESS<Nothing>(message = "暂无内容～"))
            }
        },
        failCallback: suspend (isNetworkError: Boolean, message: String, exception: Exception?) -> Unit = { isNetworkError, message, _ ->
            getTabsState.setState(if (isNetworkError) UiState.UNCONNECTED else UiState.ERROR)
            getTabsSingleState.setState(
                ApiRequestState.ERROR(message.ifEmpty { "获取页面内容失败" }))
        },
        request: suspend () -> RepositoryResult<List<BlockInfo>> = { getPage(pageId.value) }
    ) {
        viewModelScope.launch {
            getTabsState.setState(UiState.LOADING())

            try {
                val result = request()
                when (val resultState = result.state) {
                    is RepositoryState.SUCCESS -> successCallback(result.data)
                    is RepositoryState.FAILURE -> failCallback(resultState.net, resultState.message, resultState.exception)
                }
            } catch (e: Exception) {
                // A thrown exception counts as a network error only when the device is currently
                // offline. The empty message makes the default fail callback fall back to its own
                // text.
                failCallback(
                    !AppConfig.isCurrentlyConnected(),
                    "",
                    e
                )
            }
        }
    }

    fun setTabs(data: List<BlockInfo>) {
        val dataList = ListData(list = data)

        val contentList = ArrayList<BlockInfo>().apply {
            dataList.list?.let { addAll(it) }
        }

        // Writing under "tabs" updates the _tabs flow, so tabs.value below already holds the new
        // list.
        savedStateHandle["tabs"] = ListData(list = (contentList))

        // The arrays are replaced, not resized. Collectors of the old elements get no further
        // updates, so the UI must read the arrays again after setTabs.
        getBlockContentsState = Array(tabs.value.list?.size ?: 0) { MviStateFlow<UiState>(viewModelScope, UiState.IDLE) }
        getBlockContentsSingleState = Array(tabs.value.list?.size ?: 0) { MviSingleStateFlow<ApiRequestState>(viewModelScope) }
    }

    fun getBlockContents(
        pageIndex: Int,
        blockId: String,
        page: Int = nextPageMap[pageIndex] ?: 1
    ) {

        doRequest(
            viewModelScope,
            startCallback = {
                getBlockContentsState[pageIndex]?.setState(UiState.LOADING())
            },
            successCallback = { res ->
                if (res?.list?.isNotEmpty() == true) {
                    // A non-empty page is appended to the tab's list, except page 1, which
                    // replaces it.
                    setContentList(page, res.list!!, pageIndex)
                    getBlockContentsSingleState[pageIndex].setState(ApiRequestState.SUCCESS(res))
                    getBlockContentsState[pageIndex].setState(UiState.IDLE)
                } else if (getBlockContentsMap[pageIndex].isNullOrEmpty()) {
                    getBlockContentsState[pageIndex].setState(UiState.EMPTY)
                    getBlockContentsSingleState[pageIndex].setState(ApiRequestState.SUCCESS<Nothing>(message = "暂无内容～"))
                } else {
                    // An empty response when items are already cached keeps those items. Storing
                    // them again as page 1 leaves the contents unchanged.
                    setContentList(1, getBlockContentsMap[pageIndex]!!, pageIndex)
                    getBlockContentsState[pageIndex].setState(UiState.IDLE)
                    getBlockContentsSingleState[pageIndex].setState(ApiRequestState.SUCCESS(res))
                }
                nextPageMap[pageIndex] = res?.nextPage ?: 1
                hasNextPageMap[pageIndex] = res?.hasNextPage ?: false
            },
            apiFailCallback = { _, message ->
                getBlockContentsSingleState[pageIndex].setState(ApiRequestState.ERROR(message.orEmpty()))
                getBlockContentsState[pageIndex].setState(UiState.ERROR)
            },
            netFailCallback = { message ->
                if (getBlockContentsMap[pageIndex].isNullOrEmpty()) {
                    getBlockContentsSingleState[pageIndex].setState(ApiRequestState.ERROR(message.orEmpty().ifEmpty { "获取更多内容失败" }))
                    getBlockContentsState[pageIndex].setState(UiState.UNCONNECTED)
                } else {
                    setContentList(1, getBlockContentsMap[pageIndex]!!, pageIndex)
                    getBlockContentsSingleState[pageIndex].setState(ApiRequestState.SUCCESS(getBlockContentsMap[pageIndex]!!))
                    getBlockContentsState[pageIndex].setState(UiState.IDLE)
                }
            },
            failCallback = { message, _ ->
                if (getBlockContentsMap[pageIndex].isNullOrEmpty()) {
                    getBlockContentsSingleState[pageIndex].setState(ApiRequestState.ERROR(message.orEmpty().ifEmpty { "获取更多内容失败" }))
                    getBlockContentsState[pageIndex].setState(UiState.UNCONNECTED)
                } else {
                    setContentList(1, getBlockContentsMap[pageIndex]!!, pageIndex)
                    getBlockContentsSingleState[pageIndex].setState(ApiRequestState.SUCCESS(getBlockContentsMap[pageIndex]!!))
                    getBlockContentsState[pageIndex].setState(UiState.IDLE)
                }
            },
            request = {
                getBlockContents(
                    blockId,
                    userId = UserInfoStore.id,
                    sid = UserInfoStore.id,
                    page = page.toString(),
                    pageSize = "18"
                )
            }
        )
    }

    fun refresh(pageIndex: Int, blockId: String) {
        // Resetting first makes the default page resolve to 1, so setContentList replaces the
        // tab's list instead of appending to it.
        nextPageMap[pageIndex] = 1
        getBlockContents(pageIndex, blockId)
    }

    fun loadMore(pageIndex: Int, blockId: String) {
        // Requests the page stored in nextPageMap, so any page other than 1 is appended to the
        // existing list.
        getBlockContents(pageIndex, blockId)
    }

    private fun setContentList(currentPage: Int, data: List<ContentData>, pageIndex: Int) {
        val contentListData = ListData(list = data)

        val contentList = ArrayList<ContentData>().apply {
            // For example, with 18 items cached, a page 2 result of 18 items gives 36, while a
            // page 1 result gives only its own 18.
            if (currentPage != 1) addAll(getBlockContentsMap[pageIndex] ?: emptyList())
            contentListData.list?.let { addAll(it) }
        }

        // Putting a new list into the snapshot map notifies the Compose readers of this tab's
        // entry.
        getBlockContentsMap[pageIndex] = contentList
    }
}
