/*
 * Builds the earnings screen in Compose: a title bar holding a summary card with two totals from
 * EarningsViewModel, a tabbed card with two paged record lists, and a footer notice. The view
 * model owns all state: the tab index, the totals, both lists, their next-page numbers and
 * has-next-page flags, and their UI and one-shot request states. The composables here only collect
 * that state and call back into the view model. A tab tap and a pager page change both write
 * through setTabIndex, and a tabIndex change scrolls the pager, so either side can drive the
 * other. Each pager page feeds one shared EarningsList with that list's own state and callbacks,
 * so loading, errors and paging of one list stay apart from the other.
 */
package com.galdeza.providence.screen

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.core.util.NumberUnitUtil
import com.galdeza.data.net.bean.BalanceBean
import com.galdeza.data.net.bean.IntegralBean
import com.galdeza.providence.R
import com.galdeza.providence.activity.EarningsAct
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.EarningsViewModel
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.AutoResizedText
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.launch

@Composable
fun EarningsScreen(earningsViewModel: EarningsViewModel, onBack: () -> Unit) {
    // The root modifier fills the screen and pads above the navigation bar, so the footer notice
    // is not drawn beneath it.
    val modifier = Modifier
        .fillMaxSize()
        .navigationBarsPadding()
        .background(Color(0xFFF7F8FA))
    TopBarContentView(modifier = modifier,
        title = "我的收益",
        back = { onBack() }) {
        // SpaceBetween together with the weighted inner column pushes the notice to the bottom
        // while the cards take the height above it.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(15.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the cards all the height left after the notice is measured; the
            // list card also caps its own height.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                EarningInfoContent(earningsViewModel)
                Spacer(modifier = Modifier.height(15.dp))
                EarningListContent(earningsViewModel)
            }
            // The notice sits outside the weighted column, so it stays visible whatever the list
            // length.
            Text(
                text = "系统仅展示最近30天的收益", modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                color = colorResource(id = com.galdeza.ui.R.color.color_999999),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun EarningInfoContent(earningsViewModel: EarningsViewModel) {
    // The cast requires this composable to be hosted in EarningsAct; any other context throws
    // ClassCastException.
    val act = (LocalContext.current as EarningsAct)
    // Both totals are collected as state, so the card recomposes whenever the view model publishes
    // new values.
    val integral by earningsViewModel.integral.collectAsState()
    val wallet by earningsViewModel.wallet.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(9.dp),
                ambientColor = Color(0x05000000),
            )
            .background(Color.White, RoundedCornerShape(9.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The two panels are placed side by side: the integral panel starts at the left edge and
        // the balance panel sits to its right, 5.dp apart, with both widths preferring
        // wrap-content inside those links.
        val cosntraintSet = ConstraintSet {
            val integralId = createRefFor(id = "integralId")
            val balanceId = createRefFor(id = "balanceId")
            constrain(integralId) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(balanceId.start, margin = 5.dp)
                width = Dimension.preferredWrapContent
            }
            constrain(balanceId) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                start.linkTo(integralId.end, margin = 5.dp)
                // Linking the bottom to the integral panel's bottom, with fillToConstraints, makes
                // the balance panel exactly as tall as the integral panel, so the two backgrounds
                // line up.
                bottom.linkTo(integralId.bottom)
                height = Dimension.fillToConstraints
                width = Dimension.preferredWrapContent
            }
        }
        // The layoutId strings on the columns below must match the ids passed to createRefFor, or
        // their constraints are not applied.
        ConstraintLayout(constraintSet = cosntraintSet, modifier = Modifier.fillMaxWidth()) {
            // fillMaxWidth(0.6f) here and 0.4f on the balance panel split the width roughly 60/40
            // before the margins; FillBounds stretches the background image to the panel's box.
            Column(
                modifier = Modifier
                    .layoutId("integralId")
                    .fillMaxWidth(0.6f)
                    .paint(
                        painter = painterResource(id = R.mipmap.bg_earnings_top_integral),
                        contentScale = ContentScale.FillBounds
                    )
                    .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 10.dp), verticalArrangement = Arrangement.Top
            ) {
                // The row holds only the label, so SpaceBetween leaves it at the start.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    AutoResizedText(
                        text = "积分收益",
                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                    )
                }
                // The integral total is formatted by NumberUnitUtil with the unit suffix passed
                // in.
                AutoResizedText(
                    text = NumberUnitUtil.getNumberString(integral, "w"),
                    style = TextStyle(color = Color.White, fontSize = 30.sp)
                )
            }
            // SpaceBetween spreads label and value over the height matched to the integral panel,
            // keeping the value at the bottom.
            Column(
                modifier = Modifier
                    .layoutId("balanceId")
                    .fillMaxWidth(0.4f)
                    .paint(
                        painter = painterResource(id = R.mipmap.bg_earnings_top_balance),
                        contentScale = ContentScale.FillBounds
                    )
                    .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 10.dp), verticalArrangement = Arrangement.SpaceBetween
            ) {
                AutoResizedText(
                    text = "元码余额收益(元)",
                    style = TextStyle(color = Color.White, fontSize = 12.sp)
                )
                AutoResizedText(
                    text = NumberUnitUtil.getNumberString(wallet, "w"),
                    style = TextStyle(color = Color.White, fontSize = 30.sp)
                )
            }
        }
    }
}

