/*
 * Shows a ranking screen: tabs loaded by RankingListViewModel become a scrollable tab row over a
 * horizontal pager, one page per tab, and each page loads and lists that tab's block contents. The
 * selected tab lives in a remembered index that tab clicks, the pager's settled page and each
 * page's load check all read or write. Request states from the view model are mapped to
 * error-content types, while request-result flows are collected in lifecycle-bound effects that
 * show snackbars and end refresh or load-more spinners. When the tab list or a page's contents are
 * null or empty, an error content with a retry action takes their place.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.RankingListViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.launch

/**
 * Top-level screen: reads the tab list and its request state from the view model, and either
 * builds the tab row and pager or shows the error content for loading, empty, failed or offline
 * states.
 */
@Composable
fun RankingListScreen(viewModel: RankingListViewModel, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val list = viewModel.tabs.collectAsState().value.list
    // Request state of the tab load; only its kind is used, to pick the error-content type below.
    val state = viewModel.getTabsState.stateFlow.collectAsState().value
    // Its flow is collected in the effect below only to surface error messages.
    val tabSingle = viewModel.getTabsSingleState
    val snackbarHostState = remember { SnackbarHostState() }
    val contentState = rememberErrorContentState()
    // Last tab-request error message, passed to the error content as its text.
    val tips = remember { mutableStateOf("") }
    // Selected tab position, written by tab clicks and by the pager's settled page, and read by
    // the tab row and by every page.
    val index = remember { mutableStateOf(0) }
    // The mapping is redone on each recomposition, so the error content follows the latest request
    // state; any other state, such as success, clears it.
    when (state.state) {
        is UiState.LOADING -> contentState.updateErrorType(ErrorType.LOADING)
        is UiState.ERROR -> contentState.updateErrorType(ErrorType.OTHER)
        is UiState.EMPTY -> contentState.updateErrorType(ErrorType.EMPTY)
        is UiState.UNCONNECTED -> contentState.updateErrorType(ErrorType.NETWORK)
        else -> contentState.updateErrorType(ErrorType.NONE)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // This collector runs in an effect, so recompositions do not start more collectors and each
    // error is shown in one snackbar.
    LaunchedEffect(tabSingle, lifecycleOwner) {
        tabSingle.flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { requestState ->
                if (requestState.state is ApiRequestState.ERROR) {
                    // The message is kept as well as shown, so the error content can still display
                    // it after the snackbar goes away.
                    tips.value = requestState.state.message
                    launch { snackbarHostState.showSnackbar(requestState.state.message) }
                }
            }
    }
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White), title = viewModel.title.value, back = onBack
    ) {
        // Tabs and pager are built only for a non-empty list; a null or empty list falls to the
        // error content.
        if (!list.isNullOrEmpty()) {
            // Page count is read through a lambda from the list, one page per tab.
            val pagerState = rememberPagerState(pageCount = { list.size })
            // One swipe-list state per page, keyed by page position, so each page keeps its own
            // refresh and load-more state.
            val contentStates = mutableStateMapOf<Int, SwipeLazyColumnState>()
            list.forEachIndexed { index, _ ->
                contentStates[index] = rememberSwipeLazyColumnState()
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Thin grey line above the tab row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFE6E6E6))
                )
                // Indicator and divider are empty, so the selection shows only through CustomTab's
                // colours.
                SecondaryScrollableTabRow(
                    selectedTabIndex = index.value,
                    modifier = Modifier.padding(vertical = 10.dp),
                    containerColor = Color.White,
                    edgePadding = 15.dp,
                    indicator = {},
                    divider = {},
                ) {
                    list.forEachIndexed { i, item ->
                        CustomTab(item, index.value == i) {
                            // The index is set before scrolling, so the tab highlight changes at
                            // once; scrollToPage then jumps to the page without animation.
                            index.value = i
                            scope.launch {
                                pagerState.scrollToPage(i)
                            }
                        }
                    }
                }
                // User swiping is off, so pages change only through tab clicks.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = false,
                ) { page ->
                    AllBlockContentsContent(
                        selectedIndex = index.value,
                        pageIndex = page,
                        blockId = list[page].blockId ?: "",
                        swipeLazyColumnState = contentStates[page]!!,
                        snackbarHostState = snackbarHostState
                    )
                }
                // Keeps the selected index in step with the page the pager settles on, writing it
                // only when it differs.
                LaunchedEffect(pagerState.settledPage) {
                    snapshotFlow { pagerState.settledPage }.collect { page ->
                        if (index.value != page) {
                            index.value = page
                        }
                    }
                }
            }
        } else {
            // An empty result gets an empty retry label, while other failures offer a retry that
            // reloads the tabs.
            DefaultErrorContent(
                errorContentState = contentState,
                errorMsg = tips.value,
                retryString = if (contentState.errorType == ErrorType.EMPTY) {
                    ""
                } else {
                    "重试"
                }, onRetry = {
                    viewModel.getTabs()
                })
        }
    }
}

