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
    val context = LocalContext.current
    val orderDetailListUiState by vm.orderDetailListState.stateFlow.collectAsState()
    val orderDetailListSingleState = vm.orderDetailListSingleState
    val errorContentState = rememberErrorContentState()
    // The list from the view model may be null. It is checked with isNullOrEmpty before use.
    val dataList = vm.orderDetailList.collectAsState().value.list
    val userId = vm.userId.collectAsState().value
    val userName = vm.userName.collectAsState().value
    var errorMessage by remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    //是否是编辑模式中
    var isEdit by remember { mutableStateOf(false) }

    //快递发货界面返回需要刷新
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result reloads the detail and flags the list page for refresh. A
            // cancelled return leaves the current data as it is.
            if (it.resultCode == Activity.RESULT_OK) {
                //刷新数据
                vm.getOrderDetail()
                //记录要刷新列表页
                vm.setNeedToRefresh(true)
            }
        }
    //文字黑色图标白色
    LightStatusBars(true)

    // The right-hand text toggles edit (split-order) mode. It reads "取消" while editing and "拆单"
    // otherwise.
    TopBarContentView(
        Modifier.background(Color.White),
        "选择发货商品",
        background1Color = Color.White,
        textCenter1urText = if (isEdit) "取消" else "拆单",
        textCenter1urTextColor = Color(0xFFF5A623),
        isGone2 = false,
        textCenter1urClick = { isEdit = !isEdit },
        imageLeftClick = {
            goBack()
        }) {
        HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEAEAEA))
        // This runs on every recomposition and maps the load state to the error view. Any state
        // not listed, such as success, maps to NONE.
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
            flow.collectWithLifecycle(lifecycleOwner = LocalLifecycleOwner.current) {
                // Only RequestError changes the message. Other events are ignored, so the last
                // error text stays until the next error replaces it.
                when (it) {
                    is MviSingleState.RequestError -> {
                        errorMessage = it.messege
                    }

                    is MviSingleState.RequestSend -> {}
                    is MviSingleState.RequestSuccess -> {}
                    is MviSingleState.ToastState -> {}
                }
            }
        }

        // A null or empty list always shows the error view instead of the goods, whatever the load
        // state says.
        if (!dataList.isNullOrEmpty()) {
            GoodsContent(
                showSelectAll = isEdit,
                dataList = dataList,
                state = vm.state.collectAsState().value,
                isSend = vm.isSend.collectAsState().value,
                changeSelectAll = { vm.checkSelectAll() },
                chatClick = {},
                deliveryClick = {
                    if (vm.getShipment(isEdit).isEmpty()) {
                        // showSnackbar suspends, so it runs in the composition's scope. Either
                        // branch ends by leaving edit mode.
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar("请选择商品")
                        }
                    } else {
                        // The selection is taken from getShipment(isEdit) again here. The empty
                        // check above guarantees this call returns at least one item before the
                        // express screen opens.
                        EditOrderExpressAct.launchEditOrderExpress(
                            launcher,
                            context,
                            null,
                            vm.id.value,
                            vm.getShipment(isEdit)
                        )
                    }
                    isEdit = false
                }
            )
        } else {
            DefaultErrorContent(
                errorContentState = errorContentState,
                errorText = errorMessage,
                errorClick = {
                    vm.getOrderDetail()
                },
                reloadBtnText = when (errorContentState.errorType) {
                    // The empty state gets an empty reload label. Every other error type offers
                    // retry, which reloads the order detail.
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

    // Hosts the snackbar used for the "no goods selected" message.
    ToastContent(
        modifier = Modifier.fillMaxSize(), hostState = snackbarHostState
    )

    // System back goes through the same goBack as the top bar icon, so both exits behave the same.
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
    // Select-all lives only in this composable. After every row toggle it is replaced by what
    // changeSelectAll() returns, so the view model decides whether all rows now count as selected.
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
            // the list position rather than the item, and it resets when a row's slot leaves
            // composition.
            itemsIndexed(dataList) { index, item ->
                //商品是否选中
                var checked by remember { mutableStateOf(false) }
                //发货数量
                var count by remember { mutableIntStateOf(0) }
                // A row shows as checked while select-all is on, whatever its own flag; turning
                // select-all off shows each row's own flag again.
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
                // Both the row and the radio button flip only the local select-all flag. The row
                // has no ripple because indication is null.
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

            // Takes the free width so the delivery button stays at the end, whether or not
            // select-all is shown.
            Spacer(modifier = Modifier.weight(1f))

            //发货按钮
            Text(
                text = "快递发货",
                modifier = Modifier
                    .widthIn(min = 77.dp)
                    .clickable { deliveryClick() }
                    .background(Color(0xFF73C36C), RoundedCornerShape(4.dp))
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }

    }
}
