/*
 * Builds the Compose search screen: a top bar with a text box capped at 50 characters, a
 * hot-phrase hint and a search/cancel button, above history chips and a ranked hot list. The
 * screen's own state (the text, whether results show, and a search key) decides what is drawn; a
 * search sets showSearchResult, which lays a two-tab results pane over the history, and a repeat
 * search bumps the key so that pane is rebuilt. Each tab's SearchList asks SearchViewModel for
 * page 1 the first time it is the current page, maps the view model's UiState to an error view,
 * and collects one-off request events to end refresh or load-more and show snackbars. Closing the
 * results, whether by cancel, back or an emptied box, empties both result lists in the view model
 * so the next pane searches afresh. LimitedRowsFlowRow wraps the history chips into a capped
 * number of rows and reports how many it laid out.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.IconButton
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.AlbumSearch
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.HotListItem
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.SearchViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.providence.viewmodel.YszgHistoryItem
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.random.Random

@Composable
fun SearchScreen(
    viewModel: SearchViewModel,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    var inputText by remember { mutableStateOf("") } // 输入内容
    // Whether the results pane is laid over the history and hot list; the search/cancel button,
    // the back handler and both effects key off it.
    var showSearchResult by remember { mutableStateOf(false) }
    // Bumped only by doSearch when a search runs while results are already shown; the key() around
    // SearchResultContent uses it to throw away that pane's remembered state.
    var searchKey by remember { mutableIntStateOf(0) }
    //热搜文案
    var hotString by remember { mutableStateOf(viewModel.hotString) }
    //热搜列表
    val hotListData = viewModel.hotList.collectAsState().value
    // Null when the view model has no hot list yet; the clear and cancel handlers check for null
    // or empty before picking from it.
    val hotList = hotListData.list

    // One host shared by the toast overlay and both result lists, so snackbars from either tab
    // appear in the same place.
    val snackbarHostState = remember { SnackbarHostState() }

    //显示搜索按钮还是取消按钮
    var showSearchBtn by remember { mutableStateOf(true) }
    //监听状态 改变是否显示 搜索按钮 还是取消按钮
    LaunchedEffect(inputText, hotString, showSearchResult){
        // Emptying the box closes the results pane, which in turn fires the reset effect at the
        // end of this screen.
        if(inputText.isEmpty()) {
            showSearchResult = false
        }
        // The search label shows only while no results are shown and there is something to search,
        // typed or the hint; empty input with an empty hint gives the cancel label.
        showSearchBtn = showSearchResult.not() && (inputText.isNotEmpty() || hotString.isNotEmpty())
    }

    // Run by the keyboard's search action. With an empty box the hot hint becomes the query and
    // the view model's hot string is cleared, while the local hint keeps its value.
    fun doSearch() {
        if(inputText.isEmpty()){
            inputText = hotString
            viewModel.setHotStr("")
        }
        // A repeat search from the results pane: clearing both lists to page 1 and bumping
        // searchKey makes a new SearchResultContent whose lists are empty, so its current tab
        // searches again with the new text.
        if (showSearchResult) {
            viewModel.setAlbumSearchResult(1, emptyList())
            viewModel.setOtherSearchResult(1, emptyList())
            searchKey++
        }
        showSearchResult = true
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // 顶部搜索栏
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Pill-shaped field holding the icon, the divider, the text box and the clear button;
            // weight(1f) leaves the rest of the row to the search/cancel button.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFB3D1FF).copy(alpha = 0.8f),
                                Color(0xFFFEEEDB).copy(alpha = 0.8f)
                            )
                        ),
                        shape = RoundedCornerShape(50)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 搜索图标
                    IconButton(
                        onClick = { }
                    ) {
                    }
                    //分隔线
                    Box(
                        modifier = Modifier
                            .height(11.dp)
                            .width(0.5f.dp)
                            .background(Color(0xFF858585))
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                // 输入框
                BasicTextField(
                    value = inputText,
                    onValueChange = { text ->
                        val resultText = if (text.length > 50) {
                            // Input is capped at 50 characters; a 60-character paste keeps
                            // characters 0 to 49.
                            text.substring(0, 50) // 截取前50个字符
                        } else {
                            text
                        }
                        inputText = resultText
                    },
                    modifier = Modifier
                        .weight(1f),
                    textStyle = TextStyle(
                        color = Color(0xFF333333),
                        fontSize = 13.sp
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            doSearch()
                        }
                    ),
                    singleLine = true,
                    maxLines = 1,
                    decorationBox = { innerTextField ->
                        if (inputText.isEmpty() && hotString.isNotEmpty()) {
                            // The hint is drawn under the inner text field only while nothing is
                            // typed, so the hot phrase acts as a placeholder.
                            Text(
                                text = hotString,
                                color = Color(0xFF999999),
                                fontSize = 13.sp,
                                maxLines = 1
                            )
                        }
                        innerTextField()
                    }
                )

                // 清空按钮
                if (inputText.isNotEmpty()) {
                    // Clearing the text also draws a new hint at random from the hot list;
                    // Random.nextInt(size) gives an index from 0 to size-1, e.g. 0 to 4 for five
                    // items. A null item value gives an empty hint.
                    IconButton(
                        onClick = {
                            //点击叉后 重置热搜文案
                            inputText = ""
                            hotString = if (hotList.isNullOrEmpty()) "" else {
                                val index = Random.nextInt(hotList.size)
                                hotList[index].value.orEmpty()
                            }
                        },
                    ) {
                    }
                }
            }
            // 搜索/取消按钮
                TextButton(
                    onClick = {
                        if (showSearchBtn.not()) {
                            // Cancel branch. If results were shown they are closed, the box
                            // emptied and a new random hint chosen before onBack runs; onBack runs
                            // in both cases.
                            showSearchResult.let {
                                //搜索之后点击取消 清空
                                if (it) {
                                    showSearchResult = false
                                    inputText = ""
                                    hotString = if (hotList.isNullOrEmpty()) "" else {
                                        val index = Random.nextInt(hotList.size)
                                        hotList[index].value.orEmpty()
                                    }
                                }
                            }
                            onBack()
                        } else {
                            //如果点击搜索时 输入框为空 则自动填充热搜
                            if (inputText.isEmpty()) {
                                // Same empty-box rule as doSearch. No list reset is done here
                                // because this branch runs only while showSearchBtn is true, which
                                // the effect above sets only while results are hidden.
                                inputText = hotString
                                //并清空热搜
                                viewModel.setHotStr("")
                            }
                            showSearchResult = true
                        }
                    }
                ) {
                    // The label follows showSearchBtn, the same flag the onClick above branches
                    // on.
                    Text(
                        text = if (showSearchBtn) "搜索" else "取消",
                        color = Color(0xFF999999),
                        fontSize = 14.sp
                    )
                }
        }

        // 内容区域
        Box(modifier = Modifier.fillMaxSize()) {
            // History and hot list are drawn first in this Box, so the results pane, drawn later,
            // covers them while it is shown.
            val historyListData = viewModel.searchHistoryListData.collectAsState().value

            // 搜索历史
            SearchHistory(hotList, historyListData.list) {
                // A history or hot-list tap replaces the text and opens results; the new text
                // reaches SearchResultContent as its keyword.
                inputText = it
                showSearchResult = true
            }
            if (showSearchResult) {
                // Changing searchKey disposes the old pane with its tab, pager, list states and
                // first-load flags, and composes a fresh one.
                key(searchKey) {
                    SearchResultContent(
                        inputText,
                        viewModel,
                        snackbarHostState
                    )
                }
            }
        }
    }

    // Placed after the Column so snackbars draw over the whole screen.
    ToastContent(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState
    )
    // Enabled only while results are shown, so back first closes the results and empties the box;
    // while disabled the press goes on to the next registered handler.
    BackHandler(enabled = showSearchResult) {
        if (showSearchResult) {
            showSearchResult = false
            inputText = ""
        }
    }
    // Runs on first composition and whenever results close. Emptying both lists to page 1 is what
    // lets the next results pane see empty lists and start a new search.
    LaunchedEffect(showSearchResult) {
        if (!showSearchResult) {//关闭搜索结果页 清空搜索内容
            viewModel.setAlbumSearchResult(1, emptyList())
            viewModel.setOtherSearchResult(1, emptyList())
        }
    }
}

//历史搜索的最大展示个数
const val searchHistoryMaxSize = 10
/**
 * Draws the history chips, newest first, in at most two rows until expanded, then the ranked hot
 * list; every tap passes its phrase to itemClick.
 */
