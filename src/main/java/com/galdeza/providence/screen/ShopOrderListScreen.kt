/*
 * Renders a four-tab order list screen in Compose: a top bar, a tab row and a horizontal pager
 * whose pages show either an order list or, on the last page, a refund list, all read from
 * ShopOrderListViewModel. Page changes travel through snapshotFlow into PageChangeCollector, which
 * writes the tab index and a refresh request back into the view model. OrderListContent then reads
 * those flags to decide when to call refresh during composition. Each order row derives its status
 * text and button labels from the bean's state, delivery and is_send fields, storing them in
 * remembered MutableState holders that small getter and setter helpers read and write. Detail and
 * search screens open through one shared activity-result launcher, and an OK result carrying a
 * needRefresh extra is handed back to the view model.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galdeza.providence.viewmodel.ShopOrderListViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galdeza.providence.activity.OrderSearchAct
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.AnimatedVisibilityScope
import com.galdeza.ui.components.ToastContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.providence.activity.OrderDesAct
import com.galdeza.ui.R
import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import java.util.regex.Pattern
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width

/**
 * Holds one swipe-list state per tab and one activity-result launcher shared by the top bar and
 * every row. Each pager page maps its index to a tab type and pulls that tab's list, UiState,
 * single-state flow, paging flag and refresh flag from the view model.
 */
@Composable
fun ShopOrderListScreen(
    vm: ShopOrderListViewModel,
    backClick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The label order fixes the page indexes used everywhere below: 0 is the first label and 3 is
    // the refund tab. pageCount reads tabList.size, so it yields 4 pages, but the when blocks that
    // map pages to tab types hard-code these four indexes.
    val tabList = listOf("全部", "待发货", "已发货", "售后退款")
    val pagerState = rememberPagerState(pageCount = { tabList.size })
    // 子page 的刷新状态
    val allListSwipeLazyColumnState = rememberSwipeLazyColumnState()
    // Each page gets its own SwipeLazyColumnState, chosen by page index in the pager below, so the
    // four lists do not share one scroll and refresh state.
    val notSendStateListSwipeLazyColumnState = rememberSwipeLazyColumnState()
    val sentSwipeLazyColumnState = rememberSwipeLazyColumnState()
    val refundSwipeLazyColumnState = rememberSwipeLazyColumnState()
    // 从其他页面返回时根据结果刷新
    val refundDetailResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a RESULT_OK return with a non-null data Intent reaches the view model. A
            // cancelled return or missing data leaves everything unchanged, and an absent extra
            // reads as false.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val needRefresh = data.getBooleanExtra("needRefresh", false)
                    // The tab type is passed as an empty string and both trailing flags as true,
                    // whatever needRefresh holds, so a false extra still reaches setNeedRefresh.
                    vm.setNeedRefresh("", needRefresh, true, true)
                }
            }
        }

    // Stacks the top bar, the tab row and the pager vertically on a white full-size background.
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The search action in the top bar uses the same launcher as the detail screens, so an OK
        // result from search is handled by the block above.
        OrderListTopBar(refundDetailResultLauncher, { backClick() })
        // The selected tab comes from vm.tabIndex rather than from pagerState. A tap sets the
        // view-model index first and then animates the pager, and when the page changes
        // PageChangeCollector sets the same index again.
        OrderListTabRow(vm.tabIndex.collectAsState().value, tabList, pagerState) { index ->
            vm.setTabIndex(index)
            // animateScrollToPage suspends, so it is launched in the screen's remembered scope
            // because the tab click callback is not a coroutine.
            scope.launch { pagerState.animateScrollToPage(index) }
        }
        // The page lambda may be composed for a page that is not the selected one, which is why
        // OrderListContent compares the selected tab with its own page index before requesting
        // data.
        HorizontalPager(modifier = Modifier.fillMaxSize(), state = pagerState) { page ->
            val currentTabType = when (page) {
                // Page 1 maps to "2" and page 2 maps to "3"; pages 0 and 3 both fall to "". Page 3
                // therefore takes its list, state and flags from the refund fields through the
                // page == 3 checks below, while retry, refresh and loadMore still receive "".
                1 -> "2"  // 待发货
                2 -> "3"  // 已发货
                else -> ""
            }
            // Note the argument names: page receives the view model's selected tab index, while
            // tabIndex receives this pager page's own index.
            OrderListContent(
                swipeLazyListColumnState = when (page) {
                    0 -> allListSwipeLazyColumnState
                    1 -> notSendStateListSwipeLazyColumnState
                    2 -> sentSwipeLazyColumnState
                    else -> refundSwipeLazyColumnState
                },
                refundDetailResultLauncher = refundDetailResultLauncher,
                tabType = currentTabType,
                page = vm.tabIndex.collectAsState().value,
                tabIndex = page,
                data = vm.dataList(currentTabType),
                refundDataList = vm.shopOrderRefundList,
                state = if (page == 3) {
                    // collectAsState inside each branch subscribes page 3 to the refund state flow
                    // and the other pages to their own list flow. The flow's state field is then
                    // cast to UiState.
                    vm.shopOrderRefundListState.stateFlow.collectAsState().value.state as UiState
                } else {
                    vm.listState(currentTabType).stateFlow.collectAsState().value.state as UiState
                },
                singleState = if (page == 3) {
                    vm.shopOrderRefundListSingleState
                } else {
                    vm.listSingleState(currentTabType)
                },
                hasNextPage = if (page == 3) {
                    vm.hasNextPageRefund
                } else {
                    vm.hasNextPage(currentTabType)
                },
                needRefresh = if (page == 3) {
                    // Collecting the refresh flag means a change in the view model recomposes this
                    // page, which lets OrderListContent re-enter its refresh block.
                    vm.needToRefreshRefund.collectAsState().value
                } else {
                    vm.needRefresh(currentTabType).collectAsState().value
                },
                retry = {
                    vm.retry(currentTabType)
                },
                refresh = {
                    vm.refresh(currentTabType)
                },
                loadMore = {
                    vm.loadMore(currentTabType)
                },
                setNeedRefresh = { tabType, needRefresh, isNeedCleanData, flag ->
                    vm.setNeedRefresh(tabType, needRefresh, isNeedCleanData, flag)
                }
            )
        }
    }
    // Keyed on pagerState, so the collector starts once for this pager. snapshotFlow emits the
    // current page first and then each distinct change, so both swipes and tab taps reach
    // PageChangeCollector.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect(PageChangeCollector(vm))
    }
}

