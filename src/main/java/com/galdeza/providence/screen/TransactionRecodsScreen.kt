/*
 * Shows a transaction-record screen: a date header with income and expense totals, type tabs, and
 * a list of records loaded from TransactionRecordsViewModel. The chosen date lives in
 * TransactionRecodsScreen and the type index in selectIndex. A change to either calls getShopData
 * with both values, and the same pair is passed down so that retry, refresh and load-more repeat
 * that request. RecordsDataContent keeps a two-page pager in step with the view model's tabIndex.
 * RecodsDataList turns the list's UiState and the one-off request results into a loading, empty or
 * error view or a swipe list, plus snackbars.
 */
package com.galdeza.providence.screen

import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.activity.start
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.ListBean
import com.galdeza.providence.R
import com.galdeza.providence.activity.OrderDesAct
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.TransactionRecordsViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.LayoutState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import java.time.LocalDate
import kotlinx.coroutines.launch

@Composable
fun TransactionRecodsScreen(viewModel: TransactionRecordsViewModel, finish: () -> Unit) {

    // Host for snackbars raised through _awaitToastMsg. ToastContent below displays it over the
    // whole screen.
    val _awaitSnackbarHostState = remember { SnackbarHostState() }
    var _awaitToastMsg by remember { mutableStateOf("") }

    // Starts at 1 and survives configuration changes. The BackHandler below only intercepts back
    // while this is not 1, stepping it down by one each press.
    val _tabIndex = rememberSaveable {
        mutableStateOf(1)
    }

    val topOffset = rememberSaveable {
        mutableStateOf(0f)
    }

    val collapseRange = with(LocalDensity.current) {
        20.dp.toPx()
    }

    val scrollState = rememberScrollState()

    // Type index shared with TransactionTypeTabs. Changing it triggers a reload through the
    // LaunchedEffect below.
    val selectIndex = remember { mutableStateOf(0) }

    val showBirthdayDialog = rememberSaveable { mutableStateOf(false) }

    val currentDate = LocalDate.now()

    val currentYear = currentDate.year

    val currentDay = currentDate.dayOfMonth

    // Day and month are zero-padded by hand so the string reads year-MM-dd: day 7 becomes "07"
    // while day 12 stays "12".
    var cDay = ""
    if (currentDay < 10) {
        cDay = "0$currentDay"
    } else {
        cDay = currentDay.toString()
    }

    var currentMonth = currentDate.monthValue

    var cMonth = ""
    if (currentMonth < 10) {
        cMonth = "0$currentMonth"
    } else {
        cMonth = currentMonth.toString()
    }

    val currentTime = currentYear.toString() + "-" + cMonth + "-" + cDay

    // remember keeps the first computed date, so later recompositions do not overwrite a date the
    // user picked. A new value only comes from the bottom sheet's rightClick.
    var timeData = remember { mutableStateOf(currentTime) }

    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFFFFFF))
            .navigationBarsPadding(),
        "交易记录",
        titleBackgroundColor = Color(0xFFFFFFFF),
        back = finish,
    ) {
        // Only timeData.value is passed down, so the content recomposes with the new string
        // whenever the picked date changes.
        TransactionRecodsScreenContent(
            topOffset,
            collapseRange,
            viewModel,
            selectIndex,
            showBirthdayDialog,
            timeData.value,
        )
    }


    // Keyed on the message text. Any current snackbar is dismissed before the new one shows, and
    // the message is reset to "" afterwards so the same text can trigger again.
    LaunchedEffect(_awaitToastMsg) {
        if (_awaitToastMsg.isNotBlank()) {
            _awaitSnackbarHostState.currentSnackbarData?.dismiss()
            _awaitSnackbarHostState.showSnackbar(_awaitToastMsg)
            _awaitToastMsg = ""
        }
    }

    // Returns scrollState to the top whenever the local tab index changes.
    LaunchedEffect(_tabIndex.value) {
        scrollState.scrollTo(0)
    }

    // Both this effect and the next also run once on first composition. Each sends the current
    // date and type together, so neither value is ever requested alone.
    LaunchedEffect(timeData.value) {
        // 切换了时间
        viewModel.getShopData(timeData.value,selectIndex.value)
    }

    LaunchedEffect(selectIndex.value) {
        // 切换了类型
        viewModel.getShopData(timeData.value,selectIndex.value)
    }

    ToastContent(Modifier.fillMaxSize(), snackbarHostState = _awaitSnackbarHostState)

    BackHandler(_tabIndex.value != 1) {
        _tabIndex.value--
    }

    // rightClick receives the chosen date string and stores it in timeData, which fires the date
    // LaunchedEffect above. Both callbacks close the sheet.
    if (showBirthdayDialog.value){
        BirthdayBottomSheet(
            title = "请选择日期",
            birthday = "",
            goBack = {
                showBirthdayDialog.value = false
            }, rightClick = {
                timeData.value = it
                showBirthdayDialog.value = false
            })

    }

}

