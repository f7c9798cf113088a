/*
 * Holds the state of a vertical video list screen for one album: the album info, the paged list of
 * its videos, like, share and comment counters, comment drafts and the pay-by-points result. The
 * album, the list, the current content ids and the drafts are also written to SavedStateHandle, so
 * they can be read back after the ViewModel is recreated. The video list is a Compose
 * SnapshotStateList that the per-item updaters edit in place. Loading runs in a fixed order:
 * getPageData resets paging and clears data, getAlbumMsg fetches the album, and its default
 * success callback calls ugcVideoList, which replaces or extends the list page by page. Most
 * network actions launch in viewModelScope and route their RepositoryResult through execute into a
 * success or fail callback.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.StateFlowData
import com.galdeza.core.activity.start
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.providence.activity.LoginAct
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.albumList
import com.galdeza.providence.repository.insertComment
import com.galdeza.providence.repository.insertReply
import com.galdeza.ui.widget.ToastUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 *各个频道的UGC视频列表是否免费
 */
fun paidOrFree(contentData: ContentData) = contentData.icon?.id == UserInfoStore.id ||
        contentData.product?.check == true ||
        contentData.product?.productType == "0" ||
        contentData.product?.productType == "4"

/**
 * 竖列表页面，合集是否免费
 */
fun isAlbumFree(albumMsg: AlbumMsg?) = !(albumMsg?.product != null &&
        (!albumMsg.product!!.albumProductType.isNullOrEmpty() && albumMsg.product!!.albumProductType != "0"))


/**
 * 竖列表页面，合集是否有权限
 */
fun isAlbumCheck(albumMsg: AlbumMsg?) = !(albumMsg?.product != null && albumMsg.product!!.check == false)

/**
 * 竖列表页面，视频是否免费
 */
fun isVideoFree(contentData: ContentData) = contentData.icon?.id == UserInfoStore.id ||
        contentData.product?.productType == "4" ||
        contentData.product?.productType == "0"

/**
 * 竖列表页面，视频是否有权限
 */
fun isVideoCheck(contentData: ContentData) = contentData.product?.check == true

/**
 * Built from a SavedStateHandle, so every key read below takes its default (null, an empty string
 * or an empty list) unless the handle already holds a value.
 */
class VerticalListVideoViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Read-only flows over handle keys; an absent key yields null for playletHotList and an empty
     * string for the block values.
     */
    val playletHotList: StateFlow<String?> = savedStateHandle.getStateFlow("playletHotList", null)

    val blockId: StateFlow<String> = savedStateHandle.getStateFlow("blockId", "")

    val blockBackground: StateFlow<String> = savedStateHandle.getStateFlow("blockBackground", "")

    val blockIcon: StateFlow<String> = savedStateHandle.getStateFlow("blockIcon", "")

    /**
     * Page size sent with every list request; whether more pages exist is decided by the server's
     * hasNextPage, not by comparing a page's length with this size.
     */
    private val pageSize = 20


    /**
     * Seeded once from the handle key aid. setAid changes only this flow and does not write back
     * to the handle.
     */
    private val _aid = MutableStateFlow(savedStateHandle.get<String>("aid") ?: "")
    val aid = _aid
    fun setAid(aid: String) {
        _aid.value = aid
    }

    /**
     * This flow is only read when ugcVideoList is first created, to restore a saved list; later
     * writes go to the handle and to ugcVideoList directly.
     */
    private val _ugcVideoList = savedStateHandle.getStateFlow("albumList", ListData<ContentData>())
    /**
     * Null until a list is set. Each setUgcVideoList call assigns a new list object, while the
     * update helpers below replace single items inside the current one.
     */
    var ugcVideoList = _ugcVideoList.value.list?.toMutableStateList()
    /**
     * Page 1 replaces the list, and any other page is appended after the current items. Example:
     * with 20 items shown, page 2 bringing 20 more gives 40, while page 1 bringing 20 gives just
     * those 20. Null data adds nothing, so setUgcVideoList(1, null) clears the list.
     */
    fun setUgcVideoList(currentPage: Int, data: List<ContentData>?) {
        val albumList = ListData<ContentData>(
            list = data
        )
        val targetList = mutableListOf<ContentData>()
        if (currentPage != 1) {
            targetList.addAll(ugcVideoList ?: mutableListOf())
        }
        targetList.addAll(albumList.list ?: mutableListOf())
        val newAlbumList = ListData<ContentData>(
            list = targetList
        )
        // Stored in the handle so the list can be restored, then copied into a fresh
        // SnapshotStateList for the UI.
        savedStateHandle["albumList"] = newAlbumList
        ugcVideoList = newAlbumList.list?.toMutableStateList()
    }

    private val _albumMsg = MutableStateFlow<AlbumMsg?>(savedStateHandle["albumMsg"])
    var albumMsg = _albumMsg.asStateFlow()
    fun setAlbumMsg(data: AlbumMsg?) {
        savedStateHandle["albumMsg"] = data
        // The handle is written first; the flow value is then swapped only if it still equals the
        // value read just before the swap.
        _albumMsg.compareAndSet(albumMsg.value, data)
    }


    //沉浸式列表是否需要刷新
    var needRefresh = MutableStateFlow(false)
    fun setNeedRefresh(shouldRefresh: Boolean) {
        needRefresh.value = shouldRefresh
    }

    var isInFullScreen = MutableStateFlow(false)
    fun changeIsInFullScreen(isInFullscreen: Boolean) {
        isInFullScreen.value = isInFullscreen
    }

    /**
     * ugcVideoListState holds the screen state (LOADING, IDLE, EMPTY, ERROR) and is shared by the
     * album load and the list load. ugcVideoListSingleState carries each request's result and
     * message.
     */
    var ugcVideoListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var ugcVideoListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)


    /**
     * Next page to request. It starts at 1, is reset to 1 by getPageData and refresh, and after
     * each successful list load is set from the server's nextPage, or to 1 when that is absent.
     */
    private val _ugcVideoListNextPage = MutableStateFlow(1)
    val ugcVideoListNextPage = _ugcVideoListNextPage.asStateFlow()

    /**
     * Set from the server's hasNextPage. A failed load of a later page sets it back to true, so
     * loading more can be tried again.
     */
    private val _ugcVideoListHasNextPage = MutableStateFlow(false)
    val ugcVideoListHasNextPage = _ugcVideoListHasNextPage.asStateFlow()

    /**
     * The album's episodeLast; it stays 1 when the album or the field is missing.
     */
    private val _episodeLast = MutableStateFlow(1)
    val episodeLast = _episodeLast.asStateFlow()

    //支付积分，结果
    var payByPointState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * Reads the handle on every access, so a value stored before recreation is returned
     * afterwards; it is null until set.
     */
    var currentContentId: String?
        get() = savedStateHandle.getStateFlow<String?>("currentContentId", null).value
        set(value) {
            savedStateHandle["currentContentId"] = value
        }

    var currentContentSid: String?
        get() = savedStateHandle.getStateFlow<String?>("currentContentSid", null).value
        set(value) {
            savedStateHandle["currentContentSid"] = value
        }

    /**
     * Jobs of the running album load and list load. Starting a new load of the same kind cancels a
     * still-active previous one first.
     */
    internal var albumMsgJob: Job? = null
    internal var ugcVideoListJob: Job? = null

    /**
     * Comment list and total comment count for the content being viewed. commitInputData adds to
     * both, and bindState copies count changes into the matching list item.
     */
    val currentCommentList = StateFlowData<List<ShortVideoCommentListItem?>>()
    val currentCommentCount = StateFlowData<Int>()

    var currentCommentHasNextPage = false

    /**
     * Stored in the handle and defaults to two empty ids. A blank secondId makes commitInputData
     * send a comment rather than a reply.
     */
    var currentInputId: InputId
        get() = savedStateHandle.getStateFlow("inputId", InputId("", "")).value
        set(value) {
            savedStateHandle["inputId"] = value
        }


    /**
     * Drafts are keyed by "firstId_secondId"; for example, InputId("12", "") uses the key "12_".
     * setInputData and removeInputData copy the map and write the whole copy back, and that write
     * to the handle is what updates this flow.
     */
    private val _inputData =
        savedStateHandle.getStateFlow<Map<String, InputData?>>("inputData", emptyMap())

    /**
     * Starts the count-to-list sync. It runs until viewModelScope is cancelled or the collected
     * flow ends.
     */
    init {
        viewModelScope.launch {
            bindState()
        }
    }


    //监听内外评论数量同步
    private suspend fun bindState() {
        // Each emitted count is written into the list item whose pid equals currentContentId;
        // nothing happens while no content id is set.
        currentCommentCount.stateFlow.collect { num ->
            currentContentId?.let {
                updateCommonNum(
                    it, num
                )
            }
        }
    }

    fun setInputData(id: InputId, data: InputData) {
        val map = (_inputData.value.toMutableMap()).apply {
            put("${id.firstId}_${id.secondId}", data)
        }
        savedStateHandle["inputData"] = map
    }

    /**
     * Returns null when no draft was saved for that id pair.
     */
    fun getInputData(id: InputId) = _inputData.value["${id.firstId}_${id.secondId}"]

    fun removeInputData(id: InputId) {
        val map = (_inputData.value.toMutableMap()).apply {
            remove("${id.firstId}_${id.secondId}")
        }
        savedStateHandle["inputData"] = map
    }

    /**
     * Full reload: resets paging, clears the album and the list, then loads the album. The list
     * itself loads only after the album succeeds, through getAlbumMsg's default success callback.
     */
    fun getPageData() {
        _ugcVideoListNextPage.value = 1
        setAlbumMsg(null)
        setUgcVideoList(1, null)
        getAlbumMsg()
    }

    /**
     * Callbacks and request are parameters with defaults, so a caller can replace any step. The
     * defaults store the album, record episodeLast and chain into ugcVideoList.
     */
    fun getAlbumMsg(
        aid: String = _aid.value,
        successCallback: (AlbumMsg?) -> Unit = {
            setAlbumMsg(it)
            _episodeLast.value = it?.episodeLast ?: 1
            ugcVideoList()
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { cancel, e, _ ->
            ugcVideoListState.setState(UiState.ERROR)
            ugcVideoListSingleState.setState(ApiRequestState.ERROR(e.orEmpty()))
        },
        request: suspend () -> RepositoryResult<AlbumMsg> = {
            com.galdeza.providence.repository.getAlbumMsg(UserInfoStore.id, aid)
        }
    ) {
        // LOADING is set before any previous album job is cancelled, so the screen shows loading
        // even when a running load is replaced.
        ugcVideoListState.setState(UiState.LOADING())
        if (albumMsgJob?.isActive == true) {
            albumMsgJob?.cancel()
        }
        albumMsgJob = viewModelScope.launch {
            execute(request, successCallback, failCallback)
        }
    }

    /**
     * page defaults to ugcVideoListNextPage, so loadMore and retry continue from the last success.
     * The success callback uses the page captured at call time to choose replace or append. For
     * example, after page 1 returns nextPage 2, setUgcVideoList still receives 1 and replaces the
     * list.
     */
    fun ugcVideoList(
        aid: String = _aid.value,
        page: Int = ugcVideoListNextPage.value,
        successCallback: (ContentList?) -> Unit = {
            _ugcVideoListHasNextPage.value = it?.hasNextPage ?: false
            _ugcVideoListNextPage.value = it?.nextPage ?: 1
            if (it == null || it.list.isNullOrEmpty()) {
                // For a later page, an empty answer keeps the items already shown because nothing
                // is appended, yet the state still becomes EMPTY. For page 1 the list is cleared.
                setUgcVideoList(page, emptyList())
                ugcVideoListState.setState(UiState.EMPTY)
                ugcVideoListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            } else {
                //使用原始传入的page
                setUgcVideoList(page, it.list!!)
                ugcVideoListState.setState(UiState.IDLE)
                ugcVideoListSingleState.setState(ApiRequestState.SUCCESS(it))
            }
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { _, e, _ ->
            if (ugcVideoListNextPage.value == 1) {
                ugcVideoListState.setState(UiState.ERROR)
                ugcVideoListSingleState.setState(ApiRequestState.ERROR(e.orEmpty()))
            } else {
                _ugcVideoListHasNextPage.value = true
                ugcVideoListSingleState.setState(ApiRequestState.ERROR(e.orEmpty()))
            }
        },
        request: suspend () -> RepositoryResult<ContentList> = { getUgcVideoList(aid, page, pageSize) }
    ) {
        // Cancels a still-active list load before starting this one, so two list loads do not run
        // side by side.
        if (ugcVideoListJob?.isActive == true) {
            ugcVideoListJob?.cancel()
        }
        ugcVideoListJob = viewModelScope.launch {
            execute(request, successCallback, failCallback)
        }
    }


    //刷新
    fun refresh() {
        // Setting the page to 1 first makes the default page argument 1, so the list is replaced
        // instead of extended.
        _ugcVideoListNextPage.value = 1
        ugcVideoList()
    }

    //加载更多
    fun loadMore() {
        ugcVideoList()
    }

    //重试
    fun retry() {
        // Requests the page held in ugcVideoListNextPage. A failure leaves that value unchanged,
        // so the failed page is requested again.
        ugcVideoList()
    }


    /**
     * Likes or unlikes contentData through InsertRequest. Both callbacks end in updateLikeData: on
     * success the count moves by one, and on failure the count is kept but liked is still set to
     * isLike. A NoLoginException opens the login screen; any other failure shows a toast.
     */
    fun insert(
        context: Context,
        isLike: Boolean,
        contentData: ContentData,
        successCallback: (Unit) -> Unit = {
            updateLikeData(contentData, isLike, true)
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { _, _, e ->
            if (e is NoLoginException) {
                jump2LoginPage(context)
            } else {
                ToastUtil.showToast(context, "已点过赞")
            }
            updateLikeData(contentData, isLike, false)
        },
        request: suspend () -> RepositoryResult<Unit> = {
            InsertRequest(this, contentData, isLike)()
        }
    ) {
        viewModelScope.launch {
            execute(request, successCallback, failCallback)
        }
    }

    /**
     * Replaces the first item with that pid by a copy carrying the new comment count. If no item
     * matches, nothing changes; if the item's tool is null, it stays null.
     */
    private fun updateCommonNum(pid: String, num: Int?) {
        val targetData = ugcVideoList?.firstOrNull {
            it.pid == pid
        }
        if (targetData != null) {
            val reSetIndex = ugcVideoList?.indexOf(targetData)
            val targetTool = targetData.tool
            val targetDataNew = targetData.copy(tool = targetTool?.copy(commentsNum = num))
            ugcVideoList?.set(reSetIndex!!, targetDataNew)
        }
    }

    /**
     * The new count starts from contentData's tool, passed in by the caller, and is written into
     * the first list item with the same pid, never going below 0. Example: 5 likes and a
     * successful like store 6 with liked true; 0 likes and a successful unlike give -1, stored as
     * 0.
     */
    internal fun updateLikeData(contentData: ContentData, isLike: Boolean, insertSuccess: Boolean) {
        val targetData = ugcVideoList?.firstOrNull {
            it.pid == contentData.pid
        }
        val tool = contentData.tool
        var likesNum = tool?.likesNum ?: 0
        if (insertSuccess) {
            if (isLike) {
                ++likesNum
            } else {
                --likesNum
            }
        }
        if (targetData != null) {
            val reSetIndex = ugcVideoList?.indexOf(targetData)
            val targetDataNew = targetData.copy(
                tool = contentData.tool?.copy(
                    likesNum = if (likesNum > 0) likesNum else 0,
                    liked = isLike
                )
            )
            ugcVideoList?.set(reSetIndex!!, targetDataNew)
        }
    }

    /**
     * Pays for prdId with points, using a new order id from getOrderId. On success payByPointState
     * becomes EMPTY, the album and the loaded items are marked paid, and the album is collected if
     * it is not already. On failure the message is shown as a toast, or 支付失败 when empty, and the
     * state becomes ERROR.
     */
    fun orderVideoByPoint(
        context: Context,
        prdId: String,
        successCallback: (Unit) -> Unit = {
            payByPointState.setState(UiState.EMPTY)
            updatePayState()
            if (albumMsg.value?.collection != true) {
                // Type "1" collects the album, and albumCollect's default success callback then
                // sets collection to true.
                albumCollect(context,albumMsg.value?.albumId?:"","1")
            }
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { _, e, _ ->
            dealOrderVideoFailCallback(context, e)
        },
        request: suspend () -> RepositoryResult<Unit> = {
            com.galdeza.providence.repository.orderVideoByPoint(prdId, getOrderId())
        }
    ) {
        payByPointState.setState(UiState.LOADING())
        viewModelScope.launch {
            execute(request, successCallback, failCallback)
        }
    }

    /**
     * Sets isPaid on the album and on every list item that has a product; items without a product
     * are rewritten unchanged. No request is sent, and only the in-memory album and list change.
     */
    fun updatePayState() {
        _albumMsg.update {
            val tool = it?.product
            it?.copy(product = tool?.copy(isPaid = true))
        }
        ugcVideoList?.forEachIndexed { index, item ->
            val tool = item.product
            val data = item.copy(product = tool?.copy(isPaid = true))
            ugcVideoList?.set(index, data)
        }
    }

    /**
     * On success, type "1" marks the in-memory album as collected and any other type marks it as
     * not collected. A failure shows the message as a toast.
     */
    fun albumCollect(
        context: Context,
        aid: String,
        type: String,
        successCallback: (Unit) -> Unit = {
            _albumMsg.update {
                it?.copy(collection = type == "1")
            }
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { _, msg, _ ->
            ToastUtil.showToast(context, msg.orEmpty())
        },
        request: suspend () -> RepositoryResult<Unit> = {
            com.galdeza.providence.repository.albumCollect(UserInfoStore.id, aid, type)
        }
    ) {
        viewModelScope.launch {
            execute(request, successCallback, failCallback)
        }
    }

    /**
     * Records a share of content id, sent as "<id>_share". On success the matching item's share
     * count goes up by one and 分享成功 is shown.
     */
    fun praiseShare(
        context: Context,
        id: String,
        localShareId: String = "pid${id}_sid_${UserInfoStore.id}",
        successCallback: (Unit) -> Unit = {
            updateShareData(id)
            viewModelScope.launch {
                praiseShareToast(context, localShareId)
            }
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { _, msg, _ ->
            ToastUtil.showToast(context, msg.orEmpty())
        },
        request: suspend () -> RepositoryResult<Unit> = {
            com.galdeza.providence.repository.praiseShare("${id}_share", UserInfoStore.id)
        }
    ) {
        viewModelScope.launch {
            execute(request, successCallback, failCallback)
        }
    }

    /**
     * The default callbacks do nothing, so unless a caller passes its own, this call only sends
     * the request.
     */
    fun isSubmitOrder(
        prdId: String,
        successCallback: (Unit) -> Unit = {
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { _, _, _ ->
        },
        request: suspend () -> RepositoryResult<Unit> = {
            com.galdeza.providence.repository.isSubmitOrder(prdId)
        }
    ) {
        viewModelScope.launch {
            execute(request, successCallback, failCallback)
        }
    }

    /**
     * Adds one share to the first item whose pid is id. A missing count counts as 0, so the stored
     * result is at least 1, and nothing changes when no item matches.
     */
    private fun updateShareData(id: String) {
        val targetData = ugcVideoList?.firstOrNull {
            it.pid == id
        }

        var shareNum = targetData?.tool?.shareNum ?: 0
        shareNum++
        if (targetData != null) {
            val reSetIndex = ugcVideoList?.indexOf(targetData)
            val targetDataNew =
                targetData.copy(
                    tool = targetData.tool?.copy(shareNum = if (shareNum > 0) shareNum else 0)
                )
            ugcVideoList?.set(reSetIndex!!, targetDataNew)
        }
    }

    /**
     * Builds the order id as appId, then the current date as yyyyMMdd, then the last four digits
     * of the current millisecond time, then one random digit from 0 to 8. Example: a time ending
     * in 5821 and a random 3 give appId + date + "5821" + "3". An empty string is returned when no
     * appId is configured.
     */
    fun getOrderId(): String {
        val str = "${System.currentTimeMillis()}"
        val random = Random.nextInt(9)
        val format = SimpleDateFormat("yyyyMMdd")
        var orderId = (NetParamsConfig.instance().config?.appId
            ?: return "") + format.format(Calendar.getInstance().time)
        orderId += str.substring(str.length - 4)
        orderId += "$random"
        return orderId
    }

    //播放结束请求
    private fun endRequest(
        contentId: String,
        schedule: String
    ): suspend () -> RepositoryResult<Boolean> = {
        com.galdeza.providence.repository.end(
            contentId,
            UserInfoStore.id,
            "yszg",
            schedule,
            "0"
        )
    }

    /**
     * Reports the end of playback of contentId at position schedule, passing empty loading,
     * success and failure callbacks.
     */
    fun end(contentId: String, schedule: String) {
        doRequest(
            viewModelScope,
            {},
            successCallback = {},
            failCallback = { _, _ -> },
            request = endRequest(contentId, schedule)
        )
    }

    /**
     * Runs request in the given scope, by default viewModelScope, and routes its result through
     * execute; successCallback receives the result data as T.
     */
    fun <T> request(
        scope: CoroutineScope = viewModelScope,
        loadingCallback: (Boolean) -> Unit = {
            ugcVideoListState.setState(
                if (it) UiState.LOADING()
                else UiState.IDLE
            )
        },
        successCallback: (T) -> Unit = {},
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<T>
    ) {
        scope.launch {
            execute(request, successCallback, failCallback)
        }
    }

    /**
     * Unwraps a RepositoryResult: SUCCESS passes its data, cast without a check to S, to
     * successCallback; FAILURE passes the net flag, message and exception. CancellationException
     * is rethrown so a cancelled job stops instead of reporting a failure. Any other exception,
     * including one thrown by successCallback, reaches failCallback with net false and an empty
     * message.
     */
    private suspend fun <R, S> execute(
        request: suspend () -> RepositoryResult<R>,
        successCallback: (S) -> Unit,
        failCallback: suspend (Boolean, String?, Exception?) -> Unit
    ) {
        try {
            val result = request.invoke()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> {
                    @Suppress("UNCHECKED_CAST")
                    successCallback(result.data as S)
                }

                is RepositoryState.FAILURE -> failCallback(state.net, state.message, state.exception)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failCallback(false, "", e)
        }
    }

    /**
     * The page and the page size are sent as strings.
     */
    private suspend fun getUgcVideoList(aid: String, page: Int, pageSize: Int) =
        albumList(UserInfoStore.id, aid, page.toString(), pageSize.toString())

    private fun jump2LoginPage(context: Context) {
        context.start(LoginAct::class.java)
    }

    private suspend fun praiseShareToast(context: Context, localShareId: String) {
        ToastUtil.showToast(context, "分享成功")
    }

    private fun dealOrderVideoFailCallback(context: Context, message: String?) {
        ToastUtil.showToast(context, message.orEmpty().ifEmpty { "支付失败" })
        payByPointState.setState(UiState.ERROR)
    }

    @JvmName("contentIdTo")
    fun setCurrentContentId(id: String) {
        currentContentId = id
    }

    @JvmName("contentSidTo")
    fun setCurrentContentSid(sid: String) {
        currentContentSid = sid
    }

    @JvmName("inputIdTo")
    fun setCurrentInputId(id: InputId) {
        currentInputId = id
    }

    /**
     * Sends the current input: a comment on the content when it answers no comment (blank
     * secondId), otherwise a reply. A sent comment goes to the top of the list and its draft is
     * dropped; a failure keeps the draft and shows the message.
     */
    suspend fun commitInputData(context: Context, text: String) {
        val inputId = currentInputId
        val data = getInputData(inputId)
        // Chooses the request by secondId. A reply goes to firstId with the draft's uid and
        // toLevel, both empty strings when no draft is stored.
        val result = if (inputId.secondId.isBlank()) {
            insertComment(topicId = currentContentId ?: "", comment = text)
        } else {
            insertReply(inputId.firstId, data?.uid ?: "", text, data?.toLevel ?: "")
        }
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> {
                removeInputData(inputId)
                // After a success the input target resets to a comment on the current content, so
                // the next send is a comment rather than a reply.
                setCurrentInputId(InputId(currentContentId ?: "", ""))
                if (inputId.secondId.isBlank()) {
                    // Only a comment is added locally; a reply leaves the list and the count as
                    // they are. Example: with 3 comments and count 3, the new comment is put first
                    // and the count becomes 4, which bindState then writes into the list item.
                    result.data?.let { currentCommentList.save(listOf(it) + (currentCommentList.load() ?: emptyList())) }
                    currentCommentCount.save((currentCommentCount.load() ?: 0) + 1)
                }
                ToastUtil.showToast(context, "评论成功")
            }

            is RepositoryState.FAILURE -> ToastUtil.showToast(context, state.message.ifEmpty { "评论失败" })
        }
    }
}