/**
 * Converts each emitted page index into a tab type and pushes the index and a refresh request to
 * the model. For example, page 2 gives "3", then setTabIndex(2), then setNeedRefresh("3", false,
 * true, needRefresh("3").value).
 */
private class PageChangeCollector(
    private val model: ShopOrderListViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val tabType = when (value) {
            1 -> "2"  // 待发货
            2 -> "3"  // 已发货
            // Unlike the pager's own mapping, which gives page 3 an empty tab type, this one
            // passes "id1" for page 3.
            3 -> "id1"  // 售后退款
            else -> ""
        }
        model.setTabIndex(value)
        // The last argument forwards the tab's refresh flag as read from its StateFlow at the
        // moment of emission. The second argument is always false here and the third is always
        // true.
        model.setNeedRefresh(
            tabType,
            false,
            true,
            model.needRefresh(tabType).value
        )
    }
}

// Top bar of the order list: a centered app bar with a back button and a search action.
@Composable
fun OrderListTopBar(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onClick: () -> Unit
) {
    // The context is captured at composition and used to build the search Intent inside the click
    // lambda.
    val context = LocalContext.current
    // The bar has a white container, a bold centered title, a back arrow that calls onClick, and a
    // search action that starts OrderSearchAct through the given launcher.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = "订单列表",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            IconButton(onClick = { onClick() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back arrow",
                    tint = Color.Black
                )
            }
        },
        actions = {
            IconButton(onClick = {
                launcher.launch(Intent(context, OrderSearchAct::class.java))
            }) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Menu",
                    tint = Color.Black
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}

