/*
 * Holds the state of a video-on-demand player screen and starts its network work: the play detail,
 * rates, comments and collection status. Screen arguments come from the SavedStateHandle as
 * read-only flows, and a loaded PlayVodData is written back to the handle so it survives with it.
 * Each loading action launches in viewModelScope and hands the UI's callbacks to private builders
 * below. Those builders feed a request lambda into loadPlayVodDetail or doRequest, which send a
 * repository SUCCESS, a reported FAILURE or a thrown exception to the matching callback. The
 * play-detail path then resolves the stream address and publishes the outcome through
 * videoUrlSingleState.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.data.net.bean.PlayerVodCommentItem
import com.galdeza.data.net.bean.PlayerVodCommentResultData
import com.galdeza.data.net.bean.PlayerVodComments
import com.galdeza.data.net.bean.PlayerVodRates
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.commentDelete
import com.galdeza.providence.repository.commentInsert
import com.galdeza.providence.repository.commentLoad
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.collection
import com.galdeza.providence.repository.deleteCollection
import com.galdeza.providence.repository.getRates
import com.galdeza.providence.repository.play
import com.galdeza.providence.AppConfig
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.ui.components.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerVodViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Kept so the argument flows can read from it and setPlayVodData can write PlayVodData back
     * into it.
     */
    private val handle: SavedStateHandle = savedStateHandle

    /**
     * Each of these five flows reads its key from the handle and holds an empty string while the
     * key is absent, so a request built before the arguments are set sends empty IDs.
     */
    val contentId = handle.getStateFlow("contentId", "")
    val videoId = handle.getStateFlow("videoId", "")
    val title = handle.getStateFlow("title", "")
    val shareUrl = handle.getStateFlow("shareUrl", "")
    val poster = handle.getStateFlow("poster", "")
    /**
     * Written only by the play-detail success path with the resolved address; SUCCESS in
     * videoUrlSingleState carries this flow itself rather than the string.
     */
    var videoUrl = MutableStateFlow("")

    /**
     * Seeded from the handle so a recreated view model gets back the last detail that
     * setPlayVodData stored; null until one is stored.
     */
    private val _playVodData = MutableStateFlow<PlayVodData?>(handle.get<PlayVodData>("playVodData"))
    var playVodData = _playVodData.asStateFlow()


    fun setPlayVodData(data: PlayVodData){
        handle["playVodData"] = data
        // The handle is written first so the saved copy and the flow agree; compareAndSet swaps in
        // data only while the flow still holds the value just read from playVodData.
        this._playVodData.compareAndSet(playVodData.value,data)
    }


    /**
     * ERROR is set on any failure of the detail request or the address lookup, and SUCCESS with
     * videoUrl otherwise.
     */
    var videoUrlSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /**
     * Each default can be replaced by the caller: the default success callback treats null data as
     * an error, otherwise stores it and resolves the address; the default failure callback sets
     * the same error; the default request calls play with contentId.
     */
    fun getPlayVodDetail(
        context: Context,
        successCallback: (PlayVodData?) -> Unit = {
            if (it == null) {
                videoUrlSingleState.setState(ApiRequestState.ERROR("获取播放地址错误"))
            } else {
                setPlayVodData(it)
                // The video URL lookup runs in viewModelScope, so the success state is set only
                // after videoUrl holds its final value.
                viewModelScope.launch {
                    try {
                        // The address is looked up by videoId, while the detail request itself
                        // uses contentId.
                        videoUrl.value = getPlayVodDetailVideoUrl(videoId.value, context)
                    } catch (e: Exception) {
                        // Cancellation is rethrown so clearing the view model ends the coroutine
                        // instead of turning into an ERROR state.
                        if (e is CancellationException) throw e
                        videoUrlSingleState.setState(ApiRequestState.ERROR("获取播放地址错误"))
                        return@launch
                    }
                    // An empty lookup result also counts as failure, so SUCCESS is set only when
                    // videoUrl is non-empty at this point.
                    videoUrlSingleState.setState(
                        if (videoUrl.value.isEmpty()) ApiRequestState.ERROR("获取播放地址错误")
                        else ApiRequestState.SUCCESS(videoUrl)
                    )
                }
            }
        },
        failCallback: suspend (Boolean, String, Exception) -> Unit = getPlayVodDetailFail(
            this
        ),
        request: suspend () -> RepositoryResult<PlayVodData> = getPlayVodDetailRequest()
    ) {
        // Returns at once; the callbacks run later in viewModelScope, and the job is cancelled
        // together with the view model.
        viewModelScope.launch {
            loadPlayVodDetail(
                request,
                successCallback,
                failCallback
            )
        }
    }

    /**
     * 刷新页面数据
     */
    fun refreshPlayVodDetail(
        successCallback: (PlayVodData?) -> Unit =  {
            if (it != null) {
                // A refresh only replaces the stored detail and does not resolve the address
                // again; a null result leaves the current data as it is, and a failure is only
                // passed to songLE.
                setPlayVodData(it)
            }
        },
        failCallback: suspend (Boolean, String, Exception) -> Unit = { b, s, e ->
            songLE("页面数据更新失败 : $s", e)
        },
        request: suspend () -> RepositoryResult<PlayVodData> = refreshPlayVodDetailRequest()
    ) {
        viewModelScope.launch {
            refreshPlayVodDetailLoad(request, successCallback, failCallback)
        }
    }

    /**
     * Both callbacks default to doing nothing, so without them the rates are fetched and dropped.
     */
    fun getPlayerRates(
        successCallback: (PlayerVodRates?) -> Unit = {},
        failCallback: suspend (Boolean, String, Exception) -> Unit = { b, s, e -> },
        request: suspend () -> RepositoryResult<PlayerVodRates> = getPlayerRatesRequest()
    ) {
        viewModelScope.launch {
            getPlayerRatesLoad(request, successCallback, failCallback)
        }
    }

    /**
     * 加载评论的方法
     *
     * @param count 加载数量
     * @param isEmpty 是否为空，如果为空展示页面控件
     * @param lastCommentId 上一次的最后一条数据id
     */
    fun loadComments(
        count: Int = 20,
        isEmpty: Boolean,
        lastCommentId: String = "",
        setPageState: (ErrorType, String, String) -> Unit,
        showErrorToast: (String) -> Unit,
        clearList: () -> Unit,
        addList: (MutableList<PlayerVodCommentItem?>, Boolean) -> Unit,
    ) {
        // The begin step sets LOADING, then the request waits 500 ms before calling commentLoad,
        // so LOADING stays for at least that long. Because requestState is given, a reported
        // failure goes to loadCommentsFailure with only its message, while a thrown exception goes
        // to loadCommentsError.
        doRequest<PlayerVodComments?>(
            viewModelScope,
            loadCommentsBegin(setPageState),
            loadCommentsSuccess(lastCommentId, setPageState, clearList,addList),
            request = {
                delay(500)
                commentLoad(videoId.value, lastCommentId, count)
            },
            requestState = loadCommentsFailure(
                lastCommentId, isEmpty,
                setPageState, showErrorToast
            ),
            requestExceptionState = loadCommentsError(
                lastCommentId, isEmpty,
                setPageState, showErrorToast
            )
        )
    }

    /**
     * 发送评论
     *
     */
    fun sendComment(
        comment: String,
        toSid: String = "",
        toNick: String = "",
        setSendState: (Boolean) -> Unit,
        showToast: (String) -> Unit,
        addItem: (PlayerVodCommentItem?) -> Unit
    ) {
        // A non-blank toSid makes this a reply: toSid "42" gives "reply", and "" or "  " gives
        // "comment". The same type goes both to the request and to the item built on success.
        var type = if (!toSid.isNullOrBlank()) "reply" else "comment"
        // No requestState is given, so a reported failure and a thrown exception both end in
        // sendCommentError.
        doRequest<PlayerVodCommentResultData?>(
            viewModelScope,
            sendCommentBegin(setSendState),
            sendCommentSuccess(setSendState,addItem,toSid,toNick, comment,type),
            request = {
                delay(500)
                commentInsert(videoId.value, comment, UserInfoStore.id, toSid, type)
            },
            requestExceptionState = sendCommentError(setSendState, showToast)
        )
    }

    fun deleteComment(
        commentId: String,
        setDeleteState: (Boolean) -> Unit,
        showErrorToast: (String) -> Unit,
        removeItem: (String) -> Unit,
    ) {
        // Success removes the item by the commentId passed in, since the request yields no data.
        doRequest<Unit?>(
            viewModelScope,
            deleteCommentBegin(setDeleteState),
            deleteCommentSuccess(setDeleteState,removeItem,commentId),
            request = {
                delay(500)
                commentDelete(videoId.value, commentId)
            },
            requestExceptionState = deleteCommentError(setDeleteState, showErrorToast)
        )
    }

    /**
     * These parameters shadow the view model's contentId and videoId flows, so the collection uses
     * exactly what the caller passes, not the screen arguments.
     */
    fun addCollection(
        contentId: String,
        videoId: String,
        isHorizontalScreen: String,
        videoImg: String,
        text: String,
        model: String,
        aProductId: String,
        productId: String,
        siteId: String,
        setCollectionState: (Boolean) -> Unit,
        showErrorToast: (String) -> Unit
    ) {
        // The begin step does nothing, so the UI state changes only after the request: true on
        // success, false on any failure, with a toast either way.
        doRequest(
            viewModelScope,
            addCollectionBegin(),
            addCollectionSuccess(setCollectionState,showErrorToast),
            requestExceptionState = addCollectionError(setCollectionState,showErrorToast),
            request = addCollectionRequest(contentId,videoId,isHorizontalScreen,videoImg,text,model,aProductId, productId,siteId),
        )
    }

    fun cancelCollection(
        contentId: String,
        setCollectionState: (Boolean) -> Unit,
        showErrorToast: (String) -> Unit,
    ) {
        // Mirrors addCollection with the values reversed: success sets the state to false, and any
        // failure sets it back to true.
        doRequest(
            viewModelScope,
            cancelCollectionBegin(),
            cancelCollectionSuccess(setCollectionState,showErrorToast),
            requestExceptionState = cancelCollectionError(setCollectionState,showErrorToast),
            request = cancelCollectionRequest(contentId)
        )
    }
}

