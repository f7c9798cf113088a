/*
 * Lets the user edit an order's shipping details (a courier chosen on a separate picker screen, a
 * typed tracking number and a shipping store picked from a bottom sheet) and submits them through
 * the view model. onCreate keeps every form value in saveable Compose state and passes those
 * holders to topBarContent, which draws the rows and the submit button and writes back into them.
 * The store sheet is drawn in onCreate because it shares the picked index and the selection state.
 * The courier list and the store list are each fetched on first tap when still null, and the
 * picker or sheet opens only after its list is available. The companion offers two launcher
 * extensions that start this screen with different sets of intent extras.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.SellerStoreItem
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.ExpressItem
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.screen.PickerColumn
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.BottomSheetContent
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.widget.ToastUtil
import java.util.LinkedList
import kotlinx.coroutines.launch

/**
 * 编辑订单快递信息
 */
class EditOrderExpressAct : BaseActivity() {

    private val viewModel: EditOrderExpressViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank order id leaves nothing to submit, so the screen shows a toast and finishes; the
        // return keeps setContent from running on an activity that is already finishing.
        if (viewModel.orderId.isBlank()) {
            ToastUtil.showToast(this, "订单信息无效")
            finish()
            return
        }
        // Content is drawn behind the system bars, which is why the root modifier adds
        // navigationBarsPadding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val context = LocalContext.current
            val errorMsg = remember { mutableStateOf("") }
            val snackbarHostState = remember { SnackbarHostState() }