@Composable
fun RecordsDataContent(
    viewModel: TransactionRecordsViewModel,
    data:String,
    selectIndex:Int,
) {
    // The view model's tab index is the source the pager follows. The pager's initial page is read
    // from it only once, when the pager state is created.
    val _tabIndex = viewModel.tabIndex.collectAsState()

    val dateState = viewModel.dateState.stateFlow.collectAsState()

    val layoutState = rememberSwipeLazyColumnState()
    val pagerState =
        rememberPagerState(initialPage = _tabIndex.value, initialPageOffsetFraction = 0f, pageCount = {
            2
        })

    // User swiping is off, so pages change only through scrollToPage below. Both pages render the
    // same recordsList.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.padding(horizontal = 12.dp),
        userScrollEnabled = false
    ) {

        // Retry, load-more and refresh all call getShopData with the same date and type.
        // hasNextPage is passed as false, and listEmpty reflects recordsList at this
        // recomposition.
        RecodsDataList(
            layoutState,
            dateState.value.state,
            viewModel.recordsList,
            { viewModel.getShopData(data,selectIndex) },
            { viewModel.getShopData(data,selectIndex) },
            { viewModel.getShopData(data,selectIndex) },
            viewModel.dateSingleState,
            false,
            viewModel.recordsList.isNullOrEmpty()
        ) { content ->
            RecodsItem(listBean = content as ListBean)
        }

    }

    // Two-way sync. The snapshotFlow reports each page change to setTabIndex, and the effect below
    // scrolls the pager when the view model's index changes. When the values already match,
    // neither side moves.
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.currentPage
        }.collect { category ->
            viewModel.setTabIndex(category)
        }
    }

    LaunchedEffect(_tabIndex.value) {
        pagerState.scrollToPage(_tabIndex.value)
    }

}

@Composable
fun RecodsItem(listBean: ListBean) {

    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Only records whose title is "order" and whose type is 1 open OrderDesAct. Other
                // rows ignore the click.
                if ("order" == listBean.title && 1 == listBean.type) {
                    context.start(OrderDesAct::class.java) {
                        it.putExtra("pageType", "order")
                        // A null order_id is sent as an empty string, so the extra is always
                        // present.
                        it.putExtra("id", listBean.order_id ?: "")
                    }
                }
            }, verticalAlignment = Alignment.Top
    ) {
        GlideImage(
            modifier = Modifier
                .size(45.dp)
                .clip(RoundedCornerShape(45.dp))
                .background(color = Color(0xFFFFFFFF)),
            model = listBean.img, contentScale = ContentScale.Crop, contentDescription = null
        )

        Column(
            modifier = Modifier
                .padding(start = 10.dp, end = 5.dp)
        ) {
            Text(
                listBean.username.toString(),
                fontSize = 15.sp, color = Color(0xFF282828)
            )

            Spacer(Modifier.height(12.dp))

            Text(
                listBean.addtime.toString(),
                fontSize = 14.sp, color = Color(0xFF282828)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Column() {
                // payment 1, 2 and 3 pick their own icons. Any other value, including null, falls
                // back to the remaining icon.
                val paymentIcon = when (listBean.payment) {
                    1 -> R.mipmap.ic_pay_type_zhi_fu_bao
                    2 -> R.mipmap.ic_pay_type_wei_xin
                    3 -> R.mipmap.ic_pay_type_yin_lian
                    else -> R.mipmap.ic_pay_type_wang_jia_jia
                }
                Image(
                    painter = painterResource(id = paymentIcon),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp)
                )

                Spacer(Modifier.width(width = 20.dp))

                Text(
                    listBean.price.toString(), fontSize = 13.sp,
                    color = colorResource(id = com.galdeza.ui.R.color.color_67C5FF)
                )

            }
        }

    }

    // Emitted after the Row into the caller's layout, so the gap adds to the spacing the list
    // itself applies.
    Spacer(Modifier.height(height = 15.dp))

}