@Composable
private fun SearchHistory(list: List<HotListItem>?, historyList: List<YszgHistoryItem>?,
                  itemClick: (String) -> Unit) {
    // Filled from the flow row's measure pass with how many chips it laid out; compared with the
    // history size to decide whether the arrow is shown.
    var historyCount by remember { mutableStateOf(0) } // 实际显示的历史记录数量

    var showAllHistory by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 15.dp)
            .verticalScroll(rememberScrollState())
    ) {
        if (!historyList.isNullOrEmpty()) {
            Text(
                text = "搜索历史",
                color = Color(0xFF999999),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 20.dp)
            )

            // Two rows when collapsed; Int.MAX_VALUE lifts the limit, since the row count can
            // never reach it.
            val maxRows = if (showAllHistory) Int.MAX_VALUE else 2

            LimitedRowsFlowRow(
                maxRows = maxRows,
                horizontalSpacing = 10.dp,
                verticalSpacing = 10.dp,
                onItemsDisplayedChanged = { count ->
                    historyCount = count // 更新实际展示的个数
                }
            ) {
                // Reversing first puts the last stored entries first, and the take keeps at most
                // 10, so with 15 entries the chips are entries 15 down to 6.
                historyList.reversed().take(if(historyList.size < searchHistoryMaxSize) historyList.size else searchHistoryMaxSize).forEach { item ->
                    Text(
                        text = item.history,
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        modifier = Modifier
                            .background(Color(0xFFFAFAFA), RoundedCornerShape(50))
                            .clip(RoundedCornerShape(50))
                            .padding(horizontal = 13.5.dp, vertical = 4.dp)
                            .clickable {
                                itemClick(item.history)
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }


            // 有未展示的历史记录时显示展开/收起按钮
            if (historyCount < historyList.size || showAllHistory) {
                // The arrow is shown while fewer chips were laid out than the history holds, or
                // while expanded so it can be collapsed; it flips showAllHistory, which changes
                // maxRows and remeasures the flow row.
                IconButton(
                    onClick = { showAllHistory = !showAllHistory },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                ) {
                    Image(
                        imageVector = if (showAllHistory) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .background(Color(0xFFEBF2FF), CircleShape)
                            .clip(CircleShape),
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(Color(0xFF478BFF))
                    )
                }
            }
        }

        // 热搜榜标题
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = "热点榜",
            color = Color(0xFF2076FF),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(vertical = 10.dp)
        )
        // 热搜列表中的分隔线
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5f.dp)
                .background(Color(0xFFF2F2F2))
        )
        // Hot rows are numbered from 1; a null list draws the heading and divider only.
        list?.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // A null hot value is passed to itemClick as an empty string.
                        itemClick(item.value.orEmpty())
                    }
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = (index + 1).toString(),
                    color = when (index) {
                        // The first three ranks get their own colours; rank 4 onward is grey.
                        0 -> Color(0xFFCE6864)
                        1 -> Color(0xFFF59944)
                        2 -> Color(0xFFF4D033)
                        else -> Color(0xFF999999)
                    },
                    fontSize = 14.sp,
                )
                Text(
                    text = item.value.toString(),
                    color = Color(0xFF000102),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1 // 添加最大行数
                )
            }
            //分隔线
            // 热搜列表中的分隔线
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5f.dp)
                    .background(Color(0xFFF2F2F2))
            )
        }
    }
}

