/*
 * Loads one block's content page by page and keeps the merged list in SavedStateHandle, so it
 * survives process recreation. getBlockContents runs each request. It publishes the screen phase
 * on contentsStateFlow and the request outcome on contentsSingleStateFlow. Every page goes through
 * setContentList, which writes the merged list both to the handle (read back via _contentList) and
 * to the contentList snapshot list. refresh, loadMore and retry share the same request and differ
 * only in whether the page counter is reset first.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ListData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 短剧主持人相关ViewModel
 * */
class PlayletHostListViewModel(val savedStateHandle: SavedStateHandle): ViewModel() {

    /**
     * Read when the request runs, so the key must be in the handle before the first load.
     */
    private val blockId: StateFlow<String> = savedStateHandle.getStateFlow(
        "blockId",""
    )
    //背景图链接
    val backgroundImg: StateFlow<String> = savedStateHandle.getStateFlow(
        "backgroundImg",""
    )

    //持久化的内容列表
    private val _contentList: StateFlow<ListData<ContentData>> = savedStateHandle.getStateFlow(
        "contentList",
        ListData()
    )
    //内容列表(展示在页面)
    var contentList : SnapshotStateList<ContentData>? = _contentList.value.list?.toMutableStateList()

    //是否有下一页
    private val _hasNextPage = MutableStateFlow(false)
    val hasNextPage = _hasNextPage.asStateFlow()

    //下一页页数
    private val _nextPage = MutableStateFlow(1)
    val nextPage = _nextPage.asStateFlow()

    var contentsSingleStateFlow =
        MviSingleStateFlow<ApiRequestState>(viewModelScope)

    var contentsStateFlow = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * 获取内容列表
     */
    fun getBlockContents(page: Int = _nextPage.value) {
        // The default page is read from _nextPage at call time, so a call without an argument
        // continues from the last response's nextPage.
        doRequest<ContentList>(viewModelScope, {
            contentsStateFlow.setState(UiState.LOADING())
        }, { contentInfos ->
            val list = contentInfos?.list
            if (contentInfos != null && list != null && list.isNotEmpty()) {
                setContentList(page, list)
                contentsSingleStateFlow.setState(ApiRequestState.SUCCESS(contentInfos))
                contentsStateFlow.setState(UiState.IDLE)
            } else {
                // An empty or missing page shows the empty state only if nothing is stored;
                // otherwise the stored list is reapplied as page 1 and the screen keeps it.
                if (_contentList.value.list.isNullOrEmpty()) {
                    contentsSingleStateFlow.setState(ApiRequestState.SUCCESS<Nothing>(null, "暂无内容"))
                    contentsStateFlow.setState(UiState.EMPTY)
                } else {
                    setContentList(1, _contentList.value.list!!)
                    contentsSingleStateFlow.setState(ApiRequestState.SUCCESS(_contentList.value.list!!))
                    contentsStateFlow.setState(UiState.IDLE)
                }
            }
            // A null response resets paging to page 1 with no next page; the failure callbacks
            // leave both values untouched.
            _nextPage.value = contentInfos?.nextPage ?: 1
            _hasNextPage.value = contentInfos?.hasNextPage ?:false
        }, null, { errorMsg ->
            if (_contentList.value.list.isNullOrEmpty()) {
                // With no stored items, a failure reports an error, using a fallback message when
                // errorMsg is null or empty.
                contentsSingleStateFlow.setState(ApiRequestState.ERROR(errorMsg.orEmpty().ifEmpty { "获取更多内容失败" }))
                contentsStateFlow.setState(UiState.UNCONNECTED)
            } else {
                setContentList(1, _contentList.value.list!!)
                contentsSingleStateFlow.setState(ApiRequestState.SUCCESS(_contentList.value.list!!))
                contentsStateFlow.setState(UiState.IDLE)
            }
        }, { errorMsg,_ ->
            if (_contentList.value.list.isNullOrEmpty()) {
                contentsSingleStateFlow.setState(ApiRequestState.ERROR(errorMsg.orEmpty().ifEmpty { "获取更多内容失败" }))
                contentsStateFlow.setState(UiState.UNCONNECTED)
            } else {
                setContentList(1, _contentList.value.list!!)
                contentsSingleStateFlow.setState(ApiRequestState.SUCCESS(_contentList.value.list!!))
                contentsStateFlow.setState(UiState.IDLE)
            }
        }) {
            // Requests 20 items per page and passes the stored user id as both userId and sid.
            com.galdeza.providence.repository.getBlockContents(blockId.value, userId = UserInfoStore.id, sid = UserInfoStore.id, page = page.toString(), pageSize = "20")
        }
    }

    /**
     * 两次加载数据合并在一起
     * @param currentPage 当前的请求的数据所在的页码
     * @param data 本次请求得到的内容列表
     * */
    fun setContentList(currentPage: Int, data: List<ContentData>) {
        val list = ListData(list = data)
        val tempList = arrayListOf<ContentData>()
        // With 20 items shown and currentPage 2, 20 new items give 40; with currentPage 1 only the
        // new 20 remain.
        if (currentPage != 1) {
            contentList?.let {
                tempList.addAll(it)
            }
        }
        list.list?.let {
            tempList.addAll(it)
        }
        // Writing through the handle updates _contentList, which the callbacks check to decide
        // whether stored items exist.
        savedStateHandle["contentList"] = ListData(list = tempList)
        // Replaced with a new list rather than edited, so readers must read the property again
        // after each call.
        contentList = ListData(list = tempList).list?.toMutableStateList()
    }


    /**
     * 刷新（请求）内容列表数据
     * */
    fun refresh(){
        // Reset first because getBlockContents takes its default page from _nextPage.
        _nextPage.value = 1
        getBlockContents()
    }

    /**
     * 加载更多内容列表数据
     * */
    fun loadMore(){
        getBlockContents()
    }

    /**
     * 重试  （请求）内容列表数据
     * */
    fun retry(){
        getBlockContents()
    }

}