// Shows the order list for the selected tab: the error content while the list
// is empty, otherwise the swipe list with refresh and load more.
@Composable
private fun OrderListContent(
    swipeLazyListColumnState: SwipeLazyColumnState,
    refundDetailResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    tabType: String,
    page: Int,
    tabIndex: Int,
    data: List<OrderListBean>?,
    refundDataList: List<OrderListBean>?,
    state: UiState,
    singleState: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    needRefresh: Boolean,
    retry: () -> Unit,
    refresh: () -> Unit,
    loadMore: () -> Unit,
    setNeedRefresh: (String, Boolean, Boolean, Boolean) -> Unit
) {
    // This snackbar host is shared by the emit collector and every order row's buttons, and
    // ToastContent at the end of this function displays it.
    val snackbarHostState = remember { SnackbarHostState() }
    // This scope runs retry from the error content and is also handed to OrderListEmitCollector.
    val scope2 = rememberCoroutineScope()
    // The error content state is rewritten on every composition from the incoming UiState by the
    // when block below.
    val errorState = rememberErrorContentState()
    // reqState is passed to OrderListEmitCollector and read as the error message. It starts as an
    // empty string, and a null value shows as empty through orEmpty.
    val reqState = remember { mutableStateOf<String?>("") }
    // Stays false until this composition has requested its list once.
    var errorMessageRequested by remember { mutableStateOf(false) }
    // A null list becomes an empty list, so a missing list takes the same error-content branch as
    // an empty one.
    val orderList = data ?: emptyList()
    val reservationOrderList = refundDataList ?: emptyList()

    // Maps the list's UiState to the error view type: LOADING, ERROR, EMPTY and UNCONNECTED each
    // have their own ErrorType, and any state not listed maps to NONE.
    when (state) {
        is UiState.LOADING -> { errorState.updateErrorType(ErrorType.LOADING) }
        is UiState.ERROR -> { errorState.updateErrorType(ErrorType.OTHER) }
        is UiState.EMPTY -> { errorState.updateErrorType(ErrorType.EMPTY) }
        is UiState.UNCONNECTED -> { errorState.updateErrorType(ErrorType.NETWORK) }
        else -> { errorState.updateErrorType(ErrorType.NONE) }
    }

    // Only the visible tab requests its list, once unless a refresh is asked for
    if (state !is UiState.EMPTY && page == tabIndex) {
        // The flag is remembered per composition, so a tab requests its list once on first
        // composition and again only when needRefresh is true; an EMPTY state never triggers a
        // request.
        if (!errorMessageRequested || needRefresh) {
            // refresh is called directly from the composable body rather than from an effect, so
            // it runs again on every recomposition in which needRefresh is still true.
            refresh.invoke()
            // The last argument is true only for tab 3, the tab that shows the refund list.
            setNeedRefresh.invoke(tabType, false, false, tabIndex == 3)
            // Setting state here triggers one more recomposition, which then skips this block
            // unless needRefresh is still true.
            errorMessageRequested = true
        }
    }

    // The lifecycle owner is one of the effect's keys, so a different owner restarts the
    // collector.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The collector is tied to composition and is restarted only when one of its keys changes,
    // so recomposition does not add more collectors.
    LaunchedEffect(lifecycleOwner, singleState, hasNextPage, swipeLazyListColumnState) {
        // The single-state flow is tied to the lifecycle at STARTED before OrderListEmitCollector
        // receives it together with the scope, list state, hasNextPage, snackbar host and
        // reqState.
        singleState.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle, Lifecycle.State.STARTED
        ).collect(OrderListEmitCollector(scope2, swipeLazyListColumnState, hasNextPage, snackbarHostState, reqState))
    }
    // Tab 3 reads the refund list and every other tab reads its order list; each shows the
    // error content only while its own list is empty.
    if (tabIndex == 3) {
        // The error content is read after the when block above has updated errorState, so its type
        // matches the current state. For example, UNCONNECTED maps to NETWORK, which shows the
        // "重试" retry text, while EMPTY shows an empty retry string.
        if (reservationOrderList.isEmpty()) {
            DefaultErrorContent(
                errorContentState = errorState,
                errorMsg = reqState.value.orEmpty(),
                retryString = if (errorState.errorType == ErrorType.EMPTY) {
                    ""
                } else {
                    "重试"
                },
                onRetry = {
                    scope2.launch { retry.invoke() }
                }
            )
        } else {
            // enableLoadMore is fixed to true here; hasNextPage is passed only to the collector
            // and never to this column.
            SwipeLazyColumn(
                state = swipeLazyListColumnState,
                onRefresh = { refresh.invoke() },
                onLoadMore = { loadMore.invoke() },
                modifier = Modifier.fillMaxSize(),
                enableLoadMore = true,
            ) {
                // Refund rows ignore the item index, and each row receives the shared launcher so
                // that its detail screen's result reaches the screen-level handler.
                itemsIndexed(reservationOrderList) { _, item ->
                    RefundListItem(item, refundDetailResultLauncher)
                    // A 5dp grey strip separates each refund row from the next.
                    Spacer(
                        Modifier.fillMaxWidth()
                            .height(5.dp)
                            .background(Color(0XFFE4E4E4))
                    )
                }
            }
        }
    } else {
        // The order branch follows the same empty-or-list choice as the refund branch, but it
        // reads orderList and draws OrderListItem rows.
        if (orderList.isEmpty()) {
            DefaultErrorContent(
                errorContentState = errorState,
                errorMsg = reqState.value.orEmpty(),
                retryString = if (errorState.errorType == ErrorType.EMPTY) {
                    ""
                } else {
                    "重试"
                },
                onRetry = {
                    scope2.launch { retry.invoke() }
                }
            )
        } else {
            SwipeLazyColumn(
                state = swipeLazyListColumnState,
                onRefresh = { refresh.invoke() },
                onLoadMore = { loadMore.invoke() },
                enableLoadMore = true,
            ) {
                // No keyword is passed, so OrderListItem uses its default empty keyword and the
                // address line is not rebuilt for highlighting. Each row also receives refresh so
                // that its buttons can reload the list.
                itemsIndexed(orderList) { _, item ->
                    OrderListItem(
                        activityResultLauncher = refundDetailResultLauncher,
                        snackbarHostState = snackbarHostState,
                        orderListBean = item,
                        refresh = refresh
                    )
                    // A 5dp grey strip separates each order row from the next.
                    Spacer(
                        Modifier.fillMaxWidth()
                            .height(5.dp)
                            .background(Color(0XFFE4E4E4))
                    )
                }
            }
        }
    }
    // Shows the messages posted to snackbarHostState by the emit collector and by the order rows'
    // buttons.
    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState)
}

