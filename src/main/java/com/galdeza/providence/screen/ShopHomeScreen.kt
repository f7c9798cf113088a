/*
 * Builds a shop home page in Compose: a collapsing header driven by a MotionLayout scene sits
 * above a three-page horizontal pager holding a goods grid with category filters, a dynamics feed
 * and a fans list. ShopHomeViewModel supplies each list's data, a UiState and a one-shot request
 * flow. Each list maps its UiState to an error-content type, collects the one-shot flow while the
 * lifecycle is STARTED to stop pull-to-refresh or record an error message, and falls back to
 * DefaultErrorContent whenever its data is null or empty. User actions go back to the view model
 * as callbacks that refresh, load more or like. One SnackbarHostState carries list errors to a
 * single ToastContent, and a loading dialog covers the screen while a goods detail request is
 * loading.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.MotionScene
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.activity.start
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.DarenDynamicBean
import com.galdeza.data.net.bean.FansBean
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.data.net.bean.ShopGroupData
import com.galdeza.providence.R
import com.galdeza.providence.activity.GoodsDetailActivity
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.ShopHomeViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.CollapsableTopBarLayout
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.DrawableRight
import com.galdeza.ui.components.InlineContentText
import com.galdeza.ui.components.LoadingDialog
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Composes the collapsing header and the pager and wires every list to the view model. Pages are
 * fixed by index: 0 goods, 1 dynamics, 2 fans. Each content composable receives its own index and
 * the pager's current page, so it can tell when it is the page on show. The three
 * SwipeLazyColumnState objects are remembered here, outside the pager's page lambda, so each list
 * keeps one state object of its own.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun ShopHomeScreen(shopHomeViewModel: ShopHomeViewModel, onBack: () -> Unit) {
    // Used by the goods detail callback to start GoodsDetailActivity.
    val context = LocalContext.current
    // Handed to the header content together with the pager state.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // A single host shared by all three lists, so their error snackbars queue on the one
    // ToastContent below.
    val snackbarHostState = remember { SnackbarHostState() }
    // 添加作为顶部导航条显示的条件
    val showChildTopBar = remember {
        // True once listState has left its very top. For example, index 0 at offset 0 gives false,
        // while index 0 at offset 12, or any index above 0, gives true. derivedStateOf makes
        // readers recompose only when this boolean flips, not on every scrolled pixel.
        derivedStateOf {
            listState.firstVisibleItemIndex != 0 || listState.firstVisibleItemScrollOffset != 0
        }
    }
    // Shop header data, collected so the header recomposes when the view model publishes a new
    // value.
    val shopUserDynamicTopBean by shopHomeViewModel.shopUserDynamicTopBean.collectAsState()
    val initialPage = 0
    val tabCount = 3
    // The page-count lambda returns 3, matching the three branches of the when in the pager below.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { tabCount })
    val goodsListSwipeState = rememberSwipeLazyColumnState()
    val dynamicListSwipeState = rememberSwipeLazyColumnState()
    val fansListSwipeState = rememberSwipeLazyColumnState()
    // The header collapses over 48dp, and the currentProgress it reports is passed straight to
    // MotionLayout as the scene progress.
    CollapsableTopBarLayout(
        collapseDistance = 48.dp,
        contentCanScrollBackward = showChildTopBar,
        topBar = { currentProgress ->
            val localContext = LocalContext.current
            // MotionLayout 场景描述从 raw 资源读取
            val sceneContent = remember {
                // Reads the scene text from the raw resource once and keeps it with remember.
                // Recomposing the header as the progress changes therefore does not reopen the
                // resource.
                localContext.resources.openRawResource(R.raw.store_home_scene).readBytes().decodeToString()
            }
            val selectedTabIndex by remember { mutableIntStateOf(0) }
            MotionLayout(
                motionScene = MotionScene(content = sceneContent),
                progress = currentProgress,
                modifier = Modifier
                    .background(Color.White)
                    .statusBarsPadding()
                    .fillMaxWidth()
            ) {
                // The header children are laid out by the scene. They receive the shop data, the
                // pager state, the coroutine scope and the view model.
                shopHomeScreenContent(
                    shopInfoData = shopUserDynamicTopBean,
                    selectedTabIndex = selectedTabIndex,
                    shopHomePagerState = pagerState,
                    coroutineScope = coroutineScope,
                    viewModel = shopHomeViewModel
                )
            }
        }
    ) {
        // The collectAsState calls sit inside the page lambda, so a page subscribes to its list's
        // UiState only while that page is composed.
        HorizontalPager(state = pagerState) { page ->
            when (page) {
                // Goods page. A detail tap asks the view model for the goods detail; its callback
                // then starts GoodsDetailActivity with the result under the "goodsDetail" extra.
                // Refresh, loadMore and retry all take the category id chosen on the page.
                0 -> ShopCategoryGoodsListContent(
                    snackbarHostState = snackbarHostState,
                    swipeLazyColumnState = goodsListSwipeState,
                    currentPage = pagerState.currentPage,
                    isFirst = shopHomeViewModel.goodsIsFirst,
                    pageIndex = 0,
                    goodsListState = shopHomeViewModel.goodsListState.stateFlow.collectAsState().value.state,
                    goodsListSingleStateFlow = shopHomeViewModel.goodsListSingleState,
                    hasNextPage = shopHomeViewModel.goodsListHasNextPage,
                    categoryListData = shopHomeViewModel.goodsList,
                    goodsDetailClick = { goodsId -> shopHomeViewModel.getGoodsDetail(goodsId, { goods -> context.start(GoodsDetailActivity::class) { putExtra("goodsDetail", goods) } }) },
                    categoryGroupData = shopHomeViewModel.groupList.collectAsState().value.list,
                    refresh = { groupId -> shopHomeViewModel.refreshGoodsList(groupId) },
                    loadMore = { groupId -> shopHomeViewModel.loadMoreGoodsList(groupId) },
                    retry = { groupId -> shopHomeViewModel.refreshGoodsList(groupId) },
                )

                // Dynamics page. Retry, empty-state retry and pull-to-refresh all call
                // refreshDynamic.
                1 -> DynamicListContent(
                    dynamicListState = dynamicListSwipeState,
                    currentPage = pagerState.currentPage,
                    dynamicPageIndex = 1,
                    dynamicData = shopHomeViewModel.dynamicList,
                    dynamicIsFirst = shopHomeViewModel.dynamicIsFirst,
                    dynamicState = shopHomeViewModel.dynamicListState.stateFlow.collectAsState().value.state,
                    dynamicListDataState = shopHomeViewModel.dynamicListSingleState,
                    hasNextPage = shopHomeViewModel.dynamicHasNextPage,
                    snackbarHostState = snackbarHostState,
                    retryClick = { shopHomeViewModel.refreshDynamic() },
                    onEmptyRetryRefreshEvent = { shopHomeViewModel.refreshDynamic() },
                    onLoadMore = { shopHomeViewModel.loadMoreDynamic() },
                    onDetail = { needRefresh ->
                        if (needRefresh) {
                            // Coming back from a detail reloads the feed only when the callback
                            // passes true.
                            shopHomeViewModel.refreshDynamic()
                        }
                    },
                    onLike = { dynamicId -> shopHomeViewModel.likeDynamic(dynamicId) },
                )

                // Fans page, wired like the dynamics page but without detail or like callbacks.
                2 -> FansListContent(
                    fansListState = fansListSwipeState,
                    currentPage = pagerState.currentPage,
                    fansListPageIndex = 2,
                    fansListData = shopHomeViewModel.fansList,
                    fansListIsFirst = shopHomeViewModel.fansIsFirst,
                    fansListState2 = shopHomeViewModel.fansListState.stateFlow.collectAsState().value.state,
                    fansListDataState = shopHomeViewModel.fansListSingleState,
                    hasNextPage = shopHomeViewModel.fansListHasNextPage,
                    snackbarHostState = snackbarHostState,
                    retryClick = { shopHomeViewModel.refreshFansList() },
                    onEmptyRetryRefreshEvent = { shopHomeViewModel.refreshFansList() },
                    onLoadMore = { shopHomeViewModel.loadMoreFansList() },
                )
            }
        }
    }
    // Intercepts the system back press so onBack decides what happens.
    BackHandler {
        onBack()
    }
    // snapshotFlow emits the current page when the effect starts and again on each change. Every
    // switch to page 1, including starting on it, therefore calls refreshDynamic, and pages 0 and
    // 2 do nothing here. The effect restarts only if the pager state or the view model instance
    // changes.
    LaunchedEffect(pagerState, shopHomeViewModel) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                when (page) {
                    1 -> {
                        shopHomeViewModel.refreshDynamic()
                    }
                }
            }
    }
    // Placed after the pager so the snackbar draws above the page content.
    ToastContent(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState
    )
    // Tracks the goods detail request started by a goods tap.
    val state =
        shopHomeViewModel.getGoodsDetailState.stateFlow.collectAsState().value
    // Shows a blocking dialog while the detail loads, before GoodsDetailActivity opens.
    if (state.state is UiState.LOADING) {
        LoadingDialog()
    }
}

// 动态列表
@Composable
private fun DynamicListContent(
    dynamicListState: SwipeLazyColumnState,
    currentPage: Int,
    dynamicPageIndex: Int,
    dynamicData: List<DarenDynamicBean>?,
    dynamicIsFirst: Boolean,
    dynamicState: UiState,
    dynamicListDataState: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    snackbarHostState: SnackbarHostState,
    retryClick: () -> Unit,
    onEmptyRetryRefreshEvent: () -> Unit,
    onLoadMore: () -> Unit,
    onDetail: (Boolean) -> Unit,
    onLike: (String) -> Unit
) {
    // Shows the dynamics feed for page dynamicPageIndex. Each composition maps dynamicState onto
    // the error content, may fire the first request, and then picks the swipe list or
    // DefaultErrorContent based only on whether dynamicData has items. errorMsg keeps the text of
    // the most recent ERROR event and feeds both the snackbar and the error content.
    val errorContentState = rememberErrorContentState()
    // Marks that this remembered instance has already requested the feed, so the guard below fires
    // once. A true dynamicIsFirst can still let it fire again.
    var retryFirst by remember {
        mutableStateOf(false)
    }
    var errorMsg by remember {
        mutableStateOf("")
    }
    // LOADING maps to LOADING, ERROR to OTHER, EMPTY to EMPTY, UNCONNECTED to NETWORK, and any
    // other state to NONE. This runs on every recomposition, so the error content always follows
    // the latest dynamicState.
    when (dynamicState) {
        is UiState.LOADING -> {
            errorContentState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.ERROR -> {
            errorContentState.updateErrorType(ErrorType.OTHER)
        }

        is UiState.EMPTY -> {
            errorContentState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            errorContentState.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            errorContentState.updateErrorType(ErrorType.NONE)
        }
    }
    // 切换到本页且无数据时请求一次
    if (dynamicState !is UiState.EMPTY && currentPage == dynamicPageIndex) {
        if (dynamicData.isNullOrEmpty()) {
            // Example: on page 1 with a null list and a non-EMPTY state, the first pass calls
            // retryClick and sets retryFirst, and later passes skip unless dynamicIsFirst is true.
            // An EMPTY state skips the request entirely, so a feed the server reported empty is
            // not requested again here.
            if (retryFirst.not() || dynamicIsFirst) {
                retryClick()
                retryFirst = true
            }
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The collector restarts if the flow holder or the lifecycle owner changes, and pauses
    // whenever the lifecycle drops below STARTED.
    LaunchedEffect(dynamicListDataState, lifecycleOwner) {
        dynamicListDataState.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).collect {
            when (it) {
                is ApiRequestState.SUCCESS<*> -> {
                    // SUCCESS ends the pull-to-refresh indicator; ERROR
                    // leaves it as it is and only records the message.
                    dynamicListState.hideRefreshing()
                }

                is ApiRequestState.ERROR -> {
                    // Kept in Compose state, so DefaultErrorContent recomposes with the new text.
                    errorMsg = it.message
                }

                else -> {}
            }
            // The snackbar is shown only for an ERROR while hasNextPage is true, with the errorMsg
            // that ERROR has just recorded.
            if (it is ApiRequestState.ERROR && hasNextPage.value) {
                // showSnackbar suspends until the snackbar is dismissed, so later events from this
                // flow wait until then.
                snackbarHostState.showSnackbar(message = errorMsg)
            }
        }
    }
    // Once items exist, DefaultErrorContent is no longer shown. A later ERROR then reaches the
    // user only as a snackbar, and only while hasNextPage is true.
    if (!dynamicData.isNullOrEmpty()) {
        SwipeLazyColumn(
            state = dynamicListState,
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            onRefresh = {
                retryClick()
            },
            onLoadMore = { onLoadMore() },
            enableLoadMore = true,
        ) {
            // Passes each bean's list index, the shared snackbar host and both callbacks to
            // dynamicListItem.
            itemsIndexed(dynamicData) { index, dynamicBean ->
                dynamicListItem(
                    dynamicBean = dynamicBean,
                    index = index,
                    snackbarHostState = snackbarHostState,
                    onDetail = onDetail,
                    onLike = onLike,
                )
            }
        }
    } else {
        // Shown for null or empty data whatever the state. The EMPTY type gets an empty retry
        // label and every other type gets "重试"; retry calls onEmptyRetryRefreshEvent.
        DefaultErrorContent(
            errorContentState = errorContentState,
            errorMsg = errorMsg,
            retryString = if (errorContentState.errorType == ErrorType.EMPTY) {
                ""
            } else {
                "重试"
            },
            onRetry = {
                onEmptyRetryRefreshEvent()
            }
        )
    }
}

// 粉丝列表
@Composable
private fun FansListContent(
    fansListState: SwipeLazyColumnState,
    currentPage: Int,
    fansListPageIndex: Int,
    fansListData: List<FansBean>?,
    fansListIsFirst: Boolean,
    fansListState2: UiState,
    fansListDataState: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    snackbarHostState: SnackbarHostState,
    retryClick: () -> Unit,
    onEmptyRetryRefreshEvent: () -> Unit,
    onLoadMore: () -> Unit,
) {
    // Same flow as the dynamics feed, applied to the fans list. fansListState is the swipe state
    // and fansListState2 is the request UiState. The mapped UiState picks the error content type,
    // a guard fires one request when page fansListPageIndex is shown with no data, and the
    // one-shot flow stops refreshing or stores errorMsg.
    val errorContentState = rememberErrorContentState()
    var retryFirst by remember {
        mutableStateOf(false)
    }
    var errorMsg by remember {
        mutableStateOf("")
    }
    when (fansListState2) {
        is UiState.LOADING -> {
            errorContentState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.ERROR -> {
            errorContentState.updateErrorType(ErrorType.OTHER)
        }

        is UiState.EMPTY -> {
            errorContentState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            errorContentState.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            errorContentState.updateErrorType(ErrorType.NONE)
        }
    }
    // 切换到本页且无数据时请求一次
    if (fansListState2 !is UiState.EMPTY && currentPage == fansListPageIndex) {
        if (fansListData.isNullOrEmpty()) {
            // retryFirst limits the call to once per remembered instance unless fansListIsFirst is
            // true. An EMPTY state skips the call entirely.
            if (retryFirst.not() || fansListIsFirst) {
                retryClick()
                retryFirst = true
            }
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collected only while the lifecycle is at least STARTED. SUCCESS stops the pull-to-refresh
    // indicator and ERROR stores its message for the snackbar and the error content.
    LaunchedEffect(fansListDataState, lifecycleOwner) {
        fansListDataState.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).collect {
            when (it) {
                is ApiRequestState.SUCCESS<*> -> {
                    fansListState.hideRefreshing()
                }

                is ApiRequestState.ERROR -> {
                    errorMsg = it.message
                }

                else -> {}
            }
            // Shown only for an ERROR while more pages exist, with the error text it recorded.
            if (it is ApiRequestState.ERROR && hasNextPage.value) {
                snackbarHostState.showSnackbar(message = errorMsg)
            }
        }
    }
    // Non-empty data shows the swipe list. Null or empty data shows the error content with the
    // mapped type, its retry going to onEmptyRetryRefreshEvent.
    if (!fansListData.isNullOrEmpty()) {
        SwipeLazyColumn(
            state = fansListState,
            modifier = Modifier
                .background(Color.White)
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            onRefresh = {
                retryClick()
            },
            onLoadMore = { onLoadMore() },
            enableLoadMore = true,
        ) {
            // Fans rows do not need the item index.
            itemsIndexed(fansListData) { _, fansBean ->
                FansItem(
                    fansBean = fansBean,
                )
            }
        }
    } else {
        DefaultErrorContent(
            errorContentState = errorContentState,
            errorMsg = errorMsg,
            retryString = if (errorContentState.errorType == ErrorType.EMPTY) {
                ""
            } else {
                "重试"
            },
            onRetry = {
                onEmptyRetryRefreshEvent()
            }
        )
    }
}

/**
 * Draws one fans row: a 50dp avatar and the nickname, spaced 15dp apart, followed by a 0.5dp
 * divider. The divider's 65dp start padding comes before its background, so the grey line starts
 * under the nickname (50dp avatar plus 15dp gap) rather than under the avatar.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FansItem(fansBean: FansBean) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { }
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // RoundedCornerShape(50) means 50 percent, which turns the square 50dp box into a circle.
        // The default face drawable shows both while loading and on failure.
        GlideImage(
            model = fansBean.faceUrl,
            contentDescription = "",
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(50)),
            contentScale = ContentScale.FillBounds,
            loading = placeholder(R.mipmap.default_face),
            failure = placeholder(R.mipmap.default_face),
        )
        // A null nickname shows as empty text.
        Text(
            text = fansBean.nickName ?: "",
            color = Color(0xFF333333),
            fontSize = 14.sp,
        )
    }
    // 分割线
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .padding(start = 65.dp)
            .background(
                Color(0xFFF0F0F0)
            )
    )
}

/**
 * Builds the goods page: a horizontally scrolling row of category groups, an optional panel of the
 * selected group's child categories, and the goods grid. goodsListCategoryId holds the id last
 * requested and is what refresh, load-more and retry send; it starts as the empty string. Tapping
 * a group that has children does not request goods, it only selects the group and opens its panel
 * until a child is tapped.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShopCategoryGoodsListContent(
    snackbarHostState: SnackbarHostState,
    swipeLazyColumnState: SwipeLazyColumnState,
    currentPage: Int,
    isFirst: Boolean = true,
    pageIndex: Int,
    goodsListState: UiState,
    goodsListSingleStateFlow: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    categoryListData: List<RelevanceGoodsDataBean>?,
    goodsDetailClick: (String) -> Unit,
    categoryGroupData: List<ShopGroupData>?,
    refresh: (String) -> Unit,
    loadMore: (String) -> Unit,
    retry: (String) -> Unit,
) {
    // Index into categoryGroupDataList, where 0 is the prepended "全部" entry; rememberSaveable
    // keeps it across configuration changes.
    var selectCategoryIndex by rememberSaveable { mutableIntStateOf(0) }
    // Index of the tapped child within the selected group's children; -1 means no child is
    // highlighted.
    var openCategoryGroupIndex by remember { mutableIntStateOf(-1) }
    var goodsListCategoryId by remember {
        mutableStateOf("")
    }
    // Whether the selected group's child panel is open. It drives the arrow rotation, the tab
    // shape and padding, and the panel's visibility.
    var isShowMore by remember {
        mutableStateOf(true)
    }
    var retryFirst by remember {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    // 切换到本页且无数据时请求一次
    if (goodsListState !is UiState.EMPTY && currentPage == pageIndex) {
        if (categoryListData.isNullOrEmpty()) {
            // On first showing page pageIndex with no goods, this requests the list for
            // goodsListCategoryId, which is still the empty string at that point.
            if (retryFirst.not() || isFirst) {
                refresh(goodsListCategoryId)
                retryFirst = true
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 分类
        if (!categoryGroupData.isNullOrEmpty()) {
            // Builds a fresh copy on each composition with the "全部" entry inserted at index 0, so
            // tab indexes 1..n map to categoryGroupData[0..n-1]. That entry has an empty child
            // list, so tapping it requests goods at once.
            val categoryGroupDataList = ArrayList<ShopGroupData>()
            categoryGroupDataList.addAll(categoryGroupData)
            categoryGroupDataList.add(
                0,
                ShopGroupData(
                    title = "全部",
                    child = arrayListOf()
                )
            )
            // 商品分类 Header
            Spacer(modifier = Modifier.height(10.dp))
            // 分类列表
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each group is drawn as a pill whose text and arrow use the accent colour when
                // selected. Only groups with children show the drop-down arrow, and it is flipped
                // 180 degrees on the X axis while the group is selected and its panel is open.
                categoryGroupDataList.forEachIndexed { index, shopGroupData ->
                    InlineContentText(
                        text = shopGroupData.title ?: "",
                        style = TextStyle(
                            color = Color(
                                if (selectCategoryIndex == index) {
                                    0xFFFF3355
                                } else {
                                    0xFF333333
                                }
                            ),
                            fontSize = 12.sp,
                        ),
                        maxLines = 2,
                        drawableLocation = DrawableRight,
                        drawableRight = {
                            if (!categoryGroupDataList[index].child.isNullOrEmpty()) {
                                Icon(
                                    imageVector = Icons.Default.ArrowDropDown,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .graphicsLayer {
                                            this.rotationX = if (selectCategoryIndex == index) {
                                                if (isShowMore) {
                                                    180f
                                                } else {
                                                    0f
                                                }
                                            } else {
                                                0f
                                            }
                                        },
                                    tint = Color(
                                        if (selectCategoryIndex == index) {
                                            0xFFFF3355
                                        } else {
                                            0xFF333333
                                        }
                                    )
                                )
                            }
                        },
                        showRightDrawable = !categoryGroupDataList[index].child.isNullOrEmpty(),
                        textModifier = Modifier
                            .background(
                                if (selectCategoryIndex == index && (categoryGroupDataList[index].child.isNullOrEmpty() || !isShowMore)
                                ) {
                                    // The selected tab gets the pink fill only when it has no
                                    // children or its panel is closed; a selected group with an
                                    // open panel keeps the grey fill.
                                    Color(0xFFFFECEF)
                                } else {
                                    Color(0xFFF4F3F2)
                                },
                                if (selectCategoryIndex == index && categoryGroupDataList[index].child.isNullOrEmpty()
                                        .not() && isShowMore
                                ) {
                                    // While its panel is open, the selected tab loses its bottom
                                    // rounding and its bottom padding grows from 7dp to 17dp.
                                    RoundedCornerShape(50, 50, 0, 0)
                                } else {
                                    RoundedCornerShape(50)
                                }
                            )
                            .clickable {
                                // Selecting a group clears any child highlight and marks the panel
                                // open. Only a group without children, such as "全部", sets the
                                // category id and requests goods; tapping a group with two
                                // children sends no request.
                                selectCategoryIndex = index
                                openCategoryGroupIndex = -1
                                isShowMore = true
                                if (categoryGroupDataList[index].child.isNullOrEmpty()) {
                                    // A null group id becomes the empty string, the same id the
                                    // first request uses.
                                    goodsListCategoryId = shopGroupData.id ?: ""
                                    refresh(goodsListCategoryId)
                                }
                            }
                            .padding(
                                start = 15.dp,
                                top = 7.dp,
                                end = 15.dp,
                                bottom = if (selectCategoryIndex == index && categoryGroupDataList[index].child.isNullOrEmpty()
                                        .not() && isShowMore
                                ) {
                                    17.dp
                                } else {
                                    7.dp
                                }
                            )
                    )
                }
            }
            // 商户分类收起布局
            AnimatedVisibility(
                categoryGroupDataList[selectCategoryIndex].child.isNullOrEmpty()
                    .not() && isShowMore,
                enter = EnterTransition.None,
                exit = ExitTransition.None
            ) {
                // The panel shows and hides instantly because both transitions are None. Child
                // chips wrap onto new lines with 25dp horizontal and 15dp vertical gaps.
                FlowRow(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(top = 17.dp, bottom = 15.dp)
                        .padding(
                            start = 20.dp,
                            end = 20.dp
                        )
                        .wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(space = 25.dp),
                    verticalArrangement = Arrangement.spacedBy(space = 15.dp),
                ) {
                    // Lists the children of the currently selected group; null children produce no
                    // chips.
                    categoryGroupDataList[selectCategoryIndex].child.run {
                        this?.forEachIndexed { index, shopGroupChildData ->
                            InlineContentText(
                                text = shopGroupChildData.title ?: "",
                                style = TextStyle(
                                    color = Color(
                                        if (openCategoryGroupIndex == index) {
                                            0xFFFF3355
                                        } else {
                                            0xFF333333
                                        }
                                    ),
                                    fontSize = 12.sp,
                                    lineHeight = 17.sp
                                ),
                                maxLines = 2,
                                drawableLocation = DrawableRight,
                                drawableRight = { },
                                textModifier = Modifier
                                    .background(
                                        if (openCategoryGroupIndex == index) Color(
                                            0xFFFFECEF
                                        ) else Color(
                                            0xFFF4F3F2
                                        ),
                                        RoundedCornerShape(50)
                                    )
                                    .padding(horizontal = 15.dp, vertical = 7.dp)
                                    .clickable {
                                        // A child tap highlights that child, keeps the panel open,
                                        // and requests goods for its id, or for the empty string
                                        // if it has none.
                                        openCategoryGroupIndex = index
                                        isShowMore = true
                                        goodsListCategoryId = shopGroupChildData.id ?: ""
                                        refresh(goodsListCategoryId)
                                    }
                            )
                        }
                    }
                }
            }
        }
        // 商品
        GoodListContent(
            categoryId = goodsListCategoryId,
            snackbarHostState = snackbarHostState,
            swipeLazyColumnState = swipeLazyColumnState,
            goodsListState = goodsListState,
            goodsListSingleStateFlow = goodsListSingleStateFlow,
            hasNextPage = hasNextPage,
            goodsList = categoryListData,
            onErrorClick = { retry(it) },
            onLoadMore = { loadMore(it) },
            onRefresh = { refresh(it) },
            goodsDetailClick = { goodsDetailClick(it) },
        )
    }
}

/**
 * Shows goods as a two-column grid inside a swipe list, or DefaultErrorContent when the list is
 * null or empty. categoryId is handed back on each refresh, load-more and retry, so those requests
 * use whatever category the goods page last chose.
 */
