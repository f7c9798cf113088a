package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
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

class EditCouponAct : BaseActivity() {
    private val viewModel by viewModels<EditCouponViewModel>()
    private val couponSelectGoodsViewModel by viewModels<CouponSelectGoodsViewModel>()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // When resetData already has an id, the coupon's existing goods are put into the shared
        // selection before the UI reads selectItem. This way the "单个商品" row shows the linked goods
        // without the sheet being opened. New coupons have no id and start with an empty
        // selection.
        if (viewModel.resetData.id != null) {
            couponSelectGoodsViewModel.saveSelectItem(
                RelevanceGoodsDataBean(
                    goodsTitle = viewModel.resetData.goods_title,
                    goodsId = viewModel.resetData.goods_id?.toString()
                )
            )
        }
        setContent {
            LightStatusBars(
                isLight = true
            )
            val scrollState = rememberScrollState()
            val showToast = remember { mutableStateOf("") }
            val couponData = rememberSaveable { mutableStateOf(viewModel.resetData) }
            val isDeleteCoupon = rememberSaveable { mutableStateOf(false) }
            val showStartPicker = rememberSaveable { mutableStateOf(false) }
            val showEndPicker = rememberSaveable { mutableStateOf(false) }
            val isSelectGoods = rememberSaveable { mutableStateOf(false) }
            val snackbarState = remember { SnackbarHostState() }
            // This holds the id, not a name. A new coupon starts with an empty string here.
            val couponName = rememberSaveable { mutableStateOf(couponData.value.id ?: "") }
            val couponTitle = rememberSaveable { mutableStateOf(couponData.value.title ?: "") }
            val couponNumber = rememberSaveable { mutableStateOf(couponData.value.filled?.toInt()) }
            val couponValue = rememberSaveable { mutableStateOf(couponData.value.discount?.toInt()) }
            val couponTotalNumber =
                rememberSaveable { mutableStateOf((couponData.value.num ?: "").toString()) }
            val couponStartDate =
                rememberSaveable {
                    // starttime is held in seconds, while the pickers and DateTimeUtils work in
                    // milliseconds, so it is scaled by 1000 here. A starttime of 1700000000
                    // becomes 1700000000000; null stays null, so the picker falls back to the
                    // default date.
                    mutableStateOf<Long?>(
                        couponData.value.starttime?.times(
                            1000
                        )
                    )
                }
            val couponEndDate =
                rememberSaveable {
                    // endtime is scaled from seconds to milliseconds the same way as the start
                    // date, and null stays null.
                    mutableStateOf<Long?>(
                        couponData.value.endtime?.times(
                            1000
                        )
                    )
                }
            val applyRangeText = remember { listOf("店铺全场", "单个商品") }
            val applyCheckedItem =
                rememberSaveable { mutableStateOf(if ((couponData.value.goods_id ?: 0) == 0) 0 else 1) }
            val selectItem =
                couponSelectGoodsViewModel.selectItem.collectAsState().value
            val receiveStatusText = remember { listOf("正常", "冻结") }
            val receiveStatusCheckedItem =
                rememberSaveable { mutableStateOf(if (couponData.value.state == 2) 1 else 0) }
            val receiveTypeText = remember { listOf("不限", "限一次") }
            val receiveTypeCheckedItem =
                rememberSaveable { mutableStateOf(if (couponData.value.receive_number == 2) 1 else 0) }
            // is_show hides the coupon only when it equals 2, so null and 1 both show it.
            val isShowCoupon = rememberSaveable { mutableStateOf(couponData.value.is_show != 2) }
            // A null id marks a new coupon. The same test picks the title and hides the delete
            // action.
            val isCreateCoupon = rememberSaveable { mutableStateOf(couponData.value.id == null) }
            val uiState = viewModel.updateState.stateFlow.collectAsState()
            // The effect is keyed on the message text, so setting the same message twice in a row
            // does not show a second snackbar.
            LaunchedEffect(key1 = showToast.value) {
                snackbarState.showSnackbarItem(showToast.value)
            }
            val title = if (couponData.value.id == null) "发布优惠券" else "编辑优惠券"
            val rightDrawableText = if (couponData.value.id != null) "删除" else ""
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color(0xFFFFFFFF)),
                title = title,
                onBack = {
                    finish()
                },
                backgroundColor = Color(0xFFFFFFFF),
                rightDrawableText = rightDrawableText,
                onRightDrawwableTextClick = {
                    isDeleteCoupon.value = true
                },
                rightDrawableTextColor = Color(0xFF333333)
            ) {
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
            // The loading dialog follows updateState and covers the screen while a request is in
            // flight.
            if (uiState.value.state is UiState.LOADING) {
                LoadDialog()
            }
            if (showStartPicker.value) {
                // A null date or an unparsable long both fall back to AppConfig.defDateString, so
                // the picker always opens on a valid date.
                val dateCrex = couponStartDate.value?.let {
                    DateTimeUtils.longToString(
                        it
                    ) ?: AppConfig.defDateString
                } ?: AppConfig.defDateString
                BirthdayBottomSheet(
                    title = "请选择日期",
                    visibleCount = 5,
                    dateCrex = dateCrex,
                    onDismiss = {
                        showStartPicker.value = false
                    },
                    onConfirmClick = {
                        couponStartDate.value =
                            DateTimeUtils.stringToLong(
                                it.ifBlank {
                                    // A blank pick is replaced by the default date before parsing,
                                    // so the start date never becomes null through the picker.
                                    AppConfig.defDateString
                                }, false
                            )
                        showStartPicker.value = false
                    }
                )
            }
            if (showEndPicker.value) {
                val dateCrex = couponEndDate.value?.let {
                    DateTimeUtils.longToString(
                        it
                    ) ?: AppConfig.defDateString
                } ?: AppConfig.defDateString
                BirthdayBottomSheet(
                    title = "请选择日期",
                    visibleCount = 5,
                    dateCrex = dateCrex,
                    onDismiss = {
                        showEndPicker.value = false
                    },
                    onConfirmClick = {
                        couponEndDate.value =
                            DateTimeUtils.stringToLong(
                                it.ifBlank {
                                    // This uses the same blank fallback as the start picker.
                                    AppConfig.defDateString
                                }, false
                            )
                        showEndPicker.value = false
                    }
                )
            }
            // The list state is remembered outside the if, so it survives the sheet closing and
            // reopening.
            val swipeLazyColumnState = rememberSwipeLazyColumnState()
            if (isSelectGoods.value) {
                SelectGoodsBottomSheet(
                    title = "请选择您要优惠的商品",
                    state = swipeLazyColumnState,
                    isSingleSelect = true,
                    onDismiss = { isSelectGoods.value = false },
                )
            }
            if (isDeleteCoupon.value) {
                CustomDialogWithTwoBtn(
                    titleText = "提示",
                    contentText = "确认是否要删除此商品?",
                    onLeftBtnClick = {
                        isDeleteCoupon.value = false
                    },
                    onRightBtnClick = {
                        viewModel.delCoupon(
                            couponData.value.id?.toString() ?: "",
                            {
                                // This runs only from the success callback of delCoupon.
                                ToastUtil.showToast(this@EditCouponAct, "优惠券删除成功")
                                val resultIntent = Intent()
                                // 添加需要返回的数据
                                resultIntent.putExtra("state", 2)
                                // The delete result carries state 2 and the coupon as loaded, so
                                // the caller can drop that entry from its list.
                                resultIntent.putExtra("data", viewModel.resetData)
                                // 设置返回结果
                                setResult(Activity.RESULT_OK, resultIntent)
                                // The activity finishes only on success. On failure the message
                                // goes to the snackbar and the screen stays open.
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
            ToastContent(modifier = Modifier.fillMaxSize(), state = snackbarState)
        }
    }

}