/**
 * One-line setters that write MutableState.value, called while the order row is being composed, so
 * any reader of the same holder sees the new value in that pass.
 */
private fun setIsOrange(state: MutableState<Boolean>, orange : Boolean) {state.value = orange}
private fun setStatusText(state: MutableState<String>, statusText : String) {state.value = statusText}
private fun setRowVisible(state: MutableState<Boolean>, visible : Boolean) {state.value = visible}

/**
 * Getter and setter pairs for the left button's text, tag and visibility. The right-button helpers
 * below follow the same pattern over separate holders.
 */
private fun getLeftBtnText(state: MutableState<String>) = state.value
private fun setLeftBtnText(state: MutableState<String>, text : String) {state.value = text}
private fun getLeftBtnState(state: MutableState<OrderBtnTag>) = state.value
private fun setLeftBtnState(state: MutableState<OrderBtnTag>, tag : OrderBtnTag) {state.value = tag}
private fun setLeftBtnVisible(state: MutableState<Boolean>, visible : Boolean) {state.value = visible}

private fun getRightBtnText(state: MutableState<String>) = state.value
private fun setRightBtnText(state: MutableState<String>, text : String) {state.value = text}
private fun getRightBtnState(state: MutableState<OrderBtnTag>) = state.value
private fun setRightBtnState(state: MutableState<OrderBtnTag>, tag : OrderBtnTag) {state.value = tag}
private fun setRightBtnVisible(state: MutableState<Boolean>, visible : Boolean) {state.value = visible}


/**
 * Getters that read the current value of each holder for the visibility checks and the status text
 * in OrderListItem.
 */
private fun getLeftBtnVisible(state: MutableState<Boolean>) = state.value
private fun getRightBtnVisible(state: MutableState<Boolean>) = state.value
private fun getRowVisible(state: MutableState<Boolean>) = state.value
private fun getStatusText(state: MutableState<String>) = state.value
private fun getIsOrange(state: MutableState<Boolean>) = state.value