@Composable
fun GoodListContent(
    categoryId: String,
    snackbarHostState: SnackbarHostState,
    swipeLazyColumnState: SwipeLazyColumnState,
    goodsListState: UiState,
    goodsListSingleStateFlow: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    goodsList: List<RelevanceGoodsDataBean>?,
    onErrorClick: (String) -> Unit,
    onLoadMore: (String) -> Unit,
    onRefresh: (String) -> Unit,
    goodsDetailClick: (String) -> Unit,
) {
    val errorContentState = rememberErrorContentState()
    val coroutineScope = rememberCoroutineScope()
    var errorMsg by remember {
        mutableStateOf("")
    }
    // Computed before the mapping so the dialog at the end can tell a reload over existing goods
    // apart from a first load.
    val isLoading = goodsListState is UiState.LOADING
    when (goodsListState) {
        is UiState.LOADING -> {
            errorContentState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.ERROR -> {
            errorContentState.updateErrorType(ErrorType.OTHER)
        }

        is UiState.EMPTY -> {
            errorContentState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            errorContentState.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            errorContentState.updateErrorType(ErrorType.NONE)
        }

    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Same one-shot handling as the other lists: SUCCESS hides the refresh indicator and ERROR
    // stores errorMsg, collected only while STARTED.
    LaunchedEffect(goodsListSingleStateFlow, lifecycleOwner) {
        goodsListSingleStateFlow.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).collect {
            when (it) {
                is ApiRequestState.SUCCESS<*> -> {
                    swipeLazyColumnState.hideRefreshing()
                }

                is ApiRequestState.ERROR -> {
                    errorMsg = it.message
                }

                else -> {}
            }
            // As in the other lists, the snackbar appears only for an ERROR while hasNextPage is
            // true and shows the error text it stored.
            if (it is ApiRequestState.ERROR && hasNextPage.value) {
                snackbarHostState.showSnackbar(message = errorMsg)
            }
        }
    }
    if (!goodsList.isNullOrEmpty()) {
        // The 10dp horizontal padding on each side plus the 10dp gap between cards add up to the
        // 30dp that GoodsItem subtracts from the screen width.
        SwipeLazyColumn(
            state = swipeLazyColumnState,
            modifier = Modifier
                .padding(10.dp, 10.dp),
            onRefresh = {
                onRefresh(categoryId)
            },
            onLoadMore = { onLoadMore(categoryId) },
            enableLoadMore = true,
        ) {
            // 每行两个商品
            items(goodsList.chunked(2)) { rowGoodsList ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // chunked(2) pairs the goods, so 5 items give rows of 2, 2 and 1. A lone last
                    // card keeps its half width and sits at the start of its row.
                    rowGoodsList.forEach { goodsDataBean ->
                        GoodsItem(goodsDataBean = goodsDataBean, goodsDetailClick = goodsDetailClick)
                    }
                }
            }
        }
    } else {
        // The retry calls onErrorClick with the current categoryId inside a coroutine launched
        // from this composable's scope.
        DefaultErrorContent(
            errorContentState = errorContentState,
            errorMsg = errorMsg,
            retryString = if (errorContentState.errorType == ErrorType.EMPTY) {
                ""
            } else {
                "重试"
            },
            onRetry = {
                coroutineScope.launch { onErrorClick(categoryId) }
            }
        )
    }
    // A loading state with no goods is already shown through the LOADING type of
    // DefaultErrorContent. The dialog therefore appears only when goods are already on screen.
    if (isLoading && !goodsList.isNullOrEmpty()) {
        LoadingDialog()
    }
}

