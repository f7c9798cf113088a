/*
 * Shows an order's goods for shipping and, in split mode, lets the user pick which items and how
 * many of each go into an express shipment. SelectShipmentScreen collects the view model's flows
 * and maps the list request's UI state to an error type. It then shows either GoodsContent or an
 * error view, depending on whether the list has items. GoodsContent holds a select-all flag and
 * per-row checked and count state, while GoodsItem writes each row's choice back into the shared
 * SelectShipmentItem objects (isSelected, select_num), which the delivery callback reads through
 * vm.getShipment before launching the express-edit activity. A successful result from that
 * activity reloads the order detail and flags the list page for refresh.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.galdeza.providence.activity.EditOrderExpressAct
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.providence.viewmodel.SelectShipmentItem
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import com.galdeza.providence.R
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.SelectShipmentViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.launch

//选择发货商品
@Composable
fun SelectShipmentScreen(vm: SelectShipmentViewModel, goBack: () -> Unit) {
    // Kept for launching the express-edit activity from the delivery click.
    val context = LocalContext.current
    // The request's UI state only drives the error type, while the rows come from orderDetailList.
    val orderDetailListUiState by vm.orderDetailListState.stateFlow.collectAsState()
    val orderDetailListSingleState = vm.orderDetailListSingleState
    val errorContentState = rememberErrorContentState()
    // Read on every recomposition, and a null or empty list switches the body to the error view
    // below.
    val dataList = vm.orderDetailList.collectAsState().value.list
    val userId = vm.userId.collectAsState().value
    val userName = vm.userName.collectAsState().value
    // Filled only by error events from the single-state flow and passed to the error view, so it
    // is seen only when the list is empty.
    var errorMessage by remember { mutableStateOf("") }
    // The scope and the remembered host serve the "select goods" prompt, and ToastContent shows
    // this same host.
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    //是否是编辑模式中
    var isEdit by remember { mutableStateOf(false) }

    //快递发货界面返回需要刷新
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK reloads, so a cancelled or failed return leaves both the list and the
            // refresh flag unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                //刷新数据
                vm.getOrderDetail()
                //记录要刷新列表页
                vm.setNeedToRefresh(true)
            }
        }
    //文字黑色图标白色
    LightStatusBars(true)

    // The top bar's extra text toggles split mode, and its label follows isEdit; the trailing
    // lambda is the screen body.
    TopBarContentView(
        Modifier.background(Color.White),
        "选择发货商品",
        titleBackgroundColor = Color.White,
        moreText = if (isEdit) "取消" else "拆单",
        moreTextColor = Color(0xFFF5A623),
        moreTextShowBackground = false,
        moreClick = { isEdit = !isEdit },
        back = {
            goBack()
        }) {
        HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEAEAEA))
        // Runs on each recomposition and maps every listed UiState to an ErrorType, while any
        // state not listed resets it to NONE.
        when (orderDetailListUiState.state) {
            is UiState.LOADING -> errorContentState.updateErrorType(ErrorType.LOADING)
            is UiState.ERROR -> {
                errorContentState.updateErrorType(ErrorType.OTHER)
            }

            is UiState.EMPTY -> {
                errorContentState.updateErrorType(ErrorType.EMPTY)
            }

            is UiState.UNCONNECTED -> {
                //网络问题
                errorContentState.updateErrorType(ErrorType.NETWORK)
            }

            else -> errorContentState.updateErrorType(ErrorType.NONE)
        }

        //注册数据请求返回监听
        orderDetailListSingleState.apply {
            //获取订单详情
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner and the single-state object, so collection restarts
            // only when one of them changes; it is tied to the lifecycle with STARTED as the
            // state.
            LaunchedEffect(lifecycleOwner, this) {
                flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                    // Only an error changes the message. Other events are ignored, so the last
                    // error text stays until the next error replaces it.
                    when (val state = it.state) {
                        is ApiRequestState.ERROR -> {
                            errorMessage = state.message
                        }

                        else -> {}
                    }
                }
            }
        }

        // Rows show whenever data exists, even if the request state is an error, so the error view
        // only replaces a missing or empty list.
        if (!dataList.isNullOrEmpty()) {
            // state and isSend are passed as raw strings, which GoodsItem compares with "2", "3"
            // and "0".
            GoodsContent(
                showSelectAll = isEdit,
                dataList = dataList,
                state = vm.state.collectAsState().value,
                isSend = vm.isSend.collectAsState().value,
                changeSelectAll = { vm.checkSelectAll() },
                chatClick = {},
                deliveryClick = {
                    if (vm.getShipment(isEdit).isEmpty()) {
                        // An empty shipment only shows the prompt and starts no activity;
                        // getShipment is called again below for the launch argument.
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar("请选择商品")
                        }
                    } else {
                        // with brings EditOrderExpressAct's companion into scope for the launcher
                        // extension, whose result comes back to the launcher callback above; split
                        // mode is switched off after every delivery click.
                        with(EditOrderExpressAct) {
                            launcher.launchEditOrderExpress(
                                context,
                                orderId = vm.id.value,
                                goodsArr = vm.getShipment(isEdit)
                            )
                        }
                    }
                    isEdit = false
                }
            )
        } else {
            // Retry reloads the order detail through the same call the activity result uses.
            DefaultErrorContent(
                errorContentState = errorContentState,
                errorMsg = errorMessage,
                onRetry = {
                    vm.getOrderDetail()
                },
                retryString = when (errorContentState.errorType) {
                    // EMPTY gets a blank retry string, and every other error type gets the retry
                    // label.
                    ErrorType.EMPTY -> {
                        ""
                    }

                    else -> {
                        "重试"
                    }
                }
            )
        }
    }

    // Placed after the top bar and filling the screen, so snackbar messages from snackbarHostState
    // draw over the content.
    ToastContent(
        modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState
    )

    // System back takes the same path as the top bar's back arrow.
    BackHandler {
        goBack()
    }
}

//选择发货商品
@Composable
fun GoodsContent(
    showSelectAll: Boolean,
    dataList: List<SelectShipmentItem>,
    state: String,
    isSend: String,
    changeSelectAll: () -> Boolean,
    chatClick: () -> Unit,
    deliveryClick: () -> Unit
) {
    // Select-all lives only in this composable, not in the view model, so it resets to false when
    // GoodsContent leaves composition.
    var selectAll by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //商品列表
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Row state (checked and count) is remembered per lazy item with no key, so it follows
            // the list position rather than the item; when a row's slot leaves composition, checked
            // restarts from the item's stored flag and count from zero.
            itemsIndexed(dataList) { index, item ->
                //商品是否选中
                var checked by remember { mutableStateOf(item.isSelected == true) }
                //发货数量
                var count by remember { mutableIntStateOf(0) }
                // Passing checked OR selectAll makes every composed row show as checked, and
                // GoodsItem then writes isSelected = true into the item. After a row toggles,
                // selectAll takes the Boolean that changeSelectAll returns, so the view model
                // decides whether all items now count as selected.
                GoodsItem(
                    item = item,
                    state = state,
                    isSend = isSend,
                    showSelect = showSelectAll,
                    checked = checked || selectAll,
                    onCheckedChange = {
                        checked = it
                        selectAll = changeSelectAll()
                    },
                    count = count,
                    onCountChange = { count = it }
                )
            }
        }
        //分割线
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFDDDCDC))
        )

        //底部按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .heightIn(min = 60.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //是否显示全选
            AnimatedVisibility(visible = showSelectAll) {
                // The whole row is clickable with no ripple, so a tap on the label toggles the
                // flag just as the RadioButton's own onClick does.
                Row(
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        selectAll = !selectAll
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = selectAll,
                        onClick = {
                            selectAll = !selectAll
                        },
                        colors = RadioButtonDefaults.colors(selectedColor = Color(0xFFFC1541))
                    )
                    Text(text = "全选", color = Color(0xFF3A3A3A), fontSize = 14.sp)
                }
            }

            // The weighted spacer pushes the delivery button to the end whether or not the
            // select-all block is visible.
            Spacer(modifier = Modifier.weight(1f))

            //发货按钮
            Text(
                text = "快递发货",
                modifier = Modifier
                    .widthIn(min = 77.dp)
                    .clickable {
                        // Select-all also covers the rows not composed yet.
                        if (selectAll) selectAllItems(dataList, state)
                        // Runs after selectAllItems, so when select-all is on, getShipment sees
                        // every item marked, including rows never composed.
                        deliveryClick()
                    }
                    .background(Color(0xFF73C36C), RoundedCornerShape(4.dp))
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }

    }
}

// Marks every item selected at its full count, including rows not composed yet.
private fun selectAllItems(dataList: List<SelectShipmentItem>, state: String) {
    // Items that already have a nonzero select_num keep it, and a null or non-numeric string
    // counts as 0. For example, state "3" with send_num "5" and refund_num "2" gives select_num 3,
    // while state "2" takes num instead.
    dataList.forEach { item ->
        item.isSelected = true
        if (item.select_num == 0) {
            val sendNum = item.send_num?.toIntOrNull() ?: 0
            val refundNum = item.refund_num?.toIntOrNull() ?: 0
            item.select_num = if ("2" == state) item.num?.toIntOrNull() ?: 0 else sendNum - refundNum
        }
    }
}

/**
 * One goods row: the check box and the count stepper show in split mode, the ordered count
 * otherwise. The row's choice is written into the item (isSelected, select_num), which is what
 * getShipment reads; a checked row starts at its full count: num for state "2", the sent count
 * less refunds otherwise.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GoodsItem(
    item: SelectShipmentItem,
    state: String,
    isSend: String,
    showSelect: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    count: Int,
    onCountChange: (Int) -> Unit
) {
    // Null or non-numeric strings become 0, so a malformed count yields a full count of 0.
    val num = item.num?.toIntOrNull() ?: 0
    val sendNum = item.send_num?.toIntOrNull() ?: 0
    val refundNum = item.refund_num?.toIntOrNull() ?: 0
    // For example, state "2" with num "4" gives 4; any other state with send_num "6" and
    // refund_num "1" gives 5.
    val fullNum = if ("2" == state) num else sendNum - refundNum
    // Written on every composition, so the select-all flag coming in through checked marks the
    // item selected even without a tap.
    item.isSelected = checked
    // Filled only while zero, so a count lowered with the stepper survives recomposition; only
    // unchecking through the box resets it to 0.
    if (checked && item.select_num == 0) {
        item.select_num = fullNum
    }
    // A positive count from the parent wins. A slot recreated with count 0 falls back to the
    // stored select_num, which keeps the shown number in step with the item.
    val selectNum = if (count > 0) count else item.select_num
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .padding(15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box appears only in split mode, while isSelected is still written above in both
        // modes.
        AnimatedVisibility(visible = showSelect) {
            // Writes the item first and then notifies the parent. On uncheck, count becomes 0, so
            // selectNum falls back to select_num, which is also 0.
            Checkbox(
                checked = checked,
                onCheckedChange = {
                    item.isSelected = it
                    item.select_num = if (it) fullNum else 0
                    onCountChange(item.select_num)
                    onCheckedChange(it)
                },
                colors = CheckboxDefaults.colors(checkedColor = Color(0xFFFC1541))
            )
        }
        // Loading and failure both show the same default image.
        GlideImage(
            model = item.simg,
            contentDescription = "",
            modifier = Modifier
                .size(100.dp)
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop,
            loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
            failure = placeholder(com.galdeza.ui.R.mipmap.default_img),
        )
        Spacer(modifier = Modifier.width(15.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(
                    text = item.title ?: "",
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // For a partly shipped order, the count still to ship.
                if ("3" == state && "0" == isSend && (sendNum - refundNum) > 0) {
                    Spacer(modifier = Modifier.height(5.dp))
                    // For example, send_num "5" with refund_num "2" shows 3 still to ship.
                    Text(text = "剩余${sendNum - refundNum}件未发货", color = Color(0xFF999999), fontSize = 12.sp)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The currency sign is added only when a price exists, and an empty price leaves a
                // blank text.
                Text(
                    text = if (item.price.isNullOrEmpty()) "" else "¥ ${item.price}",
                    color = Color(0xFFFC1541),
                    fontSize = 21.sp
                )
                // In split mode a stepper replaces the ordered quantity.
                if (showSelect) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The minus icon grays out at 1 or below, and its click does nothing then,
                        // so the stepper never drops a count below 1.
                        Image(
                            painter = painterResource(id = if (selectNum <= 1) R.mipmap.item_shipment_reduce_gray else R.mipmap.item_shipment_reduce_normal),
                            contentDescription = "减少",
                            modifier = Modifier
                                .size(29.dp)
                                .clickable {
                                    // For example, selectNum 3 stores 2. Re-sending the current
                                    // checked value makes the parent ask the view model again for
                                    // the select-all state.
                                    if (selectNum > 1) {
                                        item.select_num = selectNum - 1
                                        onCountChange(item.select_num)
                                        onCheckedChange(checked)
                                    }
                                }
                        )
                        Text(
                            text = selectNum.toString(),
                            fontSize = 17.sp,
                            color = Color(0xFF565656),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.widthIn(min = 40.dp)
                        )
                        // The plus icon grays out once the count reaches the full count, and the
                        // check below ignores clicks there.
                        Image(
                            painter = painterResource(id = if (selectNum >= fullNum) R.mipmap.item_shipment_add_gray else R.mipmap.item_shipment_add_normal),
                            contentDescription = "增加",
                            modifier = Modifier
                                .size(29.dp)
                                .clickable {
                                    // For example, with fullNum 5, a count of 4 steps to 5, and a
                                    // count of 5 stays.
                                    if (selectNum < fullNum) {
                                        item.select_num = selectNum + 1
                                        onCountChange(item.select_num)
                                        onCheckedChange(checked)
                                    }
                                }
                        )
                    }
                } else {
                    // Shows num as given, or nothing after the x when it is null.
                    Text(text = "x${item.num ?: ""}", color = Color(0xFF999999), fontSize = 14.sp)
                }
            }
        }
    }
}