// One order row: order number and status, up to two products,
// the address line and the action buttons, driven by mutable state.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OrderListItem(
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    snackbarHostState: SnackbarHostState,
    orderListBean: OrderListBean,
    keyword: String = "",
    refresh: () -> Unit
) {
    // The context is needed to build the detail Intent and is handed to both button composables.
    val context = LocalContext.current
    // This scope is passed to the button composables, which run inside AnimatedVisibility.
    val coroutineScope = rememberCoroutineScope()

    // All of these are remembered with orderListBean as the key, so they start fresh when a
    // different order takes this position. The when block below overwrites only the fields its
    // branch sets.
    val isOrange = remember(orderListBean) { mutableStateOf(false) }
    val rowVisible = remember(orderListBean) { mutableStateOf(true) }
    val statusText = remember(orderListBean) { mutableStateOf("") }
    val leftBtnVisible = remember(orderListBean) { mutableStateOf(false) }
    val leftBtnText = remember(orderListBean) { mutableStateOf("") }
    val leftBtnState = remember(orderListBean) { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }

    val rightBtnVisible = remember(orderListBean) { mutableStateOf(false) }
    val rightBtnText = remember(orderListBean) { mutableStateOf("") }
    val rightBtnState = remember(orderListBean) { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }

    // Codes "1", "5" and "6" hide the button row and only set the status text. Codes "2", "3" and
    // "4" show the row with a right button and set isOrange to true. Any other code matches no
    // branch, so the row stays visible with both buttons hidden and an empty status.
    when(orderListBean.state) {
        "1" -> { // 订单状态 待付款
            // No button fields are set in this branch, so both buttons keep their hidden defaults.
            setRowVisible(rowVisible, false)
            setStatusText(statusText, "待付款")
        }
        "2" -> { // 订单状态 待发货（待备货）
            setRowVisible(rowVisible, true)
            // When delivery is "1", is_send "0" gives "部分已发货" and any other is_send gives "待发货".
            // Any other delivery value gives "备货中".
            setStatusText(statusText, if ("1" == orderListBean.delivery) {
                "${if ("0" == orderListBean.is_send) "部分已发货" else "待发货" }"
            } else { "备货中" })
            setRightBtnVisible(rightBtnVisible, true)
            setIsOrange(isOrange, true)
            setRightBtnText(rightBtnText, if ("1" == orderListBean.delivery) {
                "快递发货"
            } else { "通知自提" })
            // For example, state "2" with delivery "1" gives the right button "快递发货" with
            // DELIVERY, while any other delivery value gives "通知自提" with NOTICE.
            setRightBtnState(rightBtnState, if ("1" == orderListBean.delivery) {
                OrderBtnTag.BTN_STATE_DELIVERY
            } else { OrderBtnTag.BTN_STATE_NOTICE })
        }
        "3" -> { // 订单状态 待收货（待提货）
            setRowVisible(rowVisible, true)
            // Only the is_send "0" case adds a left button, which carries the same
            // delivery-or-notice label and tag that state "2" puts on its right button.
            if ("0" == orderListBean.is_send) {
                setStatusText(statusText, "部分已发货")
                setLeftBtnVisible(leftBtnVisible, true)
                setIsOrange(isOrange, true)
                setLeftBtnText(leftBtnText, if ("1" == orderListBean.delivery) {
                    "快递发货"
                } else { "通知自提" })
                setLeftBtnState(leftBtnState, if ("1" == orderListBean.delivery) {
                    OrderBtnTag.BTN_STATE_DELIVERY
                } else { OrderBtnTag.BTN_STATE_NOTICE })
            } else {
                // For example, state "3" with delivery "2" and is_send "1" shows "备货完毕" and a
                // right button "查看进度" tagged CHECK_PROGRESS.
                setStatusText(statusText, if ("1" == orderListBean.delivery) "已发货" else "备货完毕")
                setLeftBtnVisible(leftBtnVisible, false)
            }
            setRightBtnVisible(rightBtnVisible, true)
            setIsOrange(isOrange, true)
            setRightBtnText(rightBtnText, if ("1" == orderListBean.delivery) {
                "查看物流"
            } else { "查看进度" })
            setRightBtnState(rightBtnState, if ("1" == orderListBean.delivery) {
                OrderBtnTag.BTN_STATE_CHECK_LOGISTICS
            } else { OrderBtnTag.BTN_STATE_CHECK_PROGRESS })
        }
        "4" -> {
            // State "4" sets the same right button as state "3" and always hides the left button.
            setStatusText(statusText, "已完成")
            setRowVisible(rowVisible, true)
            setLeftBtnVisible(leftBtnVisible, false)
            setRightBtnVisible(rightBtnVisible, true)
            setIsOrange(isOrange, true)
            setRightBtnText(rightBtnText, if ("1" == orderListBean.delivery) {
                "查看物流"
            } else { "查看进度" })
            setRightBtnState(rightBtnState, if ("1" == orderListBean.delivery) {
                OrderBtnTag.BTN_STATE_CHECK_LOGISTICS
            } else { OrderBtnTag.BTN_STATE_CHECK_PROGRESS })
        }
        "5" -> {
            setStatusText(statusText, "已取消")
            setRowVisible(rowVisible, false)
        }
        "6" -> {
            setStatusText(statusText, "已退款")
            setRowVisible(rowVisible, false)
        }
    }

    // Opens OrderDesAct with pageType "order" and the order id. The result comes back to the
    // shared launcher, which can trigger a list refresh.
    val onClick = {
        val i = Intent(context, OrderDesAct::class.java)
        i.putExtra("pageType", "order")
        i.putExtra("id", orderListBean.id)
        activityResultLauncher.launch(i)
    }

    // The whole item is clickable and opens the detail screen.
    Column(modifier = Modifier.fillMaxWidth().clickable { onClick() }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null id shows the label followed by an empty value.
            Text(
                text = spanText(key = "订单编号", valueStr = orderListBean.id ?: ""),
                color = Color(0xFF3D3D3D),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = getStatusText(statusText),
                color = Color(0xFFFF3050),
                fontSize = 14.sp
            )
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFFE4E4E4)))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The first product's image is the first order_detail entry. A null list, an empty
            // list or a null simg all give a null model, which is drawn with the default_img
            // placeholders.
            GlideImage(
                model = orderListBean.order_detail?.getOrNull(0)?.simg,
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img)
            )
            Column(
                modifier = Modifier
                    .padding(start = 90.dp)
                    .height(80.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // The first product title is highlighted against keyword, and a missing title
                // becomes an empty string.
                Text(
                    text = searchRichText(Color(0xFFFF3050), Color(0xFF333333), searchValue = keyword, matchValue = orderListBean.order_detail?.getOrNull(0)?.title ?: ""),
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // addtime is parsed as seconds and multiplied by 1000 before formatting. For
                // example, "12" becomes 12000 ms. Null or non-numeric text leaves the line empty.
                Text(
                    text = when(val addTime = orderListBean.addtime?.toLongOrNull()) {
                        null -> ""
                        else -> DateTimeUtils.longToString(addTime * 1000)
                    },
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
            }
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFFE4E4E4)))

        // This parses as (size ?: 0) > 1, so the second product appears only when there are at
        // least two details. Entries after the second are never drawn.
        AnimatedVisibility(visible = orderListBean.order_detail?.size ?: 0 > 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                GlideImage(
                    model = orderListBean.order_detail?.getOrNull(1)?.simg,
                    contentDescription = "",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.mipmap.default_img),
                    failure = placeholder(R.mipmap.default_img)
                )
                Column(
                    modifier = Modifier
                        .padding(start = 90.dp)
                        .height(80.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = searchRichText(Color(0xFFFF3050), Color(0xFF333333), searchValue = keyword, matchValue = orderListBean.order_detail?.getOrNull(1)?.title ?: ""),
                        modifier = Modifier.padding(top = 5.dp),
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // The second product repeats the order's own addtime, not a per-product time.
                    Text(
                        text = when(val addTime = orderListBean.addtime?.toLongOrNull()) {
                            null -> ""
                            else -> DateTimeUtils.longToString(addTime * 1000)
                        },
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                }
            }
        }
        // When delivery is "1" the line shows name, phone and address with an empty key. Any other
        // delivery value shows the "店铺电话" key followed by phone and address.
        var string =
            spanText(
                key = if ("1" == orderListBean.delivery) "" else "店铺电话",
                valueStr = (when ("1" == orderListBean.delivery) {
                    true -> "${orderListBean.address_name}  ${orderListBean.address_phone}  ${orderListBean.address_address}"
                    false -> "${orderListBean.address_phone}  ${orderListBean.address_address}"
                }).ifEmpty { "——" })

        // "$string" flattens the AnnotatedString to plain text, so the key and value colors are
        // replaced by uniform text with the keyword matches highlighted.
        if (keyword.isNotEmpty()) {
            string = searchRichText(Color(0xFFFF3050), Color(0xFF727272),  searchValue = keyword, matchValue = "$string")
        }
        Text(
            text = string,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 20.dp),
            color = Color(0xFF727272),
            fontSize = 14.sp
        )
        // The button row's visibility comes from rowVisible, which the when block above sets to
        // false for states "1", "5" and "6".
        AnimatedVisibility(visible = getRowVisible(rowVisible)) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFE4E4E4)))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This empty weighted Text takes the free width, so the visible buttons sit at the
                // end of the row, spaced 10dp apart.
                Text(
                    text = "",
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The button composables are extensions on AnimatedVisibilityScope, so they are
                // called from inside AnimatedVisibility content. They receive the MutableState
                // holders themselves rather than their values.
                AnimatedVisibility(visible = getLeftBtnVisible(leftBtnVisible)) {
                    OrderListItemLeftButton(context, coroutineScope, snackbarHostState, activityResultLauncher, refresh, orderListBean, leftBtnText, isOrange, leftBtnState)
                }
                AnimatedVisibility(visible = getRightBtnVisible(rightBtnVisible)) {
                    OrderListItemRightButton(context, coroutineScope, snackbarHostState, activityResultLauncher, refresh, orderListBean, rightBtnText, isOrange, rightBtnState)
                }
            }
        }
    }
}

