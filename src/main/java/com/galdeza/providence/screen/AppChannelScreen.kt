/*
 * Shows one channel page of the home tab pager as a pull-to-refresh lazy list, and plays feed
 * videos in it through ExoPlayerManager. The first time the page is selected with no data, it asks
 * HomeTabViewModel for the page's data. The view model's per-page UI state picks the loading,
 * empty or error view, and its request flow ends the refresh spinner or shows a snackbar. The
 * scroll connection, the page-selection effect and the lifecycle observer all read and write one
 * shared value, currentPlayingIndex, which is the list index passed to ExoPlayerManager, or -1
 * once the scroll logic has stopped it. The private helpers below hold the item geometry tests,
 * and the public functions open a block's "more" target or a single content item.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.activity.AllBlockContentAct
import com.galdeza.providence.activity.PlayletHostListAct
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.HomeTabViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.customFlingSpeed
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.webview.startWebAct
import kotlinx.coroutines.launch
import unnamed.ExoPlayerManager

@Composable
fun AppChannelScreen(
    viewModel: HomeTabViewModel,
    currentPage: Int,
    homeCurrentPage: Int,
    pageIndex: Int,
    appChannelInfo: AppChannelInfo,
    swipeLazyColumnState: SwipeLazyColumnState,
) {
    val context = LocalContext.current

    // The feed rows for this channel, looked up by its pageId; a null or empty result counts as
    // "no data" in the checks below.
    val pageData = viewModel.getPageDataMap[appChannelInfo.pageId]
    val recentVideoRecord = viewModel.recentVideoRecord.collectAsState().value
    // 检查当前页的数据是否已加载
    val isInitialized = remember { mutableStateOf(false) }
    // 创建协程作用域
    val coroutineScope = rememberCoroutineScope()
    // The load runs only when home tab 0 is showing and this pager page is the selected one. Pages
    // the user never opens make no request.
    if (homeCurrentPage == 0 && currentPage == pageIndex) {
        // isInitialized is remembered and never reset, so recompositions do not send the request
        // again. After the first attempt, an empty page is reloaded only through retry or
        // pull-to-refresh.
        if ((pageData == null || pageData.isEmpty()) && !isInitialized.value) {
            // 只有第一次切换到这个页面时才加载数据
            viewModel.getPageData(pageId = appChannelInfo.pageId ?: "", pageIndex = pageIndex)
            isInitialized.value = true
        }
    }
    // This copy is used only below, together with pageData, to decide whether the error content
    // replaces the list.
    val pageListData = viewModel.getListDataMap[appChannelInfo.pageId]?.toMutableStateList()
    // Both per-page states are indexed by pager position, not by pageId, so pageIndex must match
    // the view model's slot for this channel.
    val uiState = viewModel.appChannelPageState[pageIndex].stateFlow.collectAsState()
    val apiRequestState = viewModel.appChannelPageSingleState[pageIndex]

    //错误内容
    val errorState = rememberErrorContentState()
    val snackbarHostState = remember { SnackbarHostState() }

    val lazyColumnState = rememberLazyListState()

    // The lazy list index whose video ExoPlayerManager was last told about; -1 means the scroll
    // logic stopped it. It starts at 0, so the first row is treated as playing before any scroll.
    var currentPlayingIndex by remember { mutableStateOf(0) }
    // This holds the Box's height in pixels wrapped as Dp. Its .value is compared directly with
    // LazyListItemInfo offsets and sizes, which are also in pixels. It stays 0 until the first
    // measure.
    var screenHeightDp by remember { mutableStateOf(0.dp) }

    // 创建启动器
    val settingsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
        }
    }
    // 在 DisposableEffect 中添加 ExoPlayerManager 的生命周期绑定
    DisposableEffect(Unit) {
        onDispose {
            // 注意：这里不要调用 pauseVideo(-1)，因为可能影响 Composable 的生命周期
            ExoPlayerManager.pauseVideo(currentPlayingIndex)
        }
    }

    // Created once with no keys. It still sees current values, because currentPlayingIndex,
    // screenHeightDp and lazyColumnState are read through state on each scroll.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                val visibleItems = lazyColumnState.layoutInfo.visibleItemsInfo
                // When a banner is the top visible row, that row's index becomes the play target
                // whatever its geometry. Only other layouts go through the visibility tests.
                if (visibleItems.first().contentType == "banner") {
                    val firstItem = visibleItems.first()
                    val targetIndex = firstItem.index

                    // 先检查可见区域，避免不必要的处理
                    if (currentPlayingIndex != targetIndex) {
                        // 暂停当前播放的视频
                        if (currentPlayingIndex != -1 &&
                            findPlayerViewByIndex(
                                currentPlayingIndex,
                                visibleItems
                            ) != null
                        ) {
                            ExoPlayerManager.pauseVideo(currentPlayingIndex)
                        }
                        // 更新当前播放位置
                        currentPlayingIndex = targetIndex
                        // 播放新的视频
                        findPlayerViewByIndex(currentPlayingIndex, visibleItems)?.let { playerView ->
                            ExoPlayerManager.playVideo(
                                playerView,
                                targetIndex,
                                onPlaybackStateChanged = { },
                                onPlayError = { }
                            )
                        }
                    }
                } else {
                    // 检查并处理每个可见项
                    visibleItems.forEach { itemInfo ->
                        if (screenHeightDp.value > 0)
                            when {
                                // The first test wins. For example, with height 1000, a big_image
                                // row at offset 100 and size 600 ends at 700, so it becomes the
                                // target and the previous index is paused.
                                isItemFullyVisible(itemInfo, screenHeightDp) -> {
                                    val targetIndex = itemInfo.index
                                    if (currentPlayingIndex != targetIndex) {
                                        if (currentPlayingIndex != -1 &&
                                            findPlayerViewByIndex(
                                                currentPlayingIndex,
                                                visibleItems
                                            ) != null
                                        ) {
                                            ExoPlayerManager.pauseVideo(currentPlayingIndex)
                                        }
                                        currentPlayingIndex = targetIndex
                                        findPlayerViewByIndex(currentPlayingIndex, visibleItems)?.let { playerView ->
                                            ExoPlayerManager.playVideo(
                                                playerView,
                                                targetIndex,
                                                onPlaybackStateChanged = { },
                                                onPlayError = { }
                                            )
                                        }
                                    }
                                }

                                // For example, with height 1000, a row at offset -200 and size 800
                                // ends at 600, which is past 500, so it counts as half out. If it
                                // was playing, it is paused and the index is cleared to -1.
                                isItemHalfOut(itemInfo, screenHeightDp) -> {
                                    if (currentPlayingIndex == itemInfo.index) {
                                        if (findPlayerViewByIndex(
                                                currentPlayingIndex,
                                                visibleItems
                                            ) != null
                                        ) {
                                            ExoPlayerManager.pauseVideo(currentPlayingIndex)
                                        }
                                        currentPlayingIndex = -1
                                    }
                                }
                            }

                    }
                }

                // This returns the default zero Offset, so the connection only watches scrolling
                // and never takes any of it.
                return super.onPostScroll(consumed, available, source)
            }
        }
    }

    // This runs on every recomposition and keeps the error view's type in step with the page
    // state; any other state maps to NONE.
    when (uiState.value.state) {
        is UiState.LOADING -> {
            errorState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.EMPTY -> {
            errorState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.ERROR -> {
            errorState.updateErrorType(ErrorType.OTHER)
        }

        is UiState.UNCONNECTED -> {
            errorState.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            errorState.updateErrorType(ErrorType.NONE)
        }
    }
    // The collector is keyed to the flow and lifecycle owner, so recompositions reuse it. It stops
    // when the screen leaves composition.
    apiRequestState?.flow?.let { apiRequestFlow ->
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(apiRequestFlow, lifecycleOwner) {
            apiRequestFlow
                .flowWithLifecycle(
                    lifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.STARTED
                )
                .collect { apiRequest ->
                    when (val state = apiRequest.state) {
                        //成功
                        is ApiRequestState.SUCCESS<*> -> {
                            // Load-more is disabled on this list, so only the refresh flags
                            // matter here.
                            swipeLazyColumnState.isRefreshing = false
                            swipeLazyColumnState.isAppending = false
                        }

                        //失败
                        is ApiRequestState.ERROR -> {
                            swipeLazyColumnState.isRefreshing = false
                            swipeLazyColumnState.isAppending = false
                            // showSnackbar suspends until the message is dismissed. A child
                            // coroutine keeps the collector free to handle the next request state
                            // in the meantime.
                            launch {
                                snackbarHostState.showSnackbar(state.message)
                            }
                        }
                    }
                }
        }
    }


    // This is remembered per view model, channel and page, so DefaultErrorContent gets a stable
    // lambda. A missing pageId is sent as an empty string.
    val onRetry = remember(viewModel, appChannelInfo, pageIndex) {
        {
            viewModel.getPageData(
                pageId = appChannelInfo.pageId ?: "",
                pageIndex = pageIndex
            )
        }
    }


    // onSizeChanged feeds screenHeightDp on every resize, so the scroll tests always use the
    // current viewport height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { size ->
                screenHeightDp = size.height.toFloat().dp
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The list is replaced only when both the page data and the list data are absent or empty.
        // The button label depends on the error type: EMPTY gets the "刷新" text, every other type
        // gets "重试".
        if ((pageData == null || pageData.isEmpty()) && (pageListData == null || pageListData.isEmpty())) {
            DefaultErrorContent(
                errorContentState = errorState,
                errorMsg = "",
                retryString = if (errorState.errorType == ErrorType.EMPTY) {
                    "刷新"
                } else {
                    "重试"
                },
                onRetry = onRetry
            )
        } else {
            // This is the suspend refresh lambda SwipeLazyColumn calls on pull. It has the same
            // keys as onRetry, so a new channel or page index gives a new lambda.
            val onRefresh = remember<suspend () -> Unit>(viewModel, appChannelInfo, pageIndex) {
                {
                    viewModel.refreshData(
                        pageId = appChannelInfo.pageId ?: "",
                        pageIndex = pageIndex
                    )
                }
            }

            // The item builder is rebuilt only when one of these keys changes. Each key is the row
            // index plus the content pid for ContentData, and just the index otherwise, so keys
            // stay unique even when two rows share a pid.
            val content = remember(
                pageData,
                lazyColumnState,
                viewModel,
                context,
                settingsLauncher,
                recentVideoRecord
            ) {
                { listScope: LazyListScope ->
                    pageData?.forEachIndexed { index, showData ->
                        val uniqueKey = when (val data = showData.data) {
                            is ContentData -> "$index-${data.pid}"
                            else -> "$index"
                        }

                        // showType becomes the lazy item's contentType. This is the value the
                        // scroll logic and the visibility tests compare with "banner" and
                        // "big_image".
                        listScope.item(key = uniqueKey, contentType = showData.showType) {
                            AppChannelItem(
                                showData, lazyColumnState, index,
                                viewModel, context, settingsLauncher,
                                recentVideoRecord, currentPlayingIndex
                            )
                        }
                    }
                }
            }

            // Refresh is on and load-more is off, with a custom fling speed of 0.5f. The nested
            // scroll connection is attached here, so every scroll of this list drives the autoplay
            // logic.
            SwipeLazyColumn(
                state = swipeLazyColumnState,
                lazyColumnState = lazyColumnState,
                onRefresh = onRefresh,
                modifier = Modifier
                    .fillMaxSize() // 确保Modifier被应用
                    .customFlingSpeed(0.5f)
                    .nestedScroll(nestedScrollConnection),
                enableLoadMore = false,
                enableRefresh = true,
                moreVisible = false,
                content = { content(this) }
            )

        }
        ToastContent(
            modifier = Modifier.fillMaxSize(),
            snackbarHostState = snackbarHostState
        )
    }

    // This reruns whenever the home tab or the pager page changes. It resumes the current index
    // when this page becomes visible and pauses it when another page is shown.
    LaunchedEffect(currentPage, homeCurrentPage) {
        if (homeCurrentPage == 0 && currentPage == pageIndex) {
            ExoPlayerManager.startPlay(currentPlayingIndex)
        } else {
            ExoPlayerManager.pauseVideo(currentPlayingIndex)
        }
    }

    // Activity 生命周期观察者
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    // 使用生命周期并添加清理逻辑
    DisposableEffect(lifecycleOwner) {
        // The observer plays and pauses only currentPlayingIndex, reading it when each event
        // fires. START and RESUME both call startPlay, and PAUSE and STOP both call pauseVideo.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    ExoPlayerManager.pauseVideo(currentPlayingIndex)
                }

                Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_START -> {
                    ExoPlayerManager.startPlay(currentPlayingIndex)
                }

                else -> {}
            }
        }

        // The observer is registered per lifecycle owner. It is removed in onDispose, so a changed
        // owner or leaving composition does not leave a stale observer behind.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

// 辅助函数：根据索引查找PlayerView
private fun findPlayerViewByIndex(
    targetIndex: Int,
    visibleItems: List<LazyListItemInfo>,
): PlayerView? {
    // This returns null when the index is not among the visible rows, or when that row's key is
    // not a PlayerView.
    return visibleItems.firstOrNull { it.index == targetIndex }?.key as? PlayerView
}

// 提取 pageId 的函数
internal fun getPageId(url: String): String {
    val uri = Uri.parse(url)
    return uri.getQueryParameter("pageId") ?: ""
}

// 辅助方法：判断Item是否完全在可视区域
private fun isItemFullyVisible(itemInfo: LazyListItemInfo, screenHeight: Dp): Boolean {
    // Both ends must lie within the viewport, and only big_image and banner rows can count. For
    // example, offset 0 and size 1000 with height 1000 passes, because the check on the bottom
    // edge is inclusive.
    val itemTop = itemInfo.offset
    val itemBottom = itemInfo.offset + itemInfo.size
    return itemTop >= 0 && itemBottom <= screenHeight.value &&
            (itemInfo.contentType == "big_image" || itemInfo.contentType == "banner")
}

// 辅助方法：判断Item是否超过一半离开屏幕
private fun isItemHalfOut(itemInfo: LazyListItemInfo, screenHeight: Dp): Boolean {
    // The first clause covers a row of any content type that is cut off at the top and still
    // reaches past mid-screen. The second covers a big_image or banner row that runs past the
    // bottom edge while its top is above mid-screen. For example, with height 1000, offset 400 and
    // size 800 ends at 1200, so a big_image row counts as half out.
    val itemTop = itemInfo.offset
    val itemBottom = itemInfo.offset + itemInfo.size
    return (itemTop < 0 && itemBottom > screenHeight.value / 2) ||
            (itemBottom > screenHeight.value && (itemTop < screenHeight.value / 2) &&
                    (itemInfo.contentType == "big_image" || itemInfo.contentType == "banner"))
}

/**
 * Opens the target behind a block's "more" action, chosen by moreType. A missing blockId,
 * blockName, type or background is passed on as an empty string.
 */