/**
 * Two-tab results pane whose pages each run and show one kind of search for the same keyword.
 */
@Composable
fun SearchResultContent(
    keyword: String,
    searchViewModel: SearchViewModel,
    snackbarHostState: SnackbarHostState
) {
    val coroutineScope = rememberCoroutineScope()
    val tabList = listOf("视频", "电视剧")
    var selectIndex by remember { mutableIntStateOf(0) }
    // The page count comes from tabList, so adding a tab also needs a branch in the pager's when
    // below.
    val pagerState = rememberPagerState { tabList.size }
    // Each page's swipe state is held here, above the pager, so it survives the pager disposing
    // and recomposing that page.
    val listVideoState = rememberSwipeLazyColumnState()
    val teleplayListState = rememberSwipeLazyColumnState()

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        SecondaryScrollableTabRow(
            selectedTabIndex = selectIndex,
            modifier = Modifier
                .padding(vertical = 10.dp),
            containerColor = Color.White,
            edgePadding = 15.dp,
            indicator = {},
            divider = {}
        ) {
                tabList.forEachIndexed { index, text ->
                    CustomTab(
                        text = text,
                        selected = index == selectIndex,
                        onClick = {
                            selectIndex = index
                            coroutineScope.launch {
                                // The pager has user scrolling off, so tab taps through this call
                                // are the only way pages change.
                                pagerState.animateScrollToPage(index)
                            }
                        }
                    )
                }
        }

        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false
        ) {
            // Each page shows its own search's state.
            when(it) {
                0 -> {
                    // Album page: its state flow feeds the empty/error view, albumList is the list
                    // shown, and isAlbumSearch true selects album requests in the view model.
                    val uiState by searchViewModel.albumSearchState.stateFlow.collectAsStateWithLifecycle()
                    SearchList(listVideoState, pagerState.currentPage, it, keyword, searchViewModel, uiState.state,
                        searchViewModel.albumSearchSingleState, searchViewModel.albumListHasNextPage,
                        searchViewModel.albumList, null, true, snackbarHostState
                    )
                }
                1 -> {
                    // Other page: only the second list is passed and isAlbumSearch is false.
                    val uiState by searchViewModel.otherSearchState.stateFlow.collectAsStateWithLifecycle()
                    SearchList(teleplayListState, pagerState.currentPage, it, keyword, searchViewModel, uiState.state,
                        searchViewModel.otherSearchSingleState, searchViewModel.otherListHasNext,
                        null, searchViewModel.otherList,
                        false, snackbarHostState
                    )
                }
            }
        }
    }
    // Copies the pager's current page into the tab highlight.
    LaunchedEffect(pagerState.currentPage) {
        selectIndex = pagerState.currentPage
    }
}

