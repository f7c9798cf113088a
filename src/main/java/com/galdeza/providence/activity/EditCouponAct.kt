/*
 * Shows a full-screen form for creating or editing one coupon and reports the outcome to the
 * calling screen as an activity result. EditCouponAct seeds Compose state from the view model's
 * resetData, turning backend strings such as second timestamps and decimal amounts into editable
 * values. It also hosts the date pickers, goods picker, delete dialog, loading dialog and
 * snackbar. EditCouponActBody lays out the fields and, on submit, converts that state back into
 * backend strings for updateInfo. The goods selection lives in CouponSelectGoodsViewModel, which
 * both the form row and SelectGoodsBottomSheet read, so a pick in the sheet reaches the form
 * without callbacks.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.CouponBean
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.screen.BirthdayBottomSheet
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.screen.SelectGoodsBottomSheet
import com.galdeza.providence.viewmodel.CouponSelectGoodsViewModel
import com.galdeza.providence.viewmodel.EditCouponViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import com.galdeza.ui.widget.ToastUtil

/**
 * Whether this screen creates or edits a coupon depends only on whether resetData carries an id.
 */
class EditCouponAct : BaseActivity() {
    /**
     * Internal rather than private so the top-level EditCouponActBody, which receives the
     * activity, can call updateInfo on it.
     */
    internal val viewModel by viewModels<EditCouponViewModel>()
    /**
     * Activity-scoped, so the goods picked in SelectGoodsBottomSheet survive configuration changes
     * and feed the goods row.
     */
    private val couponSelectGoodsViewModel by viewModels<CouponSelectGoodsViewModel>()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing is switched on here; navigationBarsPadding on the top bar then
        // keeps the submit button above the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // When resetData already has an id and nothing is selected yet, the coupon's existing goods are put into the shared
        // selection before the UI reads selectItem. This way the "单个商品" row shows the linked goods
        // without the sheet being opened. New coupons have no id and start with an empty
        // selection.
        if (viewModel.resetData.id != null && couponSelectGoodsViewModel.selectItem.value == null) {
            // The null check above stops a selection made before recreation from being replaced by
            // the stored goods.
            couponSelectGoodsViewModel.saveSelectItem(
                RelevanceGoodsDataBean(
                    title = viewModel.resetData.goods_title,
                    id = viewModel.resetData.goods_id?.toString()
                )
            )
        }
        // Everything remembered below is local to this content; only the two view models outlive
        // it.
        setContent {
            LightStatusBars(
                lightStatusBars = true
            )
            val scrollState = rememberScrollState()
            // Snackbar text, held with plain remember, so a pending message is dropped on
            // recreation.
            val showToast = remember { mutableStateOf("") }
            // Every field below is derived once from this initial coupon; later edits live only in
            // those separate states until submit.
            val couponData = rememberSaveable { mutableStateOf(viewModel.resetData) }
            val isDeleteCoupon = rememberSaveable { mutableStateOf(false) }
            // The picker flags are saveable, so an open sheet is shown again after recreation.
            val showStartPicker = rememberSaveable { mutableStateOf(false) }
            val showEndPicker = rememberSaveable { mutableStateOf(false) }
            val isSelectGoods = rememberSaveable { mutableStateOf(false) }
            val snackbarState = remember { SnackbarHostState() }
            val couponName = rememberSaveable { mutableStateOf(couponData.value.id ?: "") }
            val couponTitle = rememberSaveable { mutableStateOf(couponData.value.title ?: "") }
            // Amounts arrive as decimal strings and are truncated to whole yuan, e.g. "99.50"
            // becomes 99.5 and then 99; a string that doesn't parse leaves the field empty.
            val couponNumber = rememberSaveable { mutableStateOf(couponData.value.filled?.toDoubleOrNull()?.toInt()) }
            val couponValue = rememberSaveable { mutableStateOf(couponData.value.discount?.toDoubleOrNull()?.toInt()) }
            // The count is kept as the raw text the user types; a missing num shows as an empty
            // field.
            val couponTotalNumber =
                rememberSaveable { mutableStateOf((couponData.value.num ?: "").toString()) }
            // Backend times are in seconds, while the form keeps milliseconds for DateTimeUtils,
            // e.g. "1000" becomes 1000000.
            val couponStartDate =
                rememberSaveable {
                    mutableStateOf<Long?>(
                        couponData.value.starttime?.toLongOrNull()?.times(
                            1000
                        )
                    )
                }
            val couponEndDate =
                rememberSaveable {
                    mutableStateOf<Long?>(
                        couponData.value.endtime?.toLongOrNull()?.times(
                            1000
                        )
                    )
                }
            // Positions matter: index 0 means shop-wide, index 1 means one goods item, and submit
            // relies on that order.
            val applyRangeText = remember { listOf("店铺全场", "单个商品") }
            // goods_id null or "0" starts on shop-wide; any other id starts on single goods.
            val applyCheckedItem =
                rememberSaveable { mutableStateOf(if ((couponData.value.goods_id ?: "0") == "0") 0 else 1) }
            // Collected on every recomposition, so a pick in SelectGoodsBottomSheet updates the
            // goods row at once.
            val selectItem =
                couponSelectGoodsViewModel.selectItem.collectAsState().value
            val receiveStatusText = remember { listOf("正常", "冻结") }
            // Backend state 2 maps to index 1 (冻结); 1, null or any other value maps to index 0,
            // which submit writes back as 1.
            val receiveStatusCheckedItem =
                rememberSaveable { mutableStateOf(if (couponData.value.state == 2) 1 else 0) }
            val receiveTypeText = remember { listOf("不限", "限一次") }
            // Same 1/2 mapping as the status: receive_number 2 is index 1 (限一次), anything else
            // index 0.
            val receiveTypeCheckedItem =
                rememberSaveable { mutableStateOf(if (couponData.value.receive_number == 2) 1 else 0) }
            // Only is_show 2 hides the coupon; null or any other value starts with the switch on.
            val isShowCoupon = rememberSaveable { mutableStateOf(couponData.value.is_show != 2) }
            // Fixed at first composition; it picks the button label and the success toast.
            val isCreateCoupon = rememberSaveable { mutableStateOf(couponData.value.id == null) }
            // Drives LoadDialog while updateState reports LOADING.
            val uiState = viewModel.updateState.stateFlow.collectAsState()
            // Relaunched whenever the message text changes, handing it to showToastSnackbar with
            // the shared snackbar state.
            LaunchedEffect(key1 = showToast.value) {
                showToastSnackbar(snackbarState, showToast)
            }
            // The title and the right-hand 删除 action both depend on whether the coupon already has
            // an id.
            val title = if (couponData.value.id == null) "发布优惠券" else "编辑优惠券"
            val rightDrawableText = if (couponData.value.id != null) "删除" else ""
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color(0xFFFFFFFF)),
                title = title,
                back = {
                    finish()
                },
                titleBackgroundColor = Color(0xFFFFFFFF),
                moreText = rightDrawableText,
                moreClick = {
                    isDeleteCoupon.value = true
                },
                moreTextColor = Color(0xFF333333),
                moreTextShowBackground = false
            ) {
                // The state holders themselves are passed, so the body writes edits straight into
                // the states remembered here.
                EditCouponActBody(
                    scrollState,
                    couponTitle,
                    couponTotalNumber,
                    isCreateCoupon,
                    showStartPicker,
                    showEndPicker,
                    applyRangeText,
                    applyCheckedItem,
                    selectItem,
                    isSelectGoods,
                    receiveStatusText,
                    receiveStatusCheckedItem,
                    receiveTypeText,
                    receiveTypeCheckedItem,
                    isShowCoupon,
                    couponNumber,
                    couponValue,
                    showToast,
                    couponStartDate,
                    couponEndDate,
                    this@EditCouponAct,
                    couponData
                )
            }
            // Drawn after the top bar, so the dialog sits above the form.
            if (uiState.value.state is UiState.LOADING) {
                LoadDialog()
            }
            // dateCrex falls back to AppConfig.defDateString when no start date is set or
            // formatting yields null, so the sheet always opens on some date.
            if (showStartPicker.value) {
                val dateCrex = couponStartDate.value?.let {
                    DateTimeUtils.longToString(
                        it
                    ) ?: AppConfig.defDateString
                } ?: AppConfig.defDateString
                BirthdayBottomSheet(
                    title = "请选择日期",
                    birthday = dateCrex,
                    goBack = {
                        showStartPicker.value = false
                    },
                    rightClick = {
                        couponStartDate.value =
                            DateTimeUtils.stringToLong(
                                it.ifBlank {
                                    // A blank pick from the sheet is stored as the default date
                                    // instead of being parsed.
                                    AppConfig.defDateString
                                }, false
                            )
                        showStartPicker.value = false
                    }
                )
            }
            // Same flow as the start picker, but it writes couponEndDate.
            if (showEndPicker.value) {
                val dateCrex = couponEndDate.value?.let {
                    DateTimeUtils.longToString(
                        it
                    ) ?: AppConfig.defDateString
                } ?: AppConfig.defDateString
                BirthdayBottomSheet(
                    title = "请选择日期",
                    birthday = dateCrex,
                    goBack = {
                        showEndPicker.value = false
                    },
                    rightClick = {
                        couponEndDate.value =
                            DateTimeUtils.stringToLong(
                                it.ifBlank {
                                    AppConfig.defDateString
                                }, false
                            )
                        showEndPicker.value = false
                    }
                )
            }
            // Remembered outside the if, so the list's scroll state persists across openings of
            // the goods sheet.
            val swipeLazyColumnState = rememberSwipeLazyColumnState()
            if (isSelectGoods.value) {
                // The picked goods are written into couponSelectGoodsViewModel, so this sheet
                // needs only onBack to close.
                SelectGoodsBottomSheet(
                    couponSelectGoodsViewModel = couponSelectGoodsViewModel,
                    title = "请选择您要优惠的商品",
                    swipeLazyColumnState = swipeLazyColumnState,
                    selectable = true,
                    onBack = { isSelectGoods.value = false },
                )
            }
            if (isDeleteCoupon.value) {
                // onConfirm closes the dialog right after calling delCoupon, whatever the outcome;
                // a failure message reaches the snackbar through showToast.
                CustomDialogWithTwoBtn(
                    title = "提示",
                    content = "确认是否要删除此商品?",
                    onCancel = {
                        isDeleteCoupon.value = false
                    },
                    onConfirm = {
                        viewModel.delCoupon(
                            couponData.value.id?.toString() ?: "",
                            {
                                ToastUtil.showToast(this@EditCouponAct, "优惠券删除成功")
                                val resultIntent = Intent()
                                // 添加需要返回的数据
                                resultIntent.putExtra("state", 2)
                                // This returns the coupon as it was loaded; state 2 marks a
                                // delete, versus state 1 for a save.
                                resultIntent.putExtra("data", viewModel.resetData)
                                // 设置返回结果
                                setResult(Activity.RESULT_OK, resultIntent)
                                finish()
                            },
                            { _, message, _ ->
                                showToast.value = message.toString()
                            }
                        )
                        isDeleteCoupon.value = false
                    },
                    onDismiss = {
                        isDeleteCoupon.value = false
                    }
                )
            }
            // Hosts the snackbar that showToastSnackbar fills.
            ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarState)
        }
    }

}