// Rich-text span helpers for search and key/value text, plus small state setters and the
// intent launcher used by the order list and refund list items.

private fun readRefundListItemState(state: MutableState<String>) = state.value
private fun setRefundListItemText(state: MutableState<String>, s:String) {
    state.value = s
}

/**
 * Opens OrderDesAct with pageType "refund", the bean's id and type "1". The result returns to the
 * shared launcher, where an OK result can trigger a refresh.
 */
private fun onRefundListItemClick(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    bean: OrderListBean,
){
    launcher.launch(Intent(context, OrderDesAct::class.java).apply {
        putExtra("pageType", "refund")
        putExtra("id", bean.id)
        putExtra("type", "1")
    })
}

internal fun setOrderListContentText(state:MutableState<String>, s:String) {
    state.value = s
}

/**
 * Appends the whole matchValue, then styles every literal occurrence of the trimmed searchValue.
 * Pattern.quote makes regex characters match as plain text. For example, " ab " on "cabab" styles
 * 1..3 and 3..5. Only the matches are styled, and the Text's own color applies to the rest.
 */
fun searchRichText(selectColor: Color, normalColor: Color,fontSize:TextUnit = TextUnit.Unspecified, searchValue: String, matchValue: String): AnnotatedString {
    return buildAnnotatedString {
        append(matchValue)
        // An empty or blank search trims to "", and that pattern matches an empty string at each
        // position, so only zero-length spans are added and nothing visibly changes.
        val pattern = Pattern.compile(Pattern.quote(searchValue.trim()))
        val matcher = pattern.matcher(matchValue)
        // find resumes after the previous match, so matches never overlap: "aa" in "aaa" matches
        // only 0..2.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // The default fontSize is Unspecified, which leaves the size to the enclosing Text.
            addStyle(
                style = SpanStyle(
                    color = selectColor,
                    fontSize=fontSize
                ),
                start = start,
                end = end
            )
        }

    }
}