/**
 * Runs one result list: loads page 1 the first time its page is current, maps the UI state to the
 * error view, and turns single events into refresh/load-more endings and toasts.
 */
@Composable
fun SearchList(
    swipeLazyColumnState: SwipeLazyColumnState,
    selectIndex: Int,
    it: Int,
    keyword: String,
    viewModel: SearchViewModel,
    resultState: UiState,
    resultSingleState: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    listVideo: List<AlbumSearch>?, listTeleplay: List<ContentData>?,
    isAlbumSearch: Boolean,
    snackbarHostState: SnackbarHostState
) {
    val context = LocalContext.current
    // Set once the first search is fired so that recompositions of the current page do not fire it
    // again; it lives as long as this list's composition.
    var first by remember { mutableStateOf(false) }
    // Only the page the pager shows searches, so the second tab sends nothing until it is opened.
    // The empty-list check also stops a page that already holds results from searching again.
    if (selectIndex == it && first.not()) {
        if (isAlbumSearch) {
            if (listVideo.isNullOrEmpty()) {
                viewModel.search(context, isAlbumSearch, keyword, page = 1)
                first = true
            }
        }
        if (isAlbumSearch.not()) {
            if (listTeleplay.isNullOrEmpty()) {
                viewModel.search(context, isAlbumSearch, keyword, page = 1)
                first = true
            }
        }
    }

    val errorState = rememberErrorContentState()
    val coroutineScope = rememberCoroutineScope()
    // Exactly one of listVideo and listTeleplay is given per page, chosen by isAlbumSearch.
    val list = if (isAlbumSearch) listVideo else listTeleplay
    var errorMessage by remember { mutableStateOf("") }
    // LOADING, ERROR, EMPTY and UNCONNECTED map to their own error types; any other state, such as
    // a success, hides the error view with NONE.
    when (resultState) {
        is UiState.LOADING -> {
            errorState.updateErrorType(errorType = ErrorType.LOADING)
        }
        is UiState.ERROR -> {
            errorState.updateErrorType(errorType = ErrorType.OTHER)
        }
        is UiState.EMPTY -> {
            errorState.updateErrorType(errorType = ErrorType.EMPTY)
        }
        is UiState.UNCONNECTED -> {
            errorState.updateErrorType(errorType = ErrorType.NETWORK)
        }
        else -> errorState.updateErrorType(errorType = ErrorType.NONE)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // One collector of the single-event flow per composition of this list, cancelled when it leaves.
    LaunchedEffect(resultSingleState, lifecycleOwner) {
        resultSingleState.flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
            handleApiError(
                it, swipeLazyColumnState, hasNextPage, showToast = { message ->
                    launch {
                        snackbarHostState.showSnackbar(
                            message = message,
                            duration = SnackbarDuration.Short
                        )
                    }
                }, { message ->
                    errorMessage = message
                }
            )
        }
    }

    // Results show only when the chosen list has items; otherwise the error content fills the page
    // with the type mapped above and the last event's message.
    if (!list.isNullOrEmpty()) {
        SwipeLazyColumn(
            state = swipeLazyColumnState,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            onRefresh = {
                viewModel.refresh(keyword, isAlbumSearch, context)
            },
            onLoadMore = {
                viewModel.loadMore(keyword, isAlbumSearch, context)
            },
        ) {

            list.forEachIndexed { index, item ->
                item {
                    // One row per result; a tap opens the album or the film in the player.
                    with(SearchItemContent(isAlbumSearch, item, context, index, list)) { invoke() }
                }
            }
        }
    } else {
        // No retry label for an empty result; any other state offers a retry that refreshes the
        // same keyword.
        DefaultErrorContent(null, errorState, errorMessage, if (errorState.errorType == ErrorType.EMPTY) "" else "重试", onRetry = {
            viewModel.refresh(keyword, isAlbumSearch, context)
        })
    }


}