/**
 * 优惠券表单：名称、满减金额、发放总量、有效期、适用范围（店铺全场或单个商品）、领取状态、领取限制、是否显示，底部提交
 */
@Composable
private fun EditCouponActBody(
    scrollState: ScrollState,
    couponTitle: MutableState<String>,
    couponTotalNumber: MutableState<String>,
    isCreateCoupon: MutableState<Boolean>,
    showStartPicker: MutableState<Boolean>,
    showEndPicker: MutableState<Boolean>,
    applyRangeText: List<String>,
    applyCheckedItem: MutableState<Int>,
    selectItem: RelevanceGoodsDataBean?,
    isSelectGoods: MutableState<Boolean>,
    receiveStatusText: List<String>,
    receiveStatusCheckedItem: MutableState<Int>,
    receiveTypeText: List<String>,
    receiveTypeCheckedItem: MutableState<Int>,
    isShowCoupon: MutableState<Boolean>,
    couponNumber: MutableState<Int?>,
    couponValue: MutableState<Int?>,
    showToast: MutableState<String>,
    couponStartDate: MutableState<Long?>,
    couponEndDate: MutableState<Long?>,
    activity: EditCouponAct,
    couponData: MutableState<CouponBean>
) {
    // The scrolling fields take the remaining height through weight, so the submit button stays
    // pinned beneath them.
    Column(Modifier.fillMaxSize()) {
        Column(Modifier.weight(1f).verticalScroll(scrollState)) {
            EditCouponTextRow("优惠券名称", couponTitle.value, "请输入优惠券名称") { couponTitle.value = it }
            // Numeric fields store parsed Ints, so text that doesn't parse clears the field:
            // typing "12a" gives null and the row shows empty, while "012" is shown again as "12".
            EditCouponTextRow("满（元）", couponNumber.value?.toString() ?: "", "请输入使用门槛", KeyboardType.Number) {
                couponNumber.value = it.toIntOrNull()
            }
            EditCouponTextRow("减（元）", couponValue.value?.toString() ?: "", "请输入优惠金额", KeyboardType.Number) {
                couponValue.value = it.toIntOrNull()
            }
            // Kept as raw text, unlike the amount fields; it is only parsed when building the
            // returned coupon.
            EditCouponTextRow("发放总量", couponTotalNumber.value, "请输入发放总量", KeyboardType.Number) { couponTotalNumber.value = it }
            // Shows 请选择 until a date is picked; tapping opens the sheet hosted by the activity.
            EditCouponClickRow("开始时间", couponStartDate.value?.let { DateTimeUtils.longToString(it) } ?: "请选择") {
                showStartPicker.value = true
            }
            EditCouponClickRow("结束时间", couponEndDate.value?.let { DateTimeUtils.longToString(it) } ?: "请选择") {
                showEndPicker.value = true
            }
            EditCouponRadioRow("适用范围", applyRangeText, applyCheckedItem)
            // The goods row appears only for the single-goods range; switching back to shop-wide
            // leaves the selection in the view model.
            if (applyCheckedItem.value == 1) {
                EditCouponClickRow("选择商品", selectItem?.title ?: "请选择") { isSelectGoods.value = true }
            }
            EditCouponRadioRow("领取状态", receiveStatusText, receiveStatusCheckedItem)
            EditCouponRadioRow("领取限制", receiveTypeText, receiveTypeCheckedItem)
            Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("是否显示", Modifier.weight(1f), color = Color(0xFF333333), fontSize = 15.sp)
                Switch(checked = isShowCoupon.value, onCheckedChange = { isShowCoupon.value = it })
            }
        }
        // On submit, radio index 1 is sent as "2" and index 0 as "1"; single-goods range with
        // nothing picked sends an empty goods id, while shop-wide sends "0".
        Text(
            if (isCreateCoupon.value) "发布" else "保存",
            Modifier.fillMaxWidth().background(Color(0xFFFD862E)).clickable {
                // Times go to the backend in seconds, as they came from it.
                activity.viewModel.updateInfo(
                    couponData.value.id,
                    couponTitle.value,
                    couponNumber.value?.toString() ?: "",
                    couponValue.value?.toString() ?: "",
                    couponStartDate.value?.div(1000)?.toString() ?: "",
                    couponEndDate.value?.div(1000)?.toString() ?: "",
                    if (receiveStatusCheckedItem.value == 1) "2" else "1",
                    if (isShowCoupon.value) "1" else "2",
                    if (receiveTypeCheckedItem.value == 1) "2" else "1",
                    couponTotalNumber.value,
                    if (applyCheckedItem.value == 1) selectItem?.id ?: "" else "0",
                    {
                        // The first callback shows this toast and returns the result; the second
                        // puts its message into showToast for the snackbar.
                        ToastUtil.showToast(activity, if (isCreateCoupon.value) "优惠券发布成功" else "优惠券保存成功")
                        // state 1 hands the saved coupon back, so the list can update its entry.
                        val saved = couponData.value.copy(
                            title = couponTitle.value,
                            filled = couponNumber.value?.toString(),
                            discount = couponValue.value?.toString(),
                            num = couponTotalNumber.value.toIntOrNull(),
                            starttime = couponStartDate.value?.div(1000)?.toString(),
                            endtime = couponEndDate.value?.div(1000)?.toString(),
                            state = if (receiveStatusCheckedItem.value == 1) 2 else 1,
                            is_show = if (isShowCoupon.value) 1 else 2,
                            receive_number = if (receiveTypeCheckedItem.value == 1) 2 else 1,
                            goods_id = if (applyCheckedItem.value == 1) selectItem?.id else "0",
                            goods_title = if (applyCheckedItem.value == 1) selectItem?.title else null
                        )
                        // The caller receives the coupon with the edited values, already converted
                        // back to backend units, under "data".
                        activity.setResult(Activity.RESULT_OK, Intent().putExtra("state", 1).putExtra("data", saved))
                        activity.finish()
                    },
                    { _, message, _ -> showToast.value = message }
                )
            }.padding(vertical = 15.dp),
            color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center
        )
    }
}