/**
 * Places key and value back to back, each in its own color, with no separator. For example, key
 * "订单编号" with value "12" renders as "订单编号12".
 */
fun spanText(
    keyColor: Color = Color(0xFF888888),
    valueColor: Color = Color(0xFF444444),
    key: String,
    valueStr:String,
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color  = keyColor,
            )
        ) {
            append(key)
        }
        withStyle(
            style = SpanStyle(
                color  = valueColor,
            )
        ) {
            append(valueStr)
        }

    }
}

private fun setOrderListItemTextB(state:MutableState<String>, s:String) {
    state.value = s
}
private fun setOrderListItemTextA(state:MutableState<String>, s:String) {
    state.value = s
}
private fun setOrderListItemTagA(state:MutableState<OrderBtnTag>, tag:OrderBtnTag) {
    state.value = tag
}
private fun setOrderListItemTextC(state:MutableState<String>, s:String) {
    state.value = s
}
private fun setOrderListItemTagB(state:MutableState<OrderBtnTag>, tag:OrderBtnTag) {
    state.value = tag
}

// Draws one refund row with its status, amount, order details and the view-details action.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RefundListItem(refundOrderListBean: OrderListBean, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    val context = LocalContext.current
    // The text is remembered without a key and is assigned only for the codes listed below,
    // starting from an empty string.
    var state by remember {
        mutableStateOf("")
    }
    refundOrderListBean.state?.let {
        when (it) {
            "1" -> {
                state = "申请中"
            }

            "2" -> {
                // Refund state "2" shows "等待邮寄" for status "1" and "同意退款" for status "2", and an
                // empty string for any other status.
                state = if ("1" == refundOrderListBean.status) {
                    "等待邮寄"
                } else if ("2" == refundOrderListBean.status) {
                    "同意退款"
                } else ""
            }

            "3" -> {
                state = "已拒绝"
            }

            "5" -> {
                state = "已撤销"
            }
        }
    }

    // Tapping anywhere in the refund row opens the refund detail through onRefundListItemClick.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable {
            onRefundListItemClick(launcher, context, refundOrderListBean)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = spanText(key = "订单编号", valueStr = refundOrderListBean.id ?: ""),
                fontSize = 14.sp,
                color = Color(0xFF3D3D3D),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)

            Text(text = state,
                fontSize = 14.sp,
                color = Color(0xFFFF3050))
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(.5.dp)
                .background(Color(0xFFE4E4E4))
        )

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart) {
            // Only the first order_detail entry supplies the picture. A null list or null simg
            // falls back to the default image, and so does an empty list.
            GlideImage(model = refundOrderListBean.order_detail?.getOrNull(0)?.simg,
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img))

            // The amount line is a small grey "退款金额: " label followed by a larger red "¥" plus the
            // price.
            val string = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = 12.sp,
                    color = Color(0xFF999999))) { append("退款金额: ") }

                withStyle(style = SpanStyle(fontSize = 19.sp,
                    color = Color(0xFFFC1541))) { append("¥" + refundOrderListBean.price) }
            }
            Column(modifier = Modifier
                .padding(start = 90.dp)
                .height(80.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {

                // Only the first detail's title is shown, up to two lines, and a missing title
                // becomes an empty string.
                Text(text = refundOrderListBean.order_detail?.getOrNull(0)?.title ?: "",
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2)

                Text(text = string)
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(.5.dp)
                .background(Color(0xFFE4E4E4))
        )

        // The null check runs before the !! dereference, so a null or non-numeric addtime leaves
        // the time blank after the label. A valid value is treated as seconds and multiplied by
        // 1000.
        Text(text = "申请时间: ${if (refundOrderListBean.addtime?.toLongOrNull() == null) "" else DateTimeUtils.longToString(
            refundOrderListBean.addtime?.toLongOrNull()!! * 1000
        )}",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 20.dp),
            color = Color(0xFF999999),
            fontSize = 14.sp)

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(.5.dp)
                .background(Color(0xFFE4E4E4))
        )
        // The empty weighted Text pushes "查看详情" to the end of the row. That label has no click
        // handler of its own, so a tap on it is handled by the row-level clickable.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Text(text = "",
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)

            Spacer(modifier = Modifier.width(10.dp))

            Text(text = "查看详情",
                modifier = Modifier
                    .border(width = .5.dp, color = Color(0xFFFF3355),
                        shape = RoundedCornerShape(3.dp))
                    .padding(horizontal = 15.dp, vertical = 8.dp),

                color = Color(0xFFFF3355),
                fontSize = 12.sp)
        }
    }
}