// The view model's request pieces (GetPlayVodDetailCall, -Error, -Request, -Source, RefreshPlayVodDetailRequest,
// GetPlayerRatesCall, -Request, the comment and collection callbacks) stand here in the form it calls them.

/** Runs [request]; a failure the repository reports and any exception go to [failCallback] (net flag, message, exception). */
private suspend fun <T> loadPlayVodDetail(
    request: suspend () -> RepositoryResult<T>,
    successCallback: (T?) -> Unit,
    failCallback: suspend (Boolean, String, Exception) -> Unit
) {
    // A FAILURE without an exception gets a new Exception holding its message, so failCallback
    // always receives a non-null exception.
    try {
        val result = request()
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> successCallback(result.data)
            is RepositoryState.FAILURE -> failCallback(state.net, state.message, state.exception ?: Exception(state.message))
        }
    } catch (e: Exception) {
        // For a thrown exception the flag is the negation of AppConfig.isCurrentlyConnected() and
        // the message is empty. For example, when isCurrentlyConnected() returns false, the call
        // is failCallback(true, "", e).
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
    }
}

/**
 * Same routing as loadPlayVodDetail, with the type fixed to PlayVodData; getPlayerRatesLoad does
 * the same for PlayerVodRates.
 */
private suspend fun refreshPlayVodDetailLoad(
    request: suspend () -> RepositoryResult<PlayVodData>,
    successCallback: (PlayVodData?) -> Unit,
    failCallback: suspend (Boolean, String, Exception) -> Unit
) = loadPlayVodDetail(request, successCallback, failCallback)

