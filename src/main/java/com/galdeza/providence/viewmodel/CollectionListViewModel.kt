/*
 * Loads a paged list of collection items and keeps the merged result in SavedStateHandle so it
 * survives process recreation. getCollectionList runs the request through doRequest, reports
 * progress as a UiState on getListState and the outcome as an ApiRequestState on
 * getListSingleState, and updates the next-page cursor. It then calls setCollectionList to merge
 * the page. refresh resets the cursor to 1, so the fetched page replaces the list, while loadMore
 * fetches from the stored cursor, so its results are appended.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.CollectionData
import com.galdeza.data.net.bean.CollectionList
import com.galdeza.data.net.bean.ListData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CollectionListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val _collectionList =
        savedStateHandle.getStateFlow("collectionList", ListData<CollectionData>())

    /**
     * Read once from the saved state at construction and null when no list was saved; after that
     * only setCollectionList replaces it.
     */
    var collectionList = _collectionList.value.list?.toMutableStateList()

    private val getListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    private val getListSingleState =
        MviSingleStateFlow<ApiRequestState>(viewModelScope)

    fun getGetListState(): MviStateFlow<UiState> = getListState

    fun getGetListSingleState(): MviSingleStateFlow<ApiRequestState> =
        getListSingleState

    private val _hasNextPage = MutableStateFlow(false)
    val hasNextPage: StateFlow<Boolean> = _hasNextPage.asStateFlow()

    private val _nextPage = MutableStateFlow(1)
    val nextPage: StateFlow<Int> = _nextPage.asStateFlow()

    /**
     * pageNo is captured when the call starts, so setCollectionList merges against the requested
     * page even though the success callback overwrites _nextPage first; a missing nextPage falls
     * back to 1, making the next loadMore replace the list.
     */
    fun getCollectionList(pageNo: Int = _nextPage.value) {
        doRequest(viewModelScope, startCallback = {
            getListState.setState(UiState.LOADING())
        }, successCallback = { it: CollectionList? ->
            _hasNextPage.value = it?.hasNextPage ?: false
            _nextPage.value = it?.nextPage ?: 1
            if ((it != null) && !it.list.isNullOrEmpty()) {
                setCollectionList(
                    pageNo,
                    ListData(list = it.list)
                )
                getListState.setState(UiState.IDLE)
                getListSingleState.setState(ApiRequestState.SUCCESS(it.list))
            } else {
                // An empty or null page still merges: on page 1 it clears the shown list, on later
                // pages it keeps what is there.
                setCollectionList(
                    pageNo,
                    ListData(list = null)
                )
                getListState.setState(UiState.EMPTY)
                getListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容"))
            }
        }, netFailCallback = { errString ->
            getListState.setState(UiState.UNCONNECTED)
            getListSingleState.setState(
                ApiRequestState.ERROR(
                    errString.orEmpty().ifEmpty { "获取收藏列表失败" }
                )
            )
        }, failCallback = { errString, _ ->
            getListState.setState(UiState.ERROR)
            getListSingleState.setState(
                ApiRequestState.ERROR(
                    errString.orEmpty().ifEmpty { "获取收藏列表失败" }
                )
            )
        }) {
            com.galdeza.providence.repository.getCollectionList(UserInfoStore.id, "yszg", "20", pageNo.toString())
        }
    }

    fun refresh() {
        // Setting the cursor first makes the default pageNo 1, so setCollectionList replaces
        // rather than appends.
        _nextPage.value = 1
        getCollectionList()
    }

    fun loadMore() {
        getCollectionList()
    }

    // Pages after the first are appended to the items already shown.
    fun setCollectionList(currentPage: Int, data: ListData<CollectionData>) {
        val tempList =
            ArrayList<CollectionData>().apply {
                // With 20 items shown, a page 2 of 20 yields 40 items, while a page 1 of 20 yields
                // just those 20.
                if (currentPage != 1) {
                    collectionList?.let { addAll(it) }
                }
                data.list?.let { addAll(it) }
            }
        val newData = ListData(
            data.pageNum, data.nextPage,
            data.hasNextPage, list = tempList
        )
        // Assigning through the handle also updates the _collectionList flow; the next line
        // rebuilds the Compose list from the same data.
        savedStateHandle["collectionList"] = newData
        collectionList = newData.list?.toMutableStateList()
    }

}