/**
 * The label column is a fixed 90 dp so all rows line up; the field takes the remaining width, and
 * a divider follows.
 */
@Composable
private fun EditCouponTextRow(
    title: String, value: String, hint: String, keyboardType: KeyboardType = KeyboardType.Text, onValueChange: (String) -> Unit
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.width(90.dp), color = Color(0xFF333333), fontSize = 15.sp)
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            placeholder = { Text(hint, fontSize = 15.sp) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            colors = shopTextFieldColors()
        )
    }
    Line()
}

@Composable
private fun EditCouponClickRow(title: String, value: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole row, padding included, is the click target.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 15.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, Modifier.width(90.dp), color = Color(0xFF333333), fontSize = 15.sp)
        Text(value, Modifier.weight(1f), color = Color(0xFF999999), fontSize = 15.sp, textAlign = TextAlign.End)
    }
    Line()
}

@Composable
private fun EditCouponRadioRow(title: String, texts: List<String>, checked: MutableState<Int>) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.width(90.dp), color = Color(0xFF333333), fontSize = 15.sp)
        texts.forEachIndexed { index, text ->
            RadioButton(
                selected = checked.value == index,
                onClick = { checked.value = index },
                colors = RadioButtonDefaults.colors(selectedColor = Color(0xFFFD862E))
            )
            Text(text, color = Color(0xFF666666), fontSize = 14.sp)
        }
    }
    Line()
}