private suspend fun getPlayerRatesLoad(
    request: suspend () -> RepositoryResult<PlayerVodRates>,
    successCallback: (PlayerVodRates?) -> Unit,
    failCallback: suspend (Boolean, String, Exception) -> Unit
) = loadPlayVodDetail(request, successCallback, failCallback)

// Every failure sets one fixed error state.
private fun getPlayVodDetailFail(viewModel: PlayerVodViewModel): suspend (Boolean, String, Exception) -> Unit =
    { _, _, _ -> viewModel.videoUrlSingleState.setState(ApiRequestState.ERROR("获取播放地址错误")) }

/**
 * contentId.value is read when the lambda runs, not when it is built; appId falls back to an empty
 * string when either the config or its appId is null.
 */
private fun PlayerVodViewModel.getPlayVodDetailRequest(): suspend () -> RepositoryResult<PlayVodData> = {
    play(
        contentId.value,
        UserInfoStore.id,
        model = "1",
        appId = NetParamsConfig.instance().config?.appId ?: "",
        type = "1"
    )
}

/**
 * A refresh sends exactly the same play request as the first load.
 */
private fun PlayerVodViewModel.refreshPlayVodDetailRequest(): suspend () -> RepositoryResult<PlayVodData> =
    getPlayVodDetailRequest()

