/*
 * Drives a top screen: it loads a page's blocks, adds a fixed pair of blocks for one identity
 * value, and pages through the contents of a single block. Results go into two SavedStateHandle
 * entries, "topBlockContents" and "contentList". These are mirrored into the Compose snapshot
 * lists blockList and contentList, and setBlockList and setContentList update each pair together.
 * Screen status goes out through pageState, and one-shot request outcomes go through the
 * single-state flows. Loading more uses moreContentsPage and moreContentsHasNextPage as a cursor,
 * which refresh resets, and updateBlockContents merges each fetched page back into the matching
 * entry of blockList.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getBlockContents
import com.galdeza.providence.repository.getPage
import com.galdeza.providence.repository.yjzgMyCurriculum
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TopScreenViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _blockList = savedStateHandle.getStateFlow(
        "topBlockContents",
        ListData<BlockInfo>()
    )
    /**
     * Read once from the saved value at construction, so blocks survive process recreation; after
     * that, setBlockList replaces it. It is null when the saved ListData has no list.
     */
    var blockList = _blockList.value.list?.toMutableStateList()
    fun setBlockList(data: ListData<BlockInfo>) {
        savedStateHandle["topBlockContents"] = data
        blockList = data.list?.toMutableStateList()
    }

    /**
     * Written only on a successful page load, so observers can tell which page the current
     * blockList belongs to.
     */
    private var _currentSuccessPageId: MutableStateFlow<String> = MutableStateFlow("")
    val currentSuccessPageId: StateFlow<String> = _currentSuccessPageId.asStateFlow()

    val pageState: MviStateFlow<UiState> = MviStateFlow(viewModelScope, UiState.IDLE)
    val pageSingleSate: MviSingleStateFlow<ApiRequestState> = MviSingleStateFlow(viewModelScope)
    val checkInSingleState: MviSingleStateFlow<ApiRequestState> = MviSingleStateFlow(viewModelScope)

    var moreContentsSingleStateFlow: MviSingleStateFlow<ApiRequestState> = MviSingleStateFlow(viewModelScope)
    /**
     * getBlockContents sets this together with moreContentsSingleStateFlow; the curriculum loader
     * only sets the latter.
     */
    var testSingleStateFlow: MviSingleStateFlow<ApiRequestState> = MviSingleStateFlow(viewModelScope)

    /**
     * The next page to request when loading more. It starts at 1, and refresh sets it back to 1.
     */
    private var _moreContentsPage: MutableStateFlow<Int> = MutableStateFlow(1)
    val moreContentsPage: StateFlow<Int> = _moreContentsPage.asStateFlow()

    private var _moreContentsHasNextPage: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val moreContentsHasNextPage: StateFlow<Boolean> = _moreContentsHasNextPage.asStateFlow()

    private val _contentList = savedStateHandle.getStateFlow(
        "contentList",
        ListData<ContentData>()
    )
    var contentList = _contentList.value.list?.toMutableStateList()
    /**
     * Page 1 replaces the list and any other page appends to it. For example, 20 items on page 1
     * and then 20 on page 2 leave 40 items, while a later page 1 with 5 items leaves 5.
     */
    fun setContentList(currentPage: Int, data: List<ContentData>) {
        val contentListData = ListData<ContentData>(list = data)
        val list = ArrayList<ContentData>()
        if (currentPage != 1) list.addAll(contentList ?: listOf())
        contentListData.list?.let { data -> list.addAll(data) }
        val finalData = ListData<ContentData>(list = list)
        savedStateHandle["contentList"] = finalData
        contentList = finalData.list?.toMutableStateList()
    }

    /**
     * Fetches the page and, when identityId is "6", also fetches the curriculum. It then stores
     * the filtered blocks and emits both the status and the one-shot result. It runs in
     * viewModelScope and returns at once.
     */
    fun getData(identityId: String?, pageId: String) {
        // Sets the curriculum cursor back to 1, so each page load asks for the first curriculum
        // page.
        _yjzgMyCurriculumNextPage.value = 1
        val blockContents = mutableListOf<BlockInfo>()
        viewModelScope.launch {
            pageState.setState(UiState.LOADING())

            // The result is awaited right away, so the curriculum request only starts after the
            // page request has succeeded.
            val pageAsync = async { getPage(pageId) }
            val page = pageAsync.await()
            val pageResultState = page.state
            if (pageResultState is RepositoryState.FAILURE) {
                // 是否未联网
                pageState.setState(if (pageResultState.net) UiState.UNCONNECTED else UiState.ERROR)
                pageSingleSate.setState(
                    ApiRequestState.ERROR(
                        pageResultState.message.ifEmpty { "获取页面内容失败" }
                    )
                )
                // Leaves blockList and currentSuccessPageId as they were, and skips the curriculum
                // request.
                return@launch
            }
            val myCurriculumAsync: Deferred<RepositoryResult<ContentList>?> = async {
                // Any other identity yields null, which leaves the curriculum contents empty
                // below.
                if (identityId != "6") return@async null
                yjzgMyCurriculum(
                    UserInfoStore.id,
                    _yjzgMyCurriculumNextPage.value.toString()
                )
            } // 获取专属栏目数据
            val myCurriculum = myCurriculumAsync.await()

            // Copies the page's blocks in server order before the extra blocks are inserted.
            page.data?.forEach { blockContents.add(it) }

            if (identityId == "6") { // 生成专属菜单
                val contents = mutableListOf<ContentData>()
                myCurriculum?.data?.list?.forEach { contents.add(it) }
                val yjzgMyCurriculum = BlockInfo(
                    blockName = "我的课程",
                    modeId = "12",
                    showNum = 4,
                    contents = contents
                )

                val yjzgExamination = BlockInfo(
                    modeId = "4",
                    contents = listOf(
                        ContentData(
                            title = "我的考试",
                            appThumbnail = "https://img.example/img/yjzg_my_examination.png",
                            h5Link = "http://h5.example/cnYjzg.html?id=9&channelName=yjzg&isShowTitle=true",
                            relate = "4",
                        ),
                        ContentData(
                            title = "我的证书",
                            appThumbnail = "https://img.example/img/yjzg_my_certificate.png",
                            h5Link = "http://h5.example/cnYjzg.html?id=11&channelName=yjzg&isShowTitle=true",
                            relate = "4",
                        )
                    )
                )

                // If the first block has type "74", the extras go after it. For example, [A(74),
                // B] becomes [A, curriculum, examination, B]; otherwise they go to the front.
                val index = if (page.data?.firstOrNull()?.type == "74") 1 else 0
                // The examination block is added only together with a non-empty curriculum, so an
                // empty curriculum adds neither block.
                if (!yjzgMyCurriculum.contents.isNullOrEmpty()) {
                    blockContents.add(index, yjzgMyCurriculum)
                    blockContents.add(index + 1, yjzgExamination)
                }
            }

            _currentSuccessPageId.value = pageId
            // 过滤不想展示的栏目
            setBlockList(ListData(list = blockContents.filter { showBlock(it.type) }))
            // EMPTY is chosen only when neither the page nor the inserted blocks gave anything.
            pageState.setState(if (blockContents.isEmpty()) UiState.EMPTY else UiState.IDLE)
            pageSingleSate.setState(
                if (blockContents.isEmpty()) ApiRequestState.SUCCESS<Nothing>(message = "暂无内容") else ApiRequestState.SUCCESS(
                    blockContents
                )
            )
        }
    }

    /**
     * Unlike the other loaders, this suspends in the caller's coroutine instead of launching. The
     * default request calls the imported getPage, because a String pageId cannot match this
     * member's Context parameter. Callers can replace either callback or the request.
     */
    suspend fun getPage(
        context: Context,
        pageId: String,
        successCallback: (List<BlockInfo>?) -> Unit = { blockList ->
            if (!blockList.isNullOrEmpty()) {
                // 过滤不想展示的栏目
                val list = blockList.filter { showBlock(it.type) }
                setBlockList(ListData(list = list))
                pageState.setState(UiState.IDLE)
                pageSingleSate.setState(ApiRequestState.SUCCESS(blockList))
            } else {
                // A null or empty result gives EMPTY and a success message, and the page id is
                // still recorded below.
                pageState.setState(UiState.EMPTY)
                pageSingleSate.setState(ApiRequestState.SUCCESS<Nothing>(message = "暂无内容～"))
            }
            _currentSuccessPageId.value = pageId
        },
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { net: Boolean, message: String, exception: Exception? ->
            // 是否未联网
            pageState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            pageSingleSate.setState(
                ApiRequestState.ERROR(
                    message.ifEmpty { "获取页面内容失败" }
                )
            )
        },
        request: suspend () -> RepositoryResult<List<BlockInfo>> = { getPage(pageId) }
    ) {
        // Set before the request, so the UI shows loading even when the request throws.
        pageState.setState(UiState.LOADING())

        try {
            val result = request()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(result.data)
                }

                is RepositoryState.FAILURE -> {
                    failCallback(state.net, state.message, state.exception)
                }
            }
        } catch (e: Exception) {
            // A thrown exception becomes a failure with an empty message, so the default fallback
            // text is used. The net flag comes from the current connectivity.
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }

    }

    /**
     * Launches the block-content request and returns at once. The page argument defaults to the
     * cursor value at call time. On success, the fetched items go into contentList and then into
     * the matching block, and the cursor moves to the server's nextPage, falling back to 1, with
     * hasNextPage falling back to false. On failure, page 1 emits an empty error message and later
     * pages emit the server message or a fallback.
     */
    private fun getBlockContents(
        blockId: String,
        page: Int = moreContentsPage.value,
        blockName: String,
        successCallback: (ContentList?) -> Unit = { data: ContentList? ->
            if (!data?.list.isNullOrEmpty()) {
                // Only a non-empty list changes contentList and blockList; an empty page still
                // moves the cursor and emits success.
                data?.list?.let {
                    setContentList(page, it)
                    updateBlockContents(
                        blockId,
                        blockName,
                        contentList!!.toMutableList()
                    )
                }
            }
            _moreContentsPage.value = data?.nextPage ?: 1
            _moreContentsHasNextPage.value = data?.hasNextPage ?: false
            moreContentsSingleStateFlow.setState(ApiRequestState.SUCCESS(data))
            testSingleStateFlow.setState(ApiRequestState.SUCCESS(data))
        },
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { net: Boolean, message: String, exception: Exception? ->

            moreContentsSingleStateFlow.setState(
                ApiRequestState.ERROR(
                    if (page == 1) "" else message.ifEmpty { "获取更多内容失败" }
                )
            )
            testSingleStateFlow.setState(
                ApiRequestState.ERROR(
                    if (page != 1) message.ifEmpty { "获取更多内容失败" } else ""
                )
            )
        },
        request: suspend () -> RepositoryResult<ContentList> = {
            getBlockContents(
                blockId,
                UserInfoStore.id,
                UserInfoStore.id,
                page = page.toString()
            )
        }
    ) {
        // Success and failure are mapped exactly as in getPage, but inside viewModelScope.
        viewModelScope.launch {
            try {
                val result = request()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback(result.data)
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(state.net, state.message, state.exception)
                    }
                }
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }

        }
    }

    /**
     * getData resets this cursor and uses it for the curriculum page; the yjzgMyCurriculum member
     * pages with moreContentsPage instead.
     */
    private var _yjzgMyCurriculumNextPage = MutableStateFlow(1)
    val yjzgMyCurriculumNextPage: StateFlow<Int> = _yjzgMyCurriculumNextPage.asStateFlow()

    /**
     * Loads more of the curriculum block found by its name. The response has no next-page field,
     * so a page of 20 or more items counts as meaning another page exists. For example, 20 items
     * on page 1 move the cursor to 2 and set hasNext to true, while 12 items leave the cursor at 1
     * and set hasNext to false.
     */
    fun yjzgMyCurriculum(
        page: Int = moreContentsPage.value,
        successCallback: (ContentList?) -> Unit = { data: ContentList? ->
            if (!data?.list.isNullOrEmpty()) {
                val list = ArrayList<ContentData>()
                data?.list?.forEach { list.add(it) }
                setContentList(page, list)
                updateBlockContents(
                    "",
                    "我的课程",
                    contentList!!.toMutableList()
                )
            }
            if (!data?.list.isNullOrEmpty() && data?.list?.size!! >= 20
            ) _moreContentsPage.value++
            _moreContentsHasNextPage.value = !data?.list.isNullOrEmpty() && data?.list?.size!! >= 20
            moreContentsSingleStateFlow.setState(ApiRequestState.SUCCESS(data))
        },
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { net: Boolean, message: String, exception: Exception? ->

            moreContentsSingleStateFlow.setState(
                ApiRequestState.ERROR(
                    if (page == 1) "" else message.ifEmpty { "获取更多内容失败" }
                )
            )
        },
        request: suspend () -> RepositoryResult<ContentList> = {
            yjzgMyCurriculum(
                UserInfoStore.id,
                page.toString()
            )
        }
    ) {
        // Runs in viewModelScope, so the call returns before the request finishes.
        viewModelScope.launch {
            try {
                val result = request()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback(result.data)
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(state.net, state.message, state.exception)
                    }
                }
            } catch (e: Exception) {
                // Thrown exceptions reach failCallback with an empty message, so later pages show
                // the fallback text.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * Resetting the cursor first makes setContentList replace the list instead of appending to it.
     */
    fun refresh(blockId: String, blockName: String) {
        _moreContentsPage.value = 1
        loadMoreData(blockId, blockName)
    }

    /**
     * Continues from the current cursor without resetting it.
     */
    fun loadMore(blockId: String, blockName: String) =
        loadMoreData(blockId, blockName)

    fun loadMoreData(blockId: String, blockName: String) {
        // The curriculum block is matched by name and uses its own endpoint; every other block
        // goes through getBlockContents.
        if (blockName == "我的课程") yjzgMyCurriculum()
        else getBlockContents(blockId, blockName = blockName)
    }

    // todo 线性搜索效率比较低，有空改成数组,也可以考虑用键值对存
    /**
     * 更新blockInfo的contents字段，由于blockInfo是只读的，遂重新生成一个。
     *
     * @param blockId list 栏目id
     * @param blockName list 栏目名，专属栏目id为""故传入栏目名
     * @param contents 该栏目的内容
     */
    private fun updateBlockContents(
        blockId: String,
        blockName: String,
        contents: List<ContentData>
    ) {
        // Takes the first block whose id or name matches. If nothing matches, or blockList is
        // null, nothing changes.
        blockList?.find {
            it.blockId == blockId || it.blockName == blockName
        }?.apply {
            // Writing the copy back by index with set replaces the element inside the snapshot
            // list, so Compose sees the change.
            val index = blockList?.indexOf(this)
            val newData = this.copy(contents = contents)
            if (index != null) {
                blockList?.set(index, newData)
            }
        }
    }
}
