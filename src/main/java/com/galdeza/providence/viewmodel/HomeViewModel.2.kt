/*
 * Builds and holds the home screen's list of content blocks and the paged "more contents" list for
 * a single block, and publishes request results through MVI state flows. getData fetches the page
 * config, the user's followed albums and the block page, then merges them into ordered blocks
 * stored in SavedStateHandle and mirrored into a Compose SnapshotStateList. refresh and loadMore
 * route to getBlockContents or myAlbum, whose callbacks append pages through setContentList and
 * write the merged list back into the matching block with updateBlockContents. updateMyAlbum edits
 * the followed-album block in place, and initListener reruns getData whenever the stored login
 * flag changes.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdeza.data.local.datastore.proto.AppInfo
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getBlockContents
import com.galdeza.providence.repository.getPage
import com.galdeza.providence.repository.homePageConfigList
import com.galdeza.providence.repository.myAlbum

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Snapshot of the login flag taken at construction; initListener compares later AppInfo
     * emissions against it, so getData reruns only when the value actually flips.
     */
    var isLogin = AppInfoStore.login

    val homePageState = MviStateFlow<UiState>(this.viewModelScope, UiState.IDLE)
    val homePageSingleState =
        MviSingleStateFlow<ApiRequestState>(this.viewModelScope)
    /**
     * Restored from SavedStateHandle, so blocks survive process recreation; blockContents is null
     * until a list has been stored.
     */
    private val _blockContents: StateFlow<ListData<BlockInfo>> =
        savedStateHandle.getStateFlow("homeBlockContents", ListData())
    /**
     * Compose observes this list; setBlocks replaces the whole reference, while
     * updateBlockContents swaps single entries by index.
     */
    var blockContents = _blockContents.value.list?.toMutableStateList()
    /**
     * Reset to 1 at the start of getData and read as the page for that call's first myAlbum
     * request.
     */
    private val _myAlbumNextPage = MutableStateFlow(1)
    val myAlbumNextPage = _myAlbumNextPage.asStateFlow()

    /**
     * Receives SUCCESS or ERROR from every getBlockContents and myAlbum call, for one-shot UI
     * reactions such as toasts.
     */
    var moreContentsSingleStateFlow =
        MviSingleStateFlow<ApiRequestState>(this.viewModelScope)
    /**
     * 更多内容页数实时状态监听器
     */
    private val _moreContentsPage = MutableStateFlow(1)
    val moreContentsPage = _moreContentsPage.asStateFlow()
    /**
     * 更多内容当前页数是否还有下一页
     * true：有下一页
     * false：没有下一页了
     */
    private val _moreContentsHasNextPage = MutableStateFlow(false)
    val moreContentsHasNextPage = _moreContentsHasNextPage.asStateFlow()

    private val _contentList: StateFlow<ListData<ContentData>> =
        savedStateHandle.getStateFlow("contentList", ListData())
    var contentList = _contentList.value.list?.toMutableStateList()

    /**
     * Writes the SavedStateHandle copy first, then rebuilds the observable list from the same data
     * so both agree.
     */
    fun setBlocks(data: ListData<BlockInfo>) {
        savedStateHandle["homeBlockContents"] = data
        blockContents = data.list?.toMutableStateList()
    }

    /**
     * 设置更多内容列表，非第一页时追加到已有列表后
     */
    fun setContentList(currentPage: Int, data: List<ContentData>) {
        // Page 1 replaces the list, and any other page appends. For example, 20 stored items plus
        // a 20-item page 2 give 40, while a page-1 call with 5 items leaves only those 5.
        val newListData = ListData(list = data)
        val oldList = mutableListOf<ContentData>()
        if (currentPage != 1) {
            contentList?.let {
                oldList.addAll(it)
            }
        }
        oldList.addAll(newListData.list ?: listOf())
        val listData = ListData(list = oldList)
        // The merged list is stored under "contentList", so the appended pages survive process
        // recreation along with the blocks.
        savedStateHandle["contentList"] = listData
        contentList = listData.list?.toMutableStateList()
    }

    /**
     * 获取首页的内容列表
     */
    fun getData() {
        _myAlbumNextPage.value = 1
        val blocks =mutableListOf<BlockInfo>()
        this.viewModelScope.launch {
            homePageState.setState(UiState.LOADING())

            // The config request starts at once. The other two are LAZY and only start when
            // awaited below, so they run one after another after the config returns. getPage also
            // needs the config's type "1" entry for its api argument, and an empty string is
            // passed if that entry is missing.
            val homeConfigListRequest = async {
                homePageConfigList()
            }
            val myAlbumRequest = async(start = CoroutineStart.LAZY) {
                myAlbum(UserInfoStore.id, myAlbumNextPage.value.toString())
            }
            val getPageRequest = async(start = CoroutineStart.LAZY) {
                val api =
                    homeConfigListRequest.await().data?.list?.find { it.type == "1" }?.content.orEmpty()
                getPage(api)
            }
            val homeConfigListResponse = homeConfigListRequest.await()
            // Both lazy requests run even when the config request failed, because they are awaited
            // before the SUCCESS check.
            val myAlbumResponse = myAlbumRequest.await()
            val getPageResponse = getPageRequest.await()

            if (homeConfigListResponse.state is RepositoryState.SUCCESS) {
                val configs = homeConfigListResponse.data?.list
                if (configs.isNullOrEmpty()) {
                    homePageState.setState(UiState.EMPTY)
                    homePageSingleState.setState(
                        ApiRequestState.SUCCESS<Nothing>(null, "暂无内容～")
                    )
                } else {
                    // Blocks are assembled in config order. The topping block from getPage always
                    // goes to index 0, and the "在追短剧" block goes right after it if it exists,
                    // otherwise first. For example, getPage returning [a, top, b] plus a type "3"
                    // config gives [top, 在追短剧, a, b].
                    configs.forEach {
                        when (it.type) {
                            // 内容块- getPage
                            "1" -> {
                                getPageResponse.data?.forEach {
                                    if (it.blockId == HOME_PAGE_TOPPING_BLOCK_ID) blocks.add(0, it)
                                    else blocks.add(it)
                                }
                            }
                            "2" -> {}
                            // 在追短剧-myAlbum
                            "3" -> {
                                val list = mutableListOf<ContentData>()
                                myAlbumResponse.data?.forEach {
                                    // 转换内容
                                    list.add(changeAlbumMsg2ContentData(it))
                                }
                                // Built locally with no blockId, which is why later updates find
                                // this block by its name "在追短剧".
                                val info = BlockInfo(
                                    contentMode = "12",
                                    blockName = "在追短剧",
                                    type = "4",
                                    contents = list
                                )
                                if (blocks.any { it.blockId == HOME_PAGE_TOPPING_BLOCK_ID }) blocks.add(1, info)
                                else blocks.add(0, info)
                            }
                            else -> {

                            }
                        }
                    }

                    // Only types accepted by showBlock are stored, but the state and message below
                    // are chosen from the unfiltered blocks list.
                    val resultBlocks = blocks.filter { showBlock(it.type) }
                    setBlocks(
                        ListData(list = resultBlocks)
                    )
                    homePageState.setState(
                        if (blocks.isEmpty()) UiState.EMPTY else UiState.IDLE
                    )
                    homePageSingleState.setState(
                        if (blocks.isEmpty()) ApiRequestState.SUCCESS<Nothing>(null, "暂无内容～")
                        else ApiRequestState.SUCCESS(blocks)
                    )
                }
            } else {
                // On failure the current connectivity picks between the ERROR and UNCONNECTED
                // states, and between the two error messages.
                homePageState.setState(
                    if (AppConfig.isCurrentlyConnected()) UiState.ERROR
                    else UiState.UNCONNECTED
                )
                homePageSingleState.setState(
                    ApiRequestState.ERROR(
                        if (AppConfig.isCurrentlyConnected()) "获取页面内容失败，请稍候再试～"
                        else "网络连接失败，请稍候再试～"
                    )
                )
            }
        }
    }

    /**
     * 刷新内容
     */
    fun refresh(blockId: String, blockName: String) {
        // Resetting to page 1 makes setContentList replace rather than append, and makes a failure
        // report an empty message.
        _moreContentsPage.value = 1
        loadMoreData(blockId, blockName)
    }

    /**
     * 内部根据分页关系加载下一页内容
     */
    fun loadMore(blockId: String, blockName: String) {
        loadMoreData(blockId, blockName)
    }

    fun loadMoreData(blockId: String, blockName: String) {
        // The followed-album block is matched by name because it has no blockId; every other block
        // is paged by id.
        if (blockName == "在追短剧") {
            myAlbum()
        } else {
            getBlockContents(blockId = blockId, blockName = blockName)
        }
    }

    /**
     * 封装获取blockContents到表格
     */
    fun getBlockContents(
        blockName: String,
        blockId: String,
        page: Int = _moreContentsPage.value,
        successCallback: ((ContentList?) -> Unit) = {
            if (!it?.list.isNullOrEmpty()) {
                // Appends or replaces by page, then copies the merged list into the matching home
                // block so both screens show the same items.
                setContentList(page, it.list.orEmpty())
                updateBlockContents(
                    blockId = blockId,
                    blockName = blockName,
                    contents = contentList!!.toMutableList()
                )
            }
            _moreContentsPage.value = it?.nextPage ?: 1
            _moreContentsHasNextPage.value = it?.hasNextPage ?: false
            moreContentsSingleStateFlow.setState(
                ApiRequestState.SUCCESS(it)
            )
        },
        failCallback: (suspend (Boolean, String, Exception?) -> Unit) = { net, message, exception ->
            moreContentsSingleStateFlow.setState(
                ApiRequestState.ERROR(
                    if (page == 1) "" else message.ifEmpty { "获取更多内容失败" }
                )
            )
        },
        request: suspend (() -> RepositoryResult<ContentList>) = {
            getBlockContents(
                blockId,
                UserInfoStore.id,
                UserInfoStore.id,
                page = page.toString()
            )
        },
    ) {
        // Exceptions thrown by the request or by the success callback land here, and are reported
        // as a failure whose net flag is true when the device is offline.
        viewModelScope.launch {
            try {
                val result = request()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                    is RepositoryState.FAILURE -> failCallback(
                        state.net,
                        state.message,
                        state.exception
                    )
                }
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * 更新blockContent对应contents
     */
    private fun updateBlockContents(
        blockId: String,
        blockName: String,
        contents: List<ContentData>
    ) {
        // Takes the first block that matches either the id or the name. The copy with the new
        // contents is written back at the same index, so the SnapshotStateList notifies its
        // observers.
        val findIndexBlock =
            blockContents?.find { it.blockId == blockId || it.blockName == blockName }
        findIndexBlock?.apply {
            val index = blockContents?.indexOf(this)
            copy(contents = contents).apply {
                if (index != null) {
                    blockContents?.set(index, this)
                }
            }
        }
    }

    /**
     * 首页在追短剧更多接口
     */
    fun myAlbum(
        page: Int = _moreContentsPage.value,
        successCallback: ((List<AlbumMsg>?) -> Unit) = {
            if (!it.isNullOrEmpty()) {
                // Album entries are converted to ContentData so the followed-album block uses the
                // same item type as the other blocks.
                val contentDatas = mutableListOf<ContentData>()
                it.forEach {
                    contentDatas.add(changeAlbumMsg2ContentData(it))
                }
                setContentList(
                    page,
                    contentDatas
                )
                updateBlockContents("", "在追短剧", contentList!!.toMutableList())
            }
            if (!it.isNullOrEmpty() && it.size >= 20) {
                _moreContentsPage.value += 1
            }
            _moreContentsHasNextPage.value = !it.isNullOrEmpty() && it.size >= 20
            moreContentsSingleStateFlow.setState(
                ApiRequestState.SUCCESS(it)
            )
        },
        failCallback: (suspend (Boolean, String, Exception?) -> Unit) = { net, message, exception ->
            moreContentsSingleStateFlow.setState(
                ApiRequestState.ERROR(
                    if (page == 1) "" else message.ifEmpty { "获取更多内容失败" }
                )
            )
        },
        request: suspend (() -> RepositoryResult<List<AlbumMsg>>) = {
            myAlbum(UserInfoStore.id, page.toString())
        },
    ) {
        // Same launch and error routing as getBlockContents, but the request returns AlbumMsg
        // lists for the current user.
        viewModelScope.launch {
            try {
                val result = request()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                    is RepositoryState.FAILURE -> failCallback(
                        state.net,
                        state.message,
                        state.exception
                    )
                }
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * Maps album fields onto ContentData and tags each item with mediaType "album_ugc".
     */
    private fun changeAlbumMsg2ContentData(it: AlbumMsg) = ContentData(
        title = it.albumName,
        content = it.desc,
        thumb = it.albumImg,
        contentId = it.albumId,
        mediaType = "album_ugc"
    )


    /**
     * 更新用户在追短剧
     */
    fun updateMyAlbum(albumMsg: AlbumMsg): List<BlockInfo>? {
        // Changes go into a fresh SnapshotStateList copy of the block's contents, which
        // updateBlockContents then writes back as a new block copy.
        val block = blockContents?.find { it.blockName == "在追短剧" }
        // A non-true collection flag removes the album by albumId. If there is no "在追短剧" block,
        // the current blocks are returned unchanged.
        if (albumMsg.collection != true) {
            val pair = block?.let { b ->
                b.contents?.toMutableStateList().let {
                    Pair(b, it)
                }
            } ?: return blockContents
            val remove = pair.second?.find { it.contentId == albumMsg.albumId }
            if (remove != null) pair.second?.remove(remove)
            pair.second?.let { updateBlockContents("", "在追短剧", it) }
        } else {
            val pair =
                (block ?: BlockInfo(contentMode = "12", blockName = "在追短剧", type = "4")).let {
                    Pair(
                        it,
                        it.contents?.toMutableStateList()
                    )
                }
            // The album is prepended only if its albumId is absent, so repeated collect events do
            // not create duplicates.
            val find = pair.second?.find { it.contentId == albumMsg.albumId }
            if (find == null) pair.second?.add(0, changeAlbumMsg2ContentData(albumMsg))
            pair.second?.let { updateBlockContents("", "在追短剧", it) }
        }
        return blockContents
    }

    /**
     * Each AppInfo emission whose login value differs from isLogin updates the flag and reloads
     * the home page through getData.
     */
    fun initListener(context: Context) {
        this.viewModelScope.launch {
            AppInfoStore.listen(context, object : FlowCollector<AppInfo> {
                override suspend fun emit(value: AppInfo) {
                    if (isLogin != value.login) {
                        isLogin = value.login
                        getData()
                    }
                }
            })
        }
    }
}