// Rates are asked by videoId, not contentId.
private fun PlayerVodViewModel.getPlayerRatesRequest(): suspend () -> RepositoryResult<PlayerVodRates> =
    { getRates(videoId.value) }

/**
 * Passes true and an empty string as fixed extra arguments to VideoPathUtil.loadVodSource; its
 * result becomes videoUrl.
 */
private suspend fun getPlayVodDetailVideoUrl(videoId: String, context: Context): String =
    VideoPathUtil.loadVodSource(context, videoId, true, "")

/**
 * Runs [request] in [scope] after [start]: its data goes to [success]; a failure the repository reports goes
 * to [requestState] when one is given, otherwise to [requestExceptionState], as does any exception.
 */
private fun <T> doRequest(
    scope: CoroutineScope,
    start: suspend () -> Unit,
    success: suspend (T?) -> Unit,
    requestState: (suspend (String) -> Unit)? = null,
    requestExceptionState: suspend (String, Exception) -> Unit,
    request: suspend () -> RepositoryResult<out T>,
) {
    // start runs inside the coroutine but outside the try, so an exception thrown by start does
    // not reach requestExceptionState.
    scope.launch {
        start()
        try {
            val result = request()
            // For example, a FAILURE with message m goes to requestState(m) when one is given, as
            // in loadComments; otherwise it goes to requestExceptionState(m, its exception or
            // Exception(m)).
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> success(result.data)
                is RepositoryState.FAILURE -> requestState?.invoke(state.message)
                    ?: requestExceptionState(state.message, state.exception ?: Exception(state.message))
            }
        } catch (e: Exception) {
            // Every thrown exception is reported with this same fixed message, whatever its own
            // message says.
            requestExceptionState("逻辑错误", e)
        }
    }
}

/**
 * Both text fields of the page state are cleared while loading.
 */
private fun loadCommentsBegin(setPageState: (ErrorType, String, String) -> Unit): suspend () -> Unit =
    { setPageState(ErrorType.LOADING, "", "") }

/**
 * The list and hasNext come from handleCommentsLoaded; the list is copied into a MutableList
 * before it is passed to addList.
 */
private fun loadCommentsSuccess(
    lastCommentId: String,
    setPageState: (ErrorType, String, String) -> Unit,
    clearList: () -> Unit,
    addList: (MutableList<PlayerVodCommentItem?>, Boolean) -> Unit,
): suspend (PlayerVodComments?) -> Unit = { comments ->
    handleCommentsLoaded(comments, lastCommentId, setPageState, clearList) { list, hasNext ->
        addList(list.toMutableList(), hasNext)
    }
}

/**
 * A reported failure gets only the message, with nothing to log.
 */
private fun loadCommentsFailure(
    lastCommentId: String,
    isEmpty: Boolean,
    setPageState: (ErrorType, String, String) -> Unit,
    showErrorToast: (String) -> Unit
): suspend (String) -> Unit = { message ->
    showCommentsLoadError(message, lastCommentId, isEmpty, setPageState, showErrorToast)
}

/**
 * The exception path also passes the exception on, so it can be logged together with the message.
 */
private fun loadCommentsError(
    lastCommentId: String,
    isEmpty: Boolean,
    setPageState: (ErrorType, String, String) -> Unit,
    showErrorToast: (String) -> Unit
): suspend (String, Exception) -> Unit = { message, e ->
    logCommentsLoadFailure(message, e, lastCommentId, isEmpty, setPageState, showErrorToast)
}

/**
 * sendCommentSuccess sets this back to false before it adds the new item.
 */
