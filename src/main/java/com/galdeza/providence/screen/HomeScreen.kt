/*
 * Renders the home tab and a simple web tab. HomeScreen turns the view model's page state into
 * either a placeholder or a gradient block list with a "more contents" detail overlay on top. The
 * list, the overlay and the activity-result launcher share one page-state object that holds the
 * block list, the current index, the detail state and the measured sizes. A one-shot flow finishes
 * pull-to-refresh and reports errors in a snackbar. HomeWebScreen stacks an optional titled header
 * above a web view.
 */
package com.galdeza.providence.screen

import android.app.Activity.RESULT_OK
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.media.utils.StatusBarUtil2
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.HomeViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import com.galdeza.webview.WebViewScreen
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * 首页内容
 * */
@Composable
fun HomeScreen(
    mainPagerState: PagerState,
    homeViewModel: HomeViewModel,
    onBottomBarVisibilityCallback: ((hidden: Boolean) -> Unit),
) {

    // Used by content item clicks to start screens through the launcher.
    val context = LocalContext.current

    val blockContents = homeViewModel.blockContents
    // Collected as state so that each change to homePageState recomposes the screen; its state
    // field picks the placeholder type below.
    val mviState = homeViewModel.homePageState.stateFlow.collectAsState()
    // Read only inside the LaunchedEffect below, so its emissions trigger side effects instead of
    // recomposition.
    val homePageSingleState = homeViewModel.homePageSingleState
    // Written during every composition by the when block and read by DefaultErrorContent when
    // there are no blocks.
    val errorState = rememberErrorContentState()
    // Shared by the block list and the detail list, and finished by the collector when a request
    // ends.
    val swipeState = rememberSwipeLazyColumnState()

    // Passed to the detail list to drive its paging footer together with moreContentsHasNextPage.
    val moreContentsSingleStateFlow = homeViewModel.moreContentsSingleStateFlow
    val moreContentsHasNextPage = homeViewModel.moreContentsHasNextPage

    val moreRefreshState = rememberSwipeLazyColumnState()

    // Remembered so that snackbars queued on this host survive recomposition; ToastContent at the
    // end draws them.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    // One object shared by the list, the overlay and the launcher callback, so a change made by
    // one is seen by the others.
    val pageState = rememberTopAndBottomPageState()

    // 页面返回专辑信息时更新专辑列表
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Cancelled results and a missing or empty "albumMsg" extra are ignored, and the list
        // stays unchanged.
        if (it.resultCode == RESULT_OK) {
            it.data?.getStringExtra("albumMsg")?.takeIf { albumMsgJson ->
                albumMsgJson.isNotEmpty()
            }?.let { albumMsgJson ->
                val albumMsg = Json.decodeFromString<AlbumMsg>(albumMsgJson)
                // A null return from updateMyAlbum sets blockList to null.
                val updateList = homeViewModel.updateMyAlbum(albumMsg)
                // The assignment from blockContents further down runs again on every recomposition
                // and replaces this list.
                pageState.blockList = updateList?.toMutableStateList()
            }
        }
    }

    // Runs on every composition. For example, UNCONNECTED maps to NETWORK, and any state not
    // listed, such as a successful load, maps to NONE.
    when (mviState.value.state) {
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

    // 请求结束后停止刷新，失败时弹出提示
    val lifecycleOwner = LocalLifecycleOwner.current
    // This effect starts one collector per composition and cancels it when the screen leaves the
    // composition; the flowWithLifecycle filter pauses collection below STARTED.
    LaunchedEffect(homePageSingleState, lifecycleOwner) {
        // Each emission ends a refresh, not a load-more, and counts as successful only for
        // SUCCESS. For ERROR, showSnackbar suspends until the snackbar is dismissed, so later
        // emissions wait until then.
        homePageSingleState
            .flow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect {
                swipeState.finish(
                    isLoadMore = false,
                    isSuccess = it.state is ApiRequestState.SUCCESS
                )
                if (it.state is ApiRequestState.ERROR) {
                    snackbarHostState.showSnackbar(it.state.message)
                }
            }
    }

    // Each recomposition copies blockContents into a new snapshot list, or sets null when the
    // contents are null.
    pageState.blockList = blockContents?.toMutableStateList()
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Null or empty contents fall through to the placeholder branch.
        if (!blockContents.isNullOrEmpty()) {
            Box(
                Modifier
                    .onSizeChanged {
                        // Stores the pixel size of this box, which is later given to the overlay
                        // as currentSize.
                        pageState.fullSize.value = it
                    }
                    .fillMaxSize()
                    .background(
                        brush = Brush
                            .horizontalGradient(
                                listOf(
                                    Color(0xFF4B4744),
                                    Color(0xFF1F4B4E)
                                )
                            )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Status-bar padding plus 48dp at the bottom keep the list clear of the system bar
                // and the bottom area.
                Box(
                    Modifier
                        .statusBarsPadding()
                        .padding(bottom = 48.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Retry here reloads the whole page through getData, not only the current
                    // block.
                    BlockListContent(
                        mainPagerState = mainPagerState,
                        blockList = blockContents,
                        pageState = pageState,
                        launcher = launcher,
                        cacheBlock = true,
                        keepFavorite = false,
                        swipeState = swipeState,
                        onRetry = {
                            homeViewModel.getData()
                        }
                    )
                }

                // Drawn after the list inside the same Box, so the overlay stacks above it.
                // Closing sets Closing and then Closed, and both steps show the bottom bar again.
                // Favoriting hides the bar and refreshes the block at currentIndex, with a null id
                // or name sent as an empty string.
                NormalMoreListScreen(
                    detailPageState = pageState.detailPageState.value,
                    detailPageSize = pageState.detailPageSize.value,
                    currentSize = pageState.fullSize.value,
                    offsetValue = pageState.detailPageOffset.value,
                    onCloseDetailPage = {
                        pageState.detailPageState.value = DetailState.Closing
                        onBottomBarVisibilityCallback(true)
                    },
                    onCloseDetailPageFinish = {
                        pageState.detailPageState.value = DetailState.Closed
                        onBottomBarVisibilityCallback(true)
                    },
                    onAddToFavoriteOrStore = {
                        onBottomBarVisibilityCallback(false)
                        val blockId = blockContents[pageState.currentIndex.value].blockId

                        homeViewModel.refresh(
                            blockId ?: "",
                            blockContents[pageState.currentIndex.value].blockName ?: ""
                        )
                    }
                ) {
                    // Shows the block at currentIndex, which must stay within blockContents
                    // bounds. Retry refreshes that block and load-more asks for its next page,
                    // both using the same null-to-empty fallback.
                    AllContentsContent(
                        detailPageState = pageState.detailPageState.value,
                        blockContent = blockContents[pageState.currentIndex.value],
                        onContentItemClick = {
                            context.contentItemClick(it, launcher = launcher)
                        },
                        swipeState = swipeState,
                        localState = moreContentsSingleStateFlow,
                        hasNextPage = moreContentsHasNextPage,
                        showRightOfFavorite = true,
                        isHomePage = true,
                        onRetry = {
                            val blockId = blockContents[pageState.currentIndex.value].blockId
                            homeViewModel.refresh(
                                blockId ?: "",
                                blockContents[pageState.currentIndex.value].blockName ?: ""
                            )
                        },
                        onCloseDetailPage = {
                            pageState.detailPageState.value = DetailState.Closing
                        },
                        onLoadMore = {
                            val blockId = blockContents[pageState.currentIndex.value].blockId
                            homeViewModel.loadMore(
                                blockId ?: "",
                                blockContents[pageState.currentIndex.value].blockName ?: ""
                            )
                        }
                    )
                }
            }
        } else {
            // The button says "刷新" for an empty result and "重试" for loading, network and other
            // errors.
            val refreshContent = if (errorState.errorType == ErrorType.EMPTY) "刷新" else "重试"
            // Refresh calls getData, which feeds the same homePageState that chose this
            // placeholder.
            DefaultErrorContent(
                errorState = errorState,
                disconnectText = "",
                refreshContent = refreshContent,
                onRefresh = {
                    homeViewModel.getData()
                }
            )
        }
        // Placed last in the outer Box, so snackbars draw above both the list and the placeholder.
        ToastContent(
            modifier = Modifier.fillMaxSize(),
            hostState = snackbarHostState
        )
    }
}

/**
 * Shows a web page below a header with a light vertical gradient. The header is 80dp tall with a
 * centred title, or exactly the status-bar height when showTitle is false. bottomPadding is a raw
 * number applied as dp.
 */
@Composable
fun HomeWebScreen(bottomPadding: Float, url: String, showTitle: Boolean = true) {
    val density = LocalDensity.current
    val context = LocalContext.current
    // getStatusBarHeight is read as pixels and converted to dp with the current density, for use
    // as the header height when there is no title.
    val statusBarHeight = with(density) {
        StatusBarUtil2.getStatusBarHeight(context).toDp()
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(bottom = bottomPadding.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // statusBarsPadding is applied after the height, so the title sits below the status bar
        // inside the 80dp. Without a title, the padding takes up the whole header.
        Box(
            Modifier
                .fillMaxWidth()
                .height(if (showTitle) 80.dp else statusBarHeight)
                .background(
                    brush = Brush
                        .verticalGradient(
                            listOf(
                                Color(0xFFDFE7FC),
                                Color.White,
                            )
                        )
                )
                .statusBarsPadding(),
            contentAlignment = Alignment.TopCenter
        ) {
            if (showTitle) {
                Text(text = "对话", fontSize = 18.sp, color = Color(0xFF333333), fontWeight = FontWeight.Medium)
            }
        }

        // The web view fills the rest of the column below the header and shows no top bar of its
        // own.
        WebViewScreen(
            url = url,
            showTopBar = false
        )
    }
}