/**
 * Draws one goods card at half the usable width, holding a square image, a title of up to two
 * lines and the price. It extends RowScope, so it can be placed only inside a Row such as the grid
 * row. The width is screenWidthDp minus 30, halved: on a 360dp screen, 330 / 2 = 165dp for both
 * the card and the image side.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RowScope.GoodsItem(
    goodsDataBean: RelevanceGoodsDataBean,
    goodsDetailClick: (String) -> Unit
) {
    val width = LocalConfiguration.current.screenWidthDp - 30
    // A null goods id reaches the click callback as the empty string.
    ElevatedCard(
        onClick = {
            goodsDetailClick(goodsDataBean.id ?: "")
        },
        modifier = Modifier.width(
            (width / 2.0f).dp
        ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = androidx.compose.ui.graphics.Color.White
        ),
    ) {
        // Crop fills the square. Only the top corners are rounded, to match the card's 8dp
        // corners.
        GlideImage(
            model = goodsDataBean.simg,
            contentDescription = "",
            modifier = Modifier
                .size(
                    (width / 2.0f).dp
                )
                .clip(
                    RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp
                    )
                ),
            contentScale = ContentScale.Crop,
            loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
            failure = placeholder(com.galdeza.ui.R.mipmap.default_img),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The title is capped at two lines and ends with an ellipsis when longer.
        Text(
            modifier = Modifier.padding(
                horizontal = 10.dp
            ),
            text = goodsDataBean.title ?: "",
            color = Color(0xFF333333),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.height(5.dp))
        // Shows the price as "¥" at 10sp followed by the value at 15sp, both in the same red.
        Text(
            modifier = Modifier.padding(
                horizontal = 10.dp
            ),
            text = shopHomeSpanText(
                keyColor = Color(0xFFFC1541),
                valueColor = Color(0xFFFC1541),
                keySize = 10.sp,
                valueSize = 15.sp,
                key = "¥",
                valueStr = goodsDataBean.price.toString()
            ),
            color = Color(0xFFFC1541),
            fontSize = 15.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Builds an AnnotatedString of key followed by valueStr, each in its own span with its own colour
 * and font size. Defaults apply when a caller omits them: the key at 16sp in 0xFF444444, then the
 * value at 10sp in 0xFF999999.
 */
private fun shopHomeSpanText(
    keyColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(
        0xFF444444
    ), valueColor: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(
        0xFF999999
    ), keySize: TextUnit = 16.sp, valueSize: TextUnit = 10.sp, key: String, valueStr: String
) = buildAnnotatedString {
    // withStyle pushes the style, runs the append and pops the style, so the key's span ends
    // before the value's span begins.
    withStyle(
        style = SpanStyle(
            color = keyColor, fontSize = keySize
        )
    ) {
        append(key)
    }
    withStyle(
        style = SpanStyle(
            color = valueColor, fontSize = valueSize
        )
    ) {
        append(valueStr)
    }
}