/**
 * Pill tab: light blue fill with blue semibold text when selected, white with grey text otherwise.
 */
@Composable
private fun CustomTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(
                color = if (selected) Color(0xFFD3E4FF) else Color.White,
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 10.dp, vertical = 10.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (selected) Color(0xFF2076FF) else Color(0xFF919191),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/**
 * Wraps children left to right into rows no wider than the incoming max width, keeps at most
 * maxRows rows and reports through onItemsDisplayedChanged, on every measure, how many children
 * were laid out.
 */
@Composable
fun LimitedRowsFlowRow(
    maxRows: Int,
    modifier: Modifier = Modifier,
    horizontal: Arrangement.Horizontal = Arrangement.Start,
    vertical: Arrangement.Vertical = Arrangement.Top,
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    onItemsDisplayedChanged: (Int) -> Unit,
    content: @Composable () -> Unit
) {
    val measurePolicy = MeasurePolicy { measurables, constraints ->
        // 所有行
        val rows = mutableListOf<MutableList<Placeable>>()
        var currentRow = mutableListOf<Placeable>()
        // 当前行已占用的宽度
        var remainingWidth = 0
        var maxHeightInRow = 0
        var itemsDisplayed = 0 // 记录显示的项数

        // 测量子项
        for (measurable in measurables) {
            // Min constraints are dropped so each chip takes its own width rather than being
            // stretched to the incoming minimum.
            val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))

            // remainingWidth holds the width used so far, including one spacing after each placed
            // chip. With maxWidth 300px and 30px spacing, two 100px chips use 130 then 260, and a
            // third gives 100 + 260 = 360 > 300, so it starts row two.
            if (placeable.width + remainingWidth > constraints.maxWidth) {
                // 超过一行宽度时换行
                if (currentRow.isNotEmpty()) {
                    rows.add(currentRow)
                    // On reaching maxRows the loop stops before this chip is added or counted, so
                    // itemsDisplayed stays below the child count and later children are neither
                    // measured nor placed, hence not drawn.
                    if (rows.size == maxRows) break // 达到最大行数时停止
                    currentRow = mutableListOf()
                    remainingWidth = 0
                    maxHeightInRow = 0
                }
            }

            currentRow.add(placeable)
            remainingWidth += placeable.width + horizontalSpacing.roundToPx()
            maxHeightInRow = maxOf(maxHeightInRow, placeable.height)
            itemsDisplayed++ // 每添加一个项增加计数
        }

        // 添加剩余的行
        if (currentRow.isNotEmpty() && rows.size < maxRows) {
            // After a break currentRow still points at the row just stored and rows.size equals
            // maxRows, so the size check above keeps that row from being added twice.
            rows.add(currentRow)
        }

        // 计算布局的总高度
        val totalHeight = rows.sumOf { row -> row.maxOfOrNull { it.height } ?: 0 } +
                verticalSpacing.roundToPx() * (rows.size - 1)

        // 更新展示的项数
        onItemsDisplayedChanged(itemsDisplayed)

        // Takes the full max width; the height is the sum of each row's tallest chip plus the
        // spacing between rows, e.g. two 60px rows with 30px spacing give 150px.
        layout(constraints.maxWidth, totalHeight) {
            var currentY = 0

            // 布置子项
            rows.forEach { row ->
                val rowHeight = row.maxOfOrNull { it.height } ?: 0
                var currentX = 0

                // placeRelative mirrors x in right-to-left layouts; x advances by the same
                // chip-plus-spacing step used in the wrap test.
                row.forEach { placeable ->
                    placeable.placeRelative(currentX, currentY)
                    currentX += placeable.width + horizontalSpacing.roundToPx()
                }

                currentY += rowHeight + verticalSpacing.roundToPx()
            }
        }
    }

    // The policy is built anew on each composition, so a new maxRows or spacing is used on the
    // next measure.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/** Ends the list's refresh or load-more, keeps the message for the empty view and toasts an error. */
private fun handleApiError(
    singleState: MviSingleState<ApiRequestState>,
    swipeLazyColumnState: SwipeLazyColumnState,
    hasNextPage: StateFlow<Boolean>,
    showToast: (String) -> Unit,
    setMessage: (String) -> Unit
) {
    // hasNextPage is read when the event arrives; the second argument is true only for SUCCESS, so
    // ERROR and any other state end the refresh or load-more as not successful.
    swipeLazyColumnState.finish(hasNextPage.value, singleState.state is ApiRequestState.SUCCESS<*>)
    // Every event overwrites the message kept for the empty/error view, not only errors.
    setMessage(singleState.state.message)
    if (singleState.state is ApiRequestState.ERROR) showToast(singleState.state.message)
}