@Composable
fun RecodsDataList(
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

    val erroeState = rememberErrorContentState()

    val coroutineScope = rememberCoroutineScope()

    val _awaitSnackbarHostState = remember { SnackbarHostState() }

    var erroMsg = remember { mutableStateOf("") }

    // Re-evaluated on every recomposition. LOADING, ERROR, EMPTY and UNCONNECTED map to their
    // error types, and any other state clears the overlay with NONE.
    erroeState.updateErrorType(
        when (state) {
            is UiState.LOADING -> ErrorType.LOADING
            is UiState.ERROR -> ErrorType.OTHER
            is UiState.EMPTY -> ErrorType.EMPTY
            is UiState.UNCONNECTED -> ErrorType.NETWORK
            else -> ErrorType.NONE
        }

    )

    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the long-running collector below read the newest hasNextPage and
    // listEmpty without restarting when they change.
    val latestHasNextPage by rememberUpdatedState(hasNextPage)
    val latestListEmpty by rememberUpdatedState(listEmpty)

    // Collects one-off request results only while the lifecycle is at least STARTED. Restarts if
    // the flow or the owner changes.
    LaunchedEffect(singleStateFlow, lifecycleOwner) {
        singleStateFlow.flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect {
                when (val requestState = it.state) {
                    is ApiRequestState.SUCCESS<*> ->
                        // 列表加载数据
                        swipeLazyColumnState.finish(
                            isLoadMore = false,
                            LayoutState.DONE,
                            hasNextPage = latestHasNextPage,
                            listEmpty = latestListEmpty
                        )
                    is ApiRequestState.ERROR -> {
                        // An ERROR stores its message for the error view. It shows a snackbar only
                        // when the message is non-empty, replacing any visible one, then ends the
                        // swipe state with listEmpty false, keeping whatever load-more flag is
                        // current.
                        erroMsg.value = requestState.message
                        // Toast
                        if (!TextUtils.isEmpty(erroMsg.value)) {
                            _awaitSnackbarHostState.currentSnackbarData?.dismiss()
                            _awaitSnackbarHostState.showSnackbar(erroMsg.value)
                        }
                        // 数据加载完成
                        swipeLazyColumnState.finish(
                            isLoadMore = swipeLazyColumnState.isLoadMore!!,
                            LayoutState.DONE,
                            hasNextPage = latestHasNextPage,
                            listEmpty = false
                        )
                    }
                    else -> {
                    }
                }
            }
    }

    // A null or empty list shows DefaultErrorContent instead of the swipe list, so any refresh or
    // load-more gesture only exists while rows are present.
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
            // The item is read back by index from list so that content receives the list element
            // itself.
            itemsIndexed(list) { index, _ ->
                content(list[index])
            }
        }
    } else {
        // The retry label is blank for EMPTY and "重试" otherwise.
        DefaultErrorContent(
            errorContentState = erroeState,
            errorMsg = erroMsg.value,
            retryString = if (erroeState.errorType == ErrorType.EMPTY) "" else "重试",
            onRetry = {
                coroutineScope.launch {
                    // onRetry is a suspend function, so it is launched in the composition's
                    // coroutine scope, which is cancelled when this leaves composition.
                    onRetry?.invoke()
                }
            })
    }


    ToastContent(Modifier.fillMaxSize(), snackbarHostState = _awaitSnackbarHostState)

}

/**
 * 交易记录内容：日期（点开选择）、收入和支出合计、类型切换（总计/收入/支出）和记录列表
 */
@Composable
fun TransactionRecodsScreenContent(
    topOffset: MutableState<Float>,
    collapseRange: Float,
    viewModel: TransactionRecordsViewModel,
    selectIndex: MutableState<Int>,
    showBirthdayDialog: MutableState<Boolean>,
    timeData: String,
) {
    // Totals come from view model StateFlows and are shown unformatted after the ¥ sign.
    val income = viewModel.income.collectAsState().value
    val payment = viewModel.payment.collectAsState().value
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the date only raises the flag. The bottom sheet itself is shown by
            // TransactionRecodsScreen, which owns the flag.
            Text(
                text = timeData,
                modifier = Modifier.clickable { showBirthdayDialog.value = true },
                fontSize = 15.sp,
                color = Color(0xFF282828)
            )
            Spacer(Modifier.weight(1f))
            Text(text = "收入 ¥$income", fontSize = 13.sp, color = Color(0xFF282828))
            Spacer(Modifier.width(12.dp))
            Text(text = "支出 ¥$payment", fontSize = 13.sp, color = Color(0xFF282828))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TransactionTypeTabs(viewModel, selectIndex)
        }
        // selectIndex is passed as its current value. The reload lambdas built from it and
        // timeData are recreated on each recomposition with the latest pair.
        RecordsDataContent(viewModel, timeData, selectIndex.value)
    }
}