fun blockMoreClick(context: Context, blockInfo: BlockInfo) {
    // Only "1" (in-app block list), "2" (hot playlets) and "3" (web page) are handled; any other
    // moreType, including null, does nothing.
    if (blockInfo.moreType == "1") {
        // This branch casts context to Activity, so it throws ClassCastException when called with
        // a non-Activity context. blockId is passed on as moreConfigUrl.
        AllBlockContentAct.launchAllBlockContentList(
            activity = context as Activity,
            context = context,
            moreConfigUrl = blockInfo.blockId ?: "",
            blockName = blockInfo.blockName ?: "",
            type = blockInfo.type ?: ""
        )
    } else if (blockInfo.moreType == "2") {
        // The block's own contents are wrapped in ListData and handed on, along with blockId and
        // background.
        PlayletHostListAct.startPlayletHotListAct(
            context, blockInfo.blockId ?: "", blockInfo.background ?: "", ListData(list = blockInfo.contents)
        )
    } else if (blockInfo.moreType == "3") {
        startWebAct(context, url = blockInfo.moreUrl)
    }
}

/**
 * Opens one feed item: a film or an album in the player, anything else at its web address. The
 * block values and the launcher are what a vertical (UGC) album would take; no model opens one
 * here.
 */
fun contentItemClick(
    context: Context,
    content: ContentData,
    blockId: String? = null,
    blockIconStyle: String? = null,
    blockIcon: String? = null,
    bigImages: List<ContentData>? = null,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null
) {
    // A null or unknown model goes to the web branch. If thirdUrl is null or empty there, the
    // click does nothing; player launches pass an empty contentId when it is null.
    when (content.model) {
        "1", "album_video" -> VodVideoAct.startVodVideoAct(context, content.contentId ?: "", content.model)
        else -> if (!content.thirdUrl.isNullOrEmpty()) startWebAct(context, content.thirdUrl)
    }
}