/**
 * Builds an OrderListLeftButton from all the arguments and calls its invoke with it as receiver. A
 * new instance is created on each composition of this function.
 */
@Composable
fun AnimatedVisibilityScope.OrderListItemLeftButton(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    refresh: () -> Unit,
    orderListBean: OrderListBean,
    leftBtnText: MutableState<String>,
    isOrange: MutableState<Boolean>,
    leftBtnState: MutableState<OrderBtnTag>,
) {
    with(OrderListLeftButton(context, coroutineScope, snackbarHostState, launcher, refresh, orderListBean, leftBtnText, isOrange, leftBtnState)) { invoke() }
}

/**
 * The right-button counterpart builds an OrderListRightButton from the right button's text and tag
 * holders, plus the shared isOrange holder, and invokes it the same way.
 */
@Composable
fun AnimatedVisibilityScope.OrderListItemRightButton(
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    refresh: () -> Unit,
    orderListBean: OrderListBean,
    rightBtnText: MutableState<String>,
    isOrange: MutableState<Boolean>,
    rightBtnState: MutableState<OrderBtnTag>,
) {
    with(OrderListRightButton(context, coroutineScope, snackbarHostState, launcher, refresh, orderListBean, rightBtnText, isOrange, rightBtnState)) { invoke() }
}