@Composable
fun EarningListContent(earningsViewModel: EarningsViewModel) {
    val tabIndex by earningsViewModel.tabIndex.collectAsState()
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    // heightIn caps the card at 70% of the screen height in dp; for example, an 800dp-tall screen
    // gives a 560dp maximum.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(9.dp),
                ambientColor = Color(0x05000000),
            )
            .heightIn(max = (screenHeight * 0.7f).dp)
            .background(Color.White, RoundedCornerShape(9.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // indicator and divider are empty, so the selected tab is marked only by the white rounded
        // background drawn in TabItem.
        TabRow(
            selectedTabIndex = tabIndex, modifier = Modifier
                .background(
                    colorResource(id = com.galdeza.ui.R.color.color_f7f8fa), RoundedCornerShape(6.dp)
                )
                .padding(6.dp), containerColor = colorResource(id = com.galdeza.ui.R.color.color_f7f8fa),
            indicator = {},
            divider = {}
        ) {
            // Exactly two tabs are created; index 0 is the integral record and index 1 the balance
            // record, matching the page numbers in EarningsPager.
            repeat(2) { index -> TabItem(index, earningsViewModel) }
        }
        EarningsPager(earningsViewModel)
    }
}

@Composable
fun TabItem(index: Int, earningsViewModel: EarningsViewModel) {
    // Each tab collects tabIndex itself to restyle on selection; a click only updates the view
    // model, and EarningsPager reacts to that value by scrolling.
    val tabIndex by earningsViewModel.tabIndex.collectAsState()
    val selected =tabIndex == index
    Tab(
        selected = selected,
        onClick = { earningsViewModel.setTabIndex(index) },
        selectedContentColor = colorResource(id = com.galdeza.ui.R.color.color_333333),
        unselectedContentColor = colorResource(id = com.galdeza.ui.R.color.color_999999)
    ) {
        // The text fills the tab, so the highlight background covers the whole cell and not only
        // the glyphs.
        Text(
            text = if (index == 0)"积分记录" else "元码余额记录",
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (tabIndex == index) Color.White else Color.Transparent, RoundedCornerShape(5.dp)
                )
                .padding(vertical = 8.dp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun EarningsPager(earningsViewModel: EarningsViewModel) {
    val tabIndex by earningsViewModel.tabIndex.collectAsState()
    val balanceListState by earningsViewModel.balanceListState.stateFlow.collectAsState()
    val integralListState by earningsViewModel.integralListState.stateFlow.collectAsState()
    val balanceNextPage by earningsViewModel.balanceNextPage.collectAsState()
    val integralNextPage by earningsViewModel.integralNextPage.collectAsState()
    val balanceHasNextPage by earningsViewModel.balanceHasNextPage.collectAsState()
    val integralHasNextPage by earningsViewModel.integralHasNextPage.collectAsState()
    // Each list gets its own SwipeLazyColumnState, remembered outside the pager, so each list's
    // state does not depend on whether its page is currently composed.
    val balanceSwipeLazyColumnState = rememberSwipeLazyColumnState()
    val integralSwipeLazyColumnState = rememberSwipeLazyColumnState()
    // The pager starts on the stored tab and has a fixed count of two pages.
    val pagerState = rememberPagerState(initialPage = tabIndex, initialPageOffsetFraction = 0f) {
        2
    }
    // User swiping is disabled, so pages change only through scrollToPage driven by tabIndex.
    HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
        val swipeLazyColumnState =
            if (page == 0) integralSwipeLazyColumnState else balanceSwipeLazyColumnState
        // Every value below is chosen by page: page 0 reads the integral sources and any other
        // page reads the balance ones.
        val list = if (page == 0) earningsViewModel.integralList else earningsViewModel.balanceList
        val newUiState = (if (page == 0) integralListState else balanceListState).state
        val singleState =
            if (page == 0) earningsViewModel.integralListSingleState else earningsViewModel.balanceListSingleState
        // listIsEmpty is read from the view model list at composition time; EarningsList uses it
        // as an effect key, so its collector restarts when emptiness changes.
        val listIsEmpty = if (page == 0) earningsViewModel.integralList.isNullOrEmpty() else earningsViewModel.balanceList.isNullOrEmpty()
        // Retry and load-more both request the stored next page, while refresh requests page 1;
        // for example, with integralNextPage at 3, load-more asks for page 3 and a pull-to-refresh
        // asks for page 1.
        EarningsList(
            swipeLazyColumnState = swipeLazyColumnState,
            state = newUiState,
            list = list,
            onRetry = {
                if (page == 0) earningsViewModel.requestIntegralList(integralNextPage)
                else earningsViewModel.requestBalanceList(balanceNextPage)
            },
            onLoadMore = {
                if (page == 0) earningsViewModel.requestIntegralList(integralNextPage)
                else earningsViewModel.requestBalanceList(balanceNextPage)
            },
            onRefresh = {
                if (page == 0) earningsViewModel.requestIntegralList(1)
                else earningsViewModel.requestBalanceList(1)
            },
            singleStateFlow = singleState,
            hasNextPage = if (page == 0) integralHasNextPage else balanceHasNextPage,
            listIsEmpty,
            content = { item ->
                if (page == 0) EarningsIntegralItem(item as IntegralBean) else EarningsBalanceItem(item as BalanceBean)
            }
        )
    }

    // snapshotFlow emits currentPage on each change and writes it back into tabIndex; keying on
    // pagerState starts this collector once per pager instance.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page -> earningsViewModel.setTabIndex(page) }
    }

    // Keyed on tabIndex, this restarts on every change. A tab click sets tabIndex, this scroll
    // changes currentPage, and the collector above then writes the same index back.
    LaunchedEffect(tabIndex) {
        // 点击切换到另一page时触发滚动
        pagerState.scrollToPage(tabIndex)
    }
}

@Composable
fun ErrorContent(earningsViewModel: EarningsViewModel, state: UiState) {
}

/**
 * 涉及两个列表请求接口EarningsList，列表是单独的page，加载一个page的成功或失败不能影响另一个page
 */
@Composable
fun EarningsList(
    swipeLazyColumnState: SwipeLazyColumnState,
    state: UiState,
    list: SnapshotStateList<out Parcelable>?,
    onRetry: (suspend () -> Unit)? = null,
    onLoadMore: (suspend () -> Unit)? = null,
    onRefresh: (suspend () -> Unit)? = null,
    singleStateFlow: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: Boolean,
    listEmpty: Boolean,
    content: @Composable (Parcelable) -> Unit
) {
    // errorState selects which placeholder DefaultErrorContent shows; it is reset from state on
    // every composition.
    val errorState = rememberErrorContentState()
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // errorMsg keeps the last request error message, so the placeholder can still show it after
    // the one-shot event has passed.
    val errorMsg = remember { mutableStateOf("") }
    // Maps the list's UiState to a placeholder type; any state not listed falls to NONE.
    when (state) {
        is UiState.LOADING -> {
            errorState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.ERROR -> {
            errorState.updateErrorType(ErrorType.OTHER)
        }

        is UiState.EMPTY -> {
            errorState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            errorState.updateErrorType(ErrorType.NETWORK)
        }

        else -> {
            errorState.updateErrorType(ErrorType.NONE)
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The keys restart the collector when hasNextPage or listEmpty change, so the lambda reads
    // their current values. Every result first ends the swipe loading indicator, passing
    // hasNextPage to finishLoad.
    LaunchedEffect(singleStateFlow, lifecycleOwner, hasNextPage, listEmpty) {
        // 仅在 Lifecycle 至少为 STARTED 状态时收集
        singleStateFlow.flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { requestState ->
                swipeLazyColumnState.finishLoad(hasNextPage)
                if (requestState.state is ApiRequestState.ERROR) {
                    errorMsg.value = requestState.state.message
                    // A snackbar is shown only when items are already displayed; with an empty
                    // list, the message reaches the placeholder through errorMsg instead.
                    if (!listEmpty) {
                        // showSnackbar suspends, so it is launched as a child job; this keeps it
                        // from holding up the collection of later events.
                        launch { snackbarHostState.showSnackbar(requestState.state.message) }
                    }
                }
            }
    }
    // The list shows when there are items; with a null or empty list, the placeholder driven by
    // errorState shows instead. As a result, loading, error, empty and network states appear only
    // when there are no items.
    if (!list.isNullOrEmpty()) {
        SwipeLazyColumn(
            state = swipeLazyColumnState,
            onRefresh = { onRefresh?.invoke() },
            onLoadMore = { onLoadMore?.invoke() },
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            enableLoadMore = true
        ) {
            // Items are passed to content by index, and the caller casts each one to its bean
            // type, so list and content must come from the same page.
            itemsIndexed(list) { index, _ -> content(list[index]) }
        }
    } else {
        // An EMPTY placeholder gets an empty retry text, while other types get the retry label;
        // onRetry suspends, so it is launched in the remembered coroutine scope.
        DefaultErrorContent(errorContentState = errorState,
            errorMsg = errorMsg.value,
            retryString = if (errorState.errorType == ErrorType.EMPTY) "" else "重试",
            onRetry = {
                coroutineScope.launch {
                    onRetry?.invoke()
                }
            })
    }
    // The snackbar host comes after the list or placeholder, so its messages are drawn over them.
    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState)
}

@Composable
fun EarningsIntegralItem(integralBean: IntegralBean) {
    // Description and time are on the left, and the amount with its unit is on the right, pushed
    // apart by SpaceBetween.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = "${integralBean.integralDesc}", color = colorResource(id = com.galdeza.ui.R.color.color_666666), fontSize = 15.sp
            )
            Text(
                text = "${integralBean.exchangeTime}",
                color = colorResource(id = com.galdeza.ui.R.color.color_999999),
                fontSize = 13.sp
            )
        }
        Text(
            text = "${integralBean.integral} 积分",
            color = colorResource(id = com.galdeza.ui.R.color.color_67C5FF),
            fontSize = 13.sp
        )
    }
    // This spacer adds 15.dp below each row, on top of the spacedBy(15.dp) the list puts between
    // items.
    Spacer(modifier = Modifier.height(15.dp))
}

@Composable
fun EarningsBalanceItem(balanceBean: BalanceBean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = "${balanceBean.iconBean?.nickName}",
                color = colorResource(id = com.galdeza.ui.R.color.color_666666),
                fontSize = 15.sp
            )
            Text(
                text = "${balanceBean.time}",
                color = colorResource(id = com.galdeza.ui.R.color.color_999999),
                fontSize = 13.sp
            )
        }
        Text(
            text = "${balanceBean.sum} 元", color = colorResource(id = com.galdeza.ui.R.color.color_67C5FF), fontSize = 13.sp
        )
    }
    // As with the integral row, this spacer adds to the list's own item spacing.
    Spacer(modifier = Modifier.height(15.dp))
}
