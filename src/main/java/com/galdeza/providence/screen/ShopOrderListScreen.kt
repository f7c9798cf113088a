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

@Composable
fun ShopOrderListScreen(
    vm: ShopOrderListViewModel,
    backClick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Pages 0 to 3 follow this order; the when blocks below depend on it.
    val tabList = listOf("全部", "待发货", "已发货", "售后退款")
    val pagerState = rememberPagerState(pageCount = { tabList.size })
    // 子page 的刷新状态
    val allListSwipeLazyColumnState = rememberSwipeLazyColumnState()
    // Each page keeps its own swipe state, so pull-to-refresh and scroll on one page do not affect
    // the others.
    val notSendStateListSwipeLazyColumnState = rememberSwipeLazyColumnState()
    val sentSwipeLazyColumnState = rememberSwipeLazyColumnState()
    val refundSwipeLazyColumnState = rememberSwipeLazyColumnState()
    // 从其他页面返回时根据结果刷新
    val refundDetailResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Results other than RESULT_OK, or without an Intent, leave every list untouched.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val needRefresh = data.getBooleanExtra("needRefresh", false)
                    // An empty tab type with clean-data and fetch both true; a false "needRefresh"
                    // extra still passes those two flags.
                    vm.setNeedRefresh("", needRefresh, true, true)
                }
            }
        }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OrderListTopBar(refundDetailResultLauncher, { backClick() })
        OrderListTabRow(vm.tabIndex.collectAsState().value, tabList, pagerState) { index ->
            vm.setTabIndex(index)
            // The tab index is stored before the animated scroll starts, so the tab row shows the
            // new tab while the pager is still moving.
            scope.launch { pagerState.animateScrollToPage(index) }
        }
        HorizontalPager(modifier = Modifier.fillMaxSize(), state = pagerState) { page ->
            val currentTabType = when (page) {
                // Page 0 uses the empty type for the full list, and page 3 also falls to "" here;
                // the refund page reads its own refund state below instead of this key.
                1 -> "2"  // 待发货
                2 -> "3"  // 已发货
                else -> ""
            }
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
                    // The refund page takes its list, state, paging and refresh flag from the
                    // separate refund fields, not from the keyed ones used by the other three
                    // pages.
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
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the first page at once and then only when currentPage changes, so
        // swipes and tab clicks both end in PageChangeCollector.emit.
        snapshotFlow { pagerState.currentPage }.collect(PageChangeCollector(vm))
    }
}

private class PageChangeCollector(
    private val model: ShopOrderListViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val tabType = when (value) {
            1 -> "2"  // 待发货
            2 -> "3"  // 已发货
            // Unlike the pager's own mapping, where page 3 and any unknown page share the "" key,
            // this collector gives the refund tab its own "id1" key for setNeedRefresh and
            // needRefresh.
            3 -> "id1"  // 售后退款
            else -> ""
        }
        model.setTabIndex(value)
        model.setNeedRefresh(
            tabType = tabType,
            needRefresh = false,
            isNeedCleanData = true,
            isNeedFetchData = model.needRefresh(tabType).value
        )
    }
}