/**
 * One pager page: loads its block contents the first time it is selected while empty, lists them
 * in rows sized by the block type, and offers refresh, load-more and retry through the view model.
 */
@Composable
fun AllBlockContentsContent(
    viewModel: RankingListViewModel = viewModel(),
    selectedIndex: Int,
    pageIndex: Int,
    blockId: String,
    swipeLazyColumnState: SwipeLazyColumnState = rememberSwipeLazyColumnState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
) {
    // Remembered per page, so the first load request is made only once while the page stays
    // composed.
    val requested = remember { mutableStateOf(false) }
    // Contents, request state and request-result flow are all looked up by the page position.
    val contents = viewModel.getBlockContentsMap[pageIndex]
    val state = viewModel.getBlockContentsState[pageIndex].stateFlow.collectAsState()
    val contentSingle = viewModel.getBlockContentsSingleState[pageIndex]
    val contentState = rememberErrorContentState()
    val tips = remember { mutableStateOf("") }
    val context = LocalContext.current
    when (state.value.state) {
        is UiState.LOADING -> contentState.updateErrorType(ErrorType.LOADING)
        is UiState.EMPTY -> contentState.updateErrorType(ErrorType.EMPTY)
        is UiState.ERROR -> contentState.updateErrorType(ErrorType.OTHER)
        is UiState.UNCONNECTED -> contentState.updateErrorType(ErrorType.NETWORK)
        else -> contentState.updateErrorType(ErrorType.NONE)
    }
    // Load the page's contents once, when it first becomes the selected page
    if (selectedIndex == pageIndex && !requested.value) {
        // If contents already exist, no request is made and requested stays false. Example:
        // selecting tab 2 with empty contents calls getBlockContents(2, blockId) once, and later
        // recompositions skip it.
        if (contents.isNullOrEmpty()) {
            // selectedIndex equals pageIndex here, so the request is for this page.
            viewModel.getBlockContents(selectedIndex, blockId)
            requested.value = true
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // This collector also runs in an effect; every emission ends the refresh and
    // load-more spinners whether it succeeded or failed.
    LaunchedEffect(contentSingle, lifecycleOwner, swipeLazyColumnState) {
        contentSingle.flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { requestState ->
                swipeLazyColumnState.finishRefresh()
                // The view model's map is read when the event arrives, after it was updated.
                swipeLazyColumnState.finishLoadMore(viewModel.hasNextPageMap[pageIndex] == true)
                // As on the tab screen, the message is kept for the error content and shown in a
                // snackbar.
                if (requestState.state is ApiRequestState.ERROR) {
                    tips.value = requestState.state.message
                    launch { snackbarHostState.showSnackbar(requestState.state.message) }
                }
            }
    }
    // Only non-empty contents are listed; otherwise the error content shows the loading, empty,
    // failed or offline state.
    if (!contents.isNullOrEmpty()) {
        SwipeLazyColumn(
            swipeLazyColumnState,
            onRefresh = {
                viewModel.refresh(pageIndex, blockId)
            },
            onLoadMore = {
                viewModel.loadMore(pageIndex, blockId)
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 20.dp),
            enableRefresh = true,
            enableLoadMore = true
        ) {
            // Number of items shown side by side in one row, by block type
            val columns = when (viewModel.blockType.value) {
                "2" -> 2
                "3" -> 3
                "4" -> 2
                "5" -> 3
                else -> 1
            }
            // Items are grouped into rows of columns items each; the last row may be shorter.
            contents.chunked(columns).forEachIndexed { rowIndex, rowItems ->
                item {
                    // Example: 7 items with block type "3" give rows of 3, 3 and 1 items, so
                    // rowIndex runs from 0 to 2.
                    RankingListItemContent(columns, rowItems, context, rowIndex).Content(this)
                }
            }
        }
    } else {
        // Here an empty result offers a refresh label, and either label reloads this page's
        // contents by its position and block id.
        DefaultErrorContent(
            errorContentState = contentState,
            errorMsg = tips.value,
            retryString = if (contentState.errorType == ErrorType.EMPTY) {
                "刷新"
            } else {
                "重试"
            }, onRetry = {
                viewModel.getBlockContents(pageIndex, blockId)
            })
    }
}

/**
 * Pill-shaped tab: a selected tab gets a light blue background and bold blue text, an unselected
 * one white with grey text, and a null block name shows as blank.
 */
@Composable
private fun CustomTab(info: BlockInfo, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(
                if (selected) Color(0xFFD3E4FF) else Color.White,
                RoundedCornerShape(50)
            )
            .padding(horizontal = 17.dp, vertical = 10.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = info.blockName ?: "",
            color = Color(if (selected) 0xFF2076FF else 0xFF919191),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}
