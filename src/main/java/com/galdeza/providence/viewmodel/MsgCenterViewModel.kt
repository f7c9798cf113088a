/*
 * Drives a message-center screen: the news list with pull-to-refresh and load-more, a single news
 * detail, marking all news read, and a notification setting. Screen mode, list and detail are
 * written into SavedStateHandle under the keys "state", "listData" and "detailData", and read back
 * as StateFlows from the same keys. Each request runs in viewModelScope, branches on
 * RepositoryState SUCCESS or FAILURE, and calls callbacks that update paired UiState and
 * ApiRequestState flows. Refresh and load-more share refreshNewsState through setRefreshState, and
 * refreshJob and moreJob track the running requests so the two do not overlap.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.Empty
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.requestNews
import com.galdeza.providence.repository.requestNewsDetail
import com.galdeza.providence.repository.requestSetNewsReadAll
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MsgCenterViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    // state
    private val _state: StateFlow<MsgCenterState> =
        savedStateHandle.getStateFlow("state", MsgCenterState.DEFAULT)
    val state: StateFlow<MsgCenterState> = _state
    /**
     * There is no separate backing field: writing into the handle under "state" is what updates
     * the state flow, so the value must be a type SavedStateHandle can store.
     */
    fun setState(state: MsgCenterState) {
        savedStateHandle["state"] = state
    }

    // data
    private val _listData: StateFlow<ListData<MessageCenterNewsItem>> =
        savedStateHandle.getStateFlow("listData", ListData())
    val listData: StateFlow<ListData<MessageCenterNewsItem>> = _listData
    /**
     * Only the list requests call this: initData and refreshData replace the list, and moreData
     * passes a merged copy.
     */
    private fun setListData(newState: ListData<MessageCenterNewsItem>) {
        savedStateHandle["listData"] = newState
    }

    private val _detailData: StateFlow<MessageCenterNewsItem> =
        savedStateHandle.getStateFlow("detailData", MessageCenterNewsItem())
    val detailData: StateFlow<MessageCenterNewsItem> = _detailData
    fun setDetailData(detailData: MessageCenterNewsItem) {
        savedStateHandle["detailData"] = detailData
    }

    // UI State
    // 加载列表数据 初始化加载
    val getNewsState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    // 加载列表数据关联状态
    // 刷新列表数据 下拉刷新
    // 加载更多数据 上拉加载
    val refreshNewsState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    // 刷新或加载更多关联的Toast
    // 刷新或加载更多数据时，同时只有一个操作，所以关联一个 State 即可
    val getNewsSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    // 加载详情数据
    val getDetailState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /**
     * Detail and read-all each pair a UiState flow for the layout with an ApiRequestState flow
     * that receives one SUCCESS or ERROR result per request.
     */
    val getDetailSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    // 全部已读
    val setReadAllState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    val setReadAllSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    // 合并下拉刷新与上拉加载的状态，结果写入 refreshNewsState
    fun setRefreshState(
        mviStateFlow: MviStateFlow<UiState>,
        refresh: Boolean? = null,
        more: Boolean? = null
    ) {
        // A LOADING state carries two flags, refresh and more, so both operations can be shown at
        // once. Turning a flag on reuses the current LOADING object and sets that flag, or creates
        // a new LOADING. Turning a flag off returns IDLE unless the other flag is still set.
        val oldState = mviStateFlow.stateFlow.value.state
        val newState: UiState = when {
            // Only one argument is used, and refresh wins if both are given; with neither, the old
            // state is written back unchanged. Example: with LOADING(more=true), refresh=true sets
            // refresh on the same object; more=false then keeps LOADING because refresh is set;
            // refresh=false then gives IDLE.
            refresh != null -> {
                if (refresh) {
                    if (oldState is UiState.LOADING) {
                        oldState.refresh = true
                        oldState
                    } else {
                        UiState.LOADING(refresh = true)
                    }
                } else {
                    if (oldState is UiState.LOADING) {
                        if (oldState.more) {
                            oldState.refresh = false
                            oldState
                        } else {
                            UiState.IDLE
                        }
                    } else {
                        UiState.IDLE
                    }
                }
            }

            more != null -> {
                if (more) {
                    if (oldState is UiState.LOADING) {
                        oldState.more = true
                        oldState
                    } else {
                        UiState.LOADING(more = true)
                    }
                } else {
                    if (oldState is UiState.LOADING) {
                        if (oldState.refresh) {
                            oldState.more = false
                            oldState
                        } else {
                            UiState.IDLE
                        }
                    } else {
                        UiState.IDLE
                    }
                }
            }

            else -> oldState
        }

        refreshNewsState.setState(newState)
    }

    // UI Event
    fun initData() = requestData(
        startCallback = {
            getNewsState.setState(
                UiState.LOADING()
            )
        },
        successCallback = {
            if (it == null || it.list.isNullOrEmpty()) {
                "消息列表暂无数据".songLE()
                // An empty first page shows the EMPTY layout and leaves the stored list and screen
                // mode as they were.
                getNewsState.setState(
                    UiState.EMPTY
                )
            } else {
                "消息列表加载成功".songLE()
                // The list is stored before the mode switches to NEWS, so the list screen sees its
                // data as soon as it appears.
                setListData(it)
                setState(MsgCenterState.NEWS)
                getNewsState.setState(
                    UiState.IDLE
                )
            }
        },
        failCallback = { net, msg, exception ->
            if (net) {
                "消息列表获取失败 : 无网络".songLE(exception)
                // The net flag from the repository selects UNCONNECTED instead of ERROR.
                getNewsState.setState(
                    UiState.UNCONNECTED
                )
            } else {
                "消息列表获取失败 : $msg".songLE(exception)
                getNewsState.setState(
                    UiState.ERROR
                )
            }
        }
    )

    private var refreshJob: Job? = null
    private var moreJob: Job? = null
    /**
     * A running load-more is cancelled before the refresh starts. Its flag is cleared here because
     * requestData rethrows the cancellation, so the cancelled job never reaches its own
     * failCallback.
     */
    fun refreshData() {
        if (moreJob?.isActive == true) {
            moreJob?.cancel()
            setRefreshState(refreshNewsState, more = false)
        }
        refreshJob = requestData(
            startCallback = {
                setRefreshState(refreshNewsState, refresh = true)
            },
            successCallback = {
                if (it == null || it.list.isNullOrEmpty()) {
                    "消息列表暂无数据".songLE()
                    // 刷新后，没数据了也直接显示空布局
                    getNewsState.setState(
                        UiState.EMPTY
                    )
                    // An empty refresh falls back to DEFAULT mode with the EMPTY layout, while the
                    // previously stored list stays in the handle.
                    setState(
                        MsgCenterState.DEFAULT
                    )
                } else {
                    "消息列表加载成功".songLE()
                    setListData(it)
                    getNewsSingleState.setState(ApiRequestState.SUCCESS<Unit>())
                }
                viewModelScope.launch {
                    // On success the refresh flag drops after a one-second delay; on failure it
                    // drops at once.
                    delay(1000)
                    setRefreshState(refreshNewsState, refresh = false)
                }
            },
            failCallback = { _, msg, exception ->
                "消息列表获取失败 : $msg".songLE(exception)
                getNewsSingleState.setState(
                    ApiRequestState.ERROR("消息列表获取失败")
                )
                setRefreshState(refreshNewsState, refresh = false)
            }
        )
    }

    /**
     * Load-more is ignored while a refresh or another load-more is running, so at most one list
     * request writes the list at a time. The caller supplies the page; the page size is the
     * default of 20.
     */
    fun moreData(page: Int) {
        if (refreshJob?.isActive == true) {
            return
        }
        if (moreJob?.isActive == true) {
            return
        }
        moreJob = requestData(
            page = page,
            startCallback = {
                setRefreshState(refreshNewsState, more = true)
            },
            successCallback = {
                listData.value.list?.toMutableList()?.let { list1 ->
                    if (it == null || it.list.isNullOrEmpty()) {
                        "消息列表暂无数据".songLE()
                        // An empty page goes out as an ERROR result and leaves the stored list
                        // unchanged.
                        getNewsSingleState.setState(
                            ApiRequestState.ERROR("没有更多数据")
                        )
                    } else {
                        "消息列表加载成功".songLE()
                        list1.addAll(it.list!!)
                        // The other fields come from the newest page response, and only the list
                        // is replaced. Example: 20 stored items plus a page of 20 gives a stored
                        // list of 40.
                        val newListData = it.copy(list = list1)
                        setListData(newListData)
                        getNewsSingleState.setState(ApiRequestState.SUCCESS<Unit>())
                    }
                    viewModelScope.launch {
                        delay(1000)
                        setRefreshState(refreshNewsState, more = false)
                    }
                }
            },
            failCallback = { _, msg, exception ->
                "消息列表获取失败 : $msg".songLE(exception)
                getNewsSingleState.setState(
                    ApiRequestState.ERROR("消息列表获取失败")
                )
                setRefreshState(refreshNewsState, more = false)
            }
        )
    }

    /**
     * Every part is a default parameter, so callers can replace the result handling or the request
     * itself. A null detail counts as an error, and the layout returns to IDLE rather than EMPTY.
     */
    fun getDetail(
        id: String,
        successCallback: (item: MessageCenterNewsItem?) -> Unit = { item ->
            if (item == null) {
                "消息详情暂无数据".songLE()
                getDetailSingleState.setState(
                    ApiRequestState.ERROR("消息详情暂无数据")
                )
            } else {
                "消息详情加载成功".songLE()
                setDetailData(item)
                // The detail is stored before the mode switches to DETAIL, and the item itself is
                // sent in the SUCCESS result.
                setState(MsgCenterState.DETAIL)
                getDetailSingleState.setState(ApiRequestState.SUCCESS(item))
            }
            getDetailState.setState(
                UiState.IDLE  // 没有空布局
            )
        },
        failCallback: suspend (msg: String, exception: Exception?) -> Unit = { msg, exception ->
            "消息详情获取失败 : $msg".songLE(exception)
            getDetailSingleState.setState(
                ApiRequestState.ERROR(msg)
            )
            getDetailState.setState(
                UiState.IDLE
            )
        },
        request: suspend () -> RepositoryResult<MessageCenterNewsItem> = {
            requestNewsDetail(id)
        }
    ) {
        // 同一个接口，统一异常捕获
        viewModelScope.launch {
            getDetailState.setState(
                UiState.LOADING()
            )
            try {
                // By default this calls requestNewsDetail with the given id.
                val result = request()
                val state = result.state
                when (state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback(result.data)
                    }

                    is RepositoryState.FAILURE -> {
                        // On failure, the repository's message is passed on as it is.
                        failCallback(state.message, state.exception)
                    }
                }
            } catch (exception: Exception) {
                // 不可预见的逻辑异常
                failCallback("逻辑错误", exception)
            }
        }
    }

    /**
     * This follows the same pattern as getDetail, but success and failure report fixed messages
     * rather than the repository's message.
     */
    fun cleanReadState(
        successCallback: (msg: String) -> Unit = { msg ->
            "操作成功".songLE()
            setReadAllSingleState.setState(
                ApiRequestState.SUCCESS(msg)
            )
            setReadAllState.setState(
                UiState.IDLE
            )
        },
        failCallback: suspend (msg: String, exception: Exception?) -> Unit = { msg, exception ->
            "消息详情获取失败 : $msg".songLE(exception)
            setReadAllSingleState.setState(
                ApiRequestState.ERROR(msg)
            )
            setReadAllState.setState(
                UiState.IDLE
            )
        },
        request: suspend () -> RepositoryResult<Empty> = {
            requestSetNewsReadAll()
        }
    ) {
        // 同一个接口，统一异常捕获
        viewModelScope.launch {
            setReadAllState.setState(
                UiState.LOADING()
            )
            try {
                // This delay holds the LOADING state for at least 400 ms before the request is
                // sent.
                delay(400)
                val result = request()
                val state = result.state
                when (state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback("操作成功")
                    }

                    is RepositoryState.FAILURE -> {
                        // Only the exception is taken from the failure; state.message is not used.
                        failCallback("操作失败", state.exception)
                    }
                }
            } catch (exception: Exception) {
                // 不可预见的逻辑异常
                failCallback("逻辑错误", exception)
            }
        }
    }

    /**
     * The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    fun saveEnableNotification(
        context: Context, checked: Boolean
    ) {
        viewModelScope.launch {
            AppInfoStore.save(
                context, enableMessageNotification = checked
            )
        }
    }

    /**
     * This returns the launched Job, which refreshData and moreData keep for their checks. The
     * default request captures page and pageSize, and startCallback runs inside the coroutine
     * before the request.
     */
    private fun requestData(
        page: Int = 1,
        pageSize: Int = 20,
        startCallback: () -> Unit,
        successCallback: (listData: ListData<MessageCenterNewsItem>?) -> Unit,
        failCallback: suspend (net: Boolean, msg: String, exception: Exception?) -> Unit,
        request: suspend () -> RepositoryResult<ListData<MessageCenterNewsItem>> = {
            requestNews(page, pageSize)
        }
    ) = viewModelScope.launch {
        // 每个接口只关注成功回调、失败回调，因此这里进行统一的失败回调处理
        startCallback()
        try {
            val result = request()
            val state = result.state

            when (state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(result.data)
                }

                is RepositoryState.FAILURE -> {
                    // The net flag is passed through, so initData can tell a missing connection
                    // from other failures.
                    failCallback(state.net, state.message, state.exception)
                }
            }
        } catch (exception: CancellationException) {
            // Rethrowing lets a job cancelled by refreshData end quietly. Without it, the generic
            // catch below would report the cancellation as an error and reset the UI state.
            throw exception
        } catch (exception: Exception) {
            // 不可预见的逻辑异常
            failCallback(false, "逻辑错误", exception)
        }
    }
}