private fun sendCommentBegin(setSendState: (Boolean) -> Unit): suspend () -> Unit = { setSendState(true) }

// The sent comment comes back as the page shows it: from this user, to whom it answers.
private fun sendCommentSuccess(
    setSendState: (Boolean) -> Unit,
    addItem: (PlayerVodCommentItem?) -> Unit,
    toSid: String,
    toNick: String,
    comment: String,
    type: String
): suspend (PlayerVodCommentResultData?) -> Unit = { result ->
    setSendState(false)
    addItem(
        PlayerVodCommentItem(
            commentId = result?.commentId,
            fromSid = UserInfoStore.id,
            fromNick = UserInfoStore.name,
            toSid = toSid,
            toNick = toNick,
            content = comment,
            created_at = System.currentTimeMillis().toString(),
            type = type
        )
    )
}

/**
 * A new SendCommentFailure is built on every call and then applied to the message and exception.
 */
private fun sendCommentError(setSendState: (Boolean) -> Unit, showToast: (String) -> Unit): suspend (String, Exception) -> Unit =
    { message, e -> SendCommentFailure(setSendState, showToast)(message, e) }

/**
 * deleteCommentSuccess and deleteCommentError both set this back to false.
 */
private fun deleteCommentBegin(setDeleteState: (Boolean) -> Unit): suspend () -> Unit = { setDeleteState(true) }

private fun deleteCommentSuccess(setDeleteState: (Boolean) -> Unit, removeItem: (String) -> Unit, commentId: String): suspend (Unit?) -> Unit = {
    setDeleteState(false)
    removeItem(commentId)
}

/**
 * Unlike the collection errors, this path passes the exception to songLE along with the message.
 */
private fun deleteCommentError(setDeleteState: (Boolean) -> Unit, showErrorToast: (String) -> Unit): suspend (String, Exception) -> Unit =
    { message, e ->
        songLE("评论删除失败 $message", e)
        setDeleteState(false)
        showErrorToast(message)
    }

/**
 * Nothing happens at the start; the collection state is set only by the result callbacks.
 */
private fun addCollectionBegin(): suspend () -> Unit = {}

/**
 * The success text goes through showErrorToast, the same callback the errors use.
 */
private fun addCollectionSuccess(setCollectionState: (Boolean) -> Unit, showErrorToast: (String) -> Unit): suspend (Unit?) -> Unit = {
    setCollectionState(true)
    showErrorToast("收藏成功")
}

/**
 * The exception is dropped; only the message reaches the UI.
 */
private fun addCollectionError(setCollectionState: (Boolean) -> Unit, showErrorToast: (String) -> Unit): suspend (String, Exception) -> Unit =
    { message, _ ->
        setCollectionState(false)
        showErrorToast(message)
    }

// Type "1" collects; a new collection has no collectionId yet.
private fun addCollectionRequest(
    contentId: String,
    videoId: String,
    isHorizontalScreen: String,
    videoImg: String,
    text: String,
    model: String,
    aProductId: String,
    productId: String,
    siteId: String
): suspend () -> RepositoryResult<Unit> = {
    collection(UserInfoStore.id, "1", "", contentId, videoId, isHorizontalScreen, videoImg, text, "1", model, aProductId, productId, siteId)
}

/**
 * As with adding, nothing changes before the request returns.
 */
private fun cancelCollectionBegin(): suspend () -> Unit = {}

/**
 * Sets false, the opposite of what addCollectionSuccess sets.
 */
private fun cancelCollectionSuccess(setCollectionState: (Boolean) -> Unit, showErrorToast: (String) -> Unit): suspend (Unit?) -> Unit = {
    setCollectionState(false)
    showErrorToast("取消收藏成功")
}

/**
 * Sets true, which undoes the false that success would have set.
 */
private fun cancelCollectionError(setCollectionState: (Boolean) -> Unit, showErrorToast: (String) -> Unit): suspend (String, Exception) -> Unit =
    { message, _ ->
        setCollectionState(true)
        showErrorToast(message)
    }

/**
 * Sends only the user ID and contentId, without the videoId or other fields that addCollection
 * sends.
 */
private fun cancelCollectionRequest(contentId: String): suspend () -> RepositoryResult<Unit> =
    { deleteCollection(UserInfoStore.id, contentId) }