            // Keyed on the message text, so the effect restarts only when a different string is
            // assigned; assigning the same text again does not restart it.
            LaunchedEffect(errorMsg.value) {
                snackbarHostState.snackbarEffect(errorMsg)
            }
            val updateState = viewModel.updateState.stateFlow.collectAsState()
            // The loading dialog stays composed over the form for as long as the update state is
            // LOADING.
            if (updateState.value.state is UiState.LOADING) {
                LoadDialog()
            }
            val scrollState = rememberScrollState()
            val scope = rememberCoroutineScope()
            // Index of the last confirmed store in the picker; it seeds the sheet's temporary
            // index, so reopening the sheet starts at the previous choice.
            val hidePosition = rememberSaveable { mutableStateOf(0) }
            // holdStore keeps the chosen store's id for submitting and holdDepartment its title
            // for display; both start empty, so the row shows its placeholder until a store is
            // confirmed.
            val holdStore = rememberSaveable { mutableStateOf("") }
            val holdDepartment = rememberSaveable { mutableStateOf("") }
            // Courier id, courier name and tracking number start from the view model's values and
            // survive recreation through rememberSaveable; afterwards they change only through the
            // picker result and the text field.
            val holdExpressId = rememberSaveable {
                mutableStateOf(viewModel.expressId)
            }
            val holdOrderCom = rememberSaveable {
                mutableStateOf(viewModel.orderCome)
            }
            val holdOrderNum = rememberSaveable {
                mutableStateOf(viewModel.orderNum)
            }
            val sheetVisible = rememberSaveable { mutableStateOf(false) }
            val storeList = viewModel.sellerStoreList.collectAsState().value
            val expressList = viewModel.expressList.collectAsState().value
            val commonLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    // A result is applied only with RESULT_OK and a "state" extra of 1; a missing
                    // extra reads as 0 and is ignored.
                    if (it.resultCode == RESULT_OK) {
                        val intent = it.data
                        val state = intent?.getIntExtra("state", 0)
                        if (intent != null && state == 1) {
                            // From API 33 the typed getParcelableExtra overload is used, and older
                            // releases use the untyped one.
                            val select = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra("select", ExpressItem::class.java)
                            } else {
                                intent.getParcelableExtra<ExpressItem>("select")
                            }
                            // A missing "select" parcel sets both courier id and name to empty
                            // strings instead of keeping the previous values.
                            holdExpressId.value = select?.id.orEmpty()
                            holdOrderCom.value = select?.com.orEmpty()
                        }
                    }
                }
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color(0xFFFFFFFF)),
                title = "快递信息",
                titleBackgroundColor = Color(0xFFFFFFFF),
                titleTextColor = Color(0xFF333333),
                back = { finish() }) {
                // Each holder is passed as MutableState, so the form writes straight into state
                // owned by this composition.
                topBarContent(
                    scrollState,
                    this@EditOrderExpressAct,
                    storeList,
                    sheetVisible,
                    expressList,
                    commonLauncher,
                    context,
                    holdOrderNum,
                    holdStore,
                    holdDepartment,
                    errorMsg,
                    holdExpressId,
                    holdOrderCom
                )
            }

            // This block is composed only while the flag is set and the store list exists; leaving
            // it drops tempStatus, so a picker position that was never confirmed is forgotten.
            if (sheetVisible.value && storeList != null) {
                val tempStatus = remember { mutableStateOf(hidePosition.value) }
                val sheetState = rememberModalBottomSheetState()

                // Animates the sheet out and clears sheetVisible only if the sheet really ended
                // hidden; if the hide is cancelled while the sheet is still visible, the flag
                // stays true.
                fun dismissSheet() {
                    scope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            sheetVisible.value = false
                        }
                    }
                }

                // Commits the picker index only when that store has both an id and a title. With
                // three stores and index 2, the third store's id and title are stored and
                // hidePosition becomes 2. An index outside the list, or a store lacking either
                // field, keeps the earlier choice and sets an error message instead.
                fun confirmSheet() {
                    val store = storeList?.getOrNull(tempStatus.value)
                    val id = store?.id
                    val name = store?.title
                    if (id != null && name != null) {
                        hidePosition.value = tempStatus.value
                        holdStore.value = id
                        holdDepartment.value = name
                        dismissSheet()
                    } else {
                        errorMsg.value = "店铺信息异常"
                    }
                }

                BottomSheetContent(
                    title = "请选择店铺",
                    sheetState = sheetState,
                    rightText = "确定",
                    rightClick = { confirmSheet() },
                    onDismissRequest = {
                        scope.launch {
                            // Unlike dismissSheet, this path clears the flag right after hide
                            // returns, with no visibility check.
                            sheetState.hide()
                            sheetVisible.value = false
                        }
                    },
                    closeText = "取消",
                    onClose = { dismissSheet() }) {
                    // storeList is force-unwrapped here; the sheet is only reached when
                    // sheetVisible is true and the store list has loaded.
                    val selectItemList = LinkedList<Pair<Int, InformationItem>>().apply {
                        // Each picker entry pairs its list index with the store title, so the
                        // picker's value maps directly onto positions in storeList.
                        for (index in storeList!!.indices) {
                            add(
                                Pair(
                                    index,
                                    InformationItem(
                                        name = storeList[index].title
                                    )
                                )
                            )
                        }
                    }
                    HorizontalDivider(
                        color = Color(0xFFE4E4E4)
                    )
                    // The picker gets tempStatus as its value state, while hidePosition changes
                    // only in confirmSheet.
                    PickerColumn(
                        pairList = selectItemList,
                        focusColor = Color(0xFF3C3C3C),
                        unFocusColor = Color(0xFFB4B4B4),
                        itemHeight = 58.dp,
                        valueState = tempStatus
                    )
                }
            }
            // Hosts the snackbar that errorMsg drives through the effect above.
            ToastContent(
                modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState
            )
        }
    }

    /**
     * 快递公司（点开选择）、快递单号、发货店铺（点开底部选择）和提交按钮；提交成功后带 RESULT_OK 返回
     */
    @Composable
    private fun topBarContent(
        scrollState: ScrollState,
        activity: EditOrderExpressAct,
        storeList: List<SellerStoreItem>?,
        sheetVisible: MutableState<Boolean>,
        expressList: ArrayList<ExpressItem>?,
        commonLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        context: Context,
        holdOrderNum: MutableState<String>,
        holdStore: MutableState<String>,
        holdDepartment: MutableState<String>,
        errorMsg: MutableState<String>,
        holdExpressId: MutableState<String>,
        holdOrderCom: MutableState<String>
    ) {
        // The courier list goes to the picker under "expressList"; it is loaded on first use.
        fun selectExpress(list: ArrayList<ExpressItem>) {
            // Launched through commonLauncher, so the picker's result reaches the callback
            // registered in onCreate.
            commonLauncher.launch(Intent(context, EditOrderSelectExpressAct::class.java).apply {
                putParcelableArrayListExtra("expressList", list)
            })
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp)
        ) {
            // Shows the chosen courier name, or a placeholder while it is empty. When expressList
            // is still null, the list is loaded first and the picker opens from the success
            // callback; on failure the message, or an empty string when it is null, goes to
            // errorMsg.
            ExpressFormRow("快递公司", holdOrderCom.value.ifEmpty { "请选择快递公司" }) {
                if (expressList == null) {
                    viewModel.loadExpressList(
                        successCallback = { selectExpress(it) },
                        failCallback = { _, message, _ -> errorMsg.value = message.orEmpty() })
                } else {
                    selectExpress(expressList)
                }
            }
            OutlinedTextField(
                value = holdOrderNum.value,
                onValueChange = { holdOrderNum.value = it },
                label = { Text("快递单号") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            )
            // The sheet is opened only once the store list is there, as the sheet reads it.
            ExpressFormRow("发货店铺", holdDepartment.value.ifEmpty { "请选择店铺" }) {
                // Same lazy pattern as the courier row: a null store list is loaded and the sheet
                // opens from the success callback, otherwise the sheet opens at once.
                if (storeList == null) {
                    viewModel.loadSellerSTore(
                        successCallback = { sheetVisible.value = true },
                        failCallback = { _, message, _ -> errorMsg.value = message.orEmpty() })
                } else {
                    sheetVisible.value = true
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .clickable {
                        // Sends the order id, chosen courier id, typed number and chosen store id
                        // together with goodsArr and expId from the view model; no field is
                        // checked here before the call, so empty values are passed as they are.
                        // Success returns RESULT_OK to the caller and closes; failure shows the
                        // returned message, or a fallback text when it is null or empty.
                        viewModel.updateInfo(
                            viewModel.orderId,
                            holdExpressId.value,
                            holdOrderNum.value,
                            holdStore.value,
                            viewModel.goodsArr,
                            viewModel.expId,
                            successCallback = {
                                activity.setResult(RESULT_OK)
                                activity.finish()
                            },
                            failCallback = { _, message, _ -> errorMsg.value = message.orEmpty().ifEmpty { "提交失败" } })
                    },
                contentAlignment = Alignment.Center
            ) {
                // The gradient box fills the parent and the label is drawn on top of it; the
                // parent's clip rounds both, and the parent handles the tap.
                Box(
                    Modifier
                        .background(Brush.linearGradient(listOf(Color(0xFF67C5FF), Color(0xFF609AFF))))
                        .fillMaxSize()
                )
                Text(text = "确定", color = Color(0xFFFFFFFF), fontSize = 15.sp)
            }
        }
    }

    /**
     * Fixed 56dp row with a 90dp label column and the current value, followed by a divider; the
     * whole row area takes the tap, not only the text.
     */
    @Composable
    private fun ExpressFormRow(label: String, value: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = label, color = Color(0xFF333333), fontSize = 15.sp, modifier = Modifier.width(90.dp))
            Text(text = value, color = Color(0xFF666666), fontSize = 15.sp)
        }
        HorizontalDivider(color = Color(0xFFE4E4E4))
    }

    companion object {
        /**
         * Starts the screen for an order that already has shipping data, with orderState
         * defaulting to "1" and every value sent as a string extra.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchEditOrderExpress(
            context: Context,
            orderState: String = "1",
            orderId: String,
            expressId: String,
            orderCome: String,
            orderNum: String,
            expId: String,
        ) {
            // The courier id, courier name and number put here are extras only; this screen's
            // state holders take their start values from the view model.
            launch(Intent(context, EditOrderExpressAct::class.java).apply {
                putExtra("order_id", orderId)
                putExtra("order_state", orderState)
                putExtra("express_id", expressId)
                putExtra("order_come", orderCome)
                putExtra("order_num", orderNum)
                putExtra("exp_id", expId)
            })
        }

        /**
         * Starts the screen with only the order id, an order state defaulting to "2" and
         * goods_arr; none of the courier, number or exp id extras are put, unlike the first
         * overload. The required goodsArr argument is what selects this overload over the first
         * one.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.launchEditOrderExpress(
            context: Context,
            orderState: String = "2",
            orderId: String,
            goodsArr: String,
        ) {
            launch(Intent(context, EditOrderExpressAct::class.java).apply {
                putExtra("order_id", orderId)
                putExtra("order_state", orderState)
                putExtra("goods_arr", goodsArr)
            })
        }
    }
}
