/*
 * Renders the order detail and refund detail pages and wires their buttons to activities and
 * repository calls. OrderDesScreen reads the page type and the loaded beans from
 * OrderDesViewModel. It turns the goods-detail request state into an error-view type, then shows
 * either an error view or OrderDetailContent or RefundDetailContent. Each content composable
 * rewrites remembered MutableState on every composition from the bean's state codes, and that
 * state picks the header images, the status text and which action buttons appear. Order buttons
 * run orderBtnClick, which opens activities through a shared result launcher. Refund decisions go
 * through launchRefundDetailSix or launchRefundDetailNine, which call the repository, then refresh
 * and show a snackbar.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.data.net.bean.RefundOrderListBean
import com.galdeza.providence.activity.GoodsDetailActivity
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.OrderDesViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.LoadingDialog
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.launch
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.providence.R
import com.galdeza.providence.activity.EditOrderAddressAct
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import com.galdeza.ui.components.CustomDialogWithTextFieldTwoBtn
import com.galdeza.ui.components.InlineContentText
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextDecoration
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.OrderDetail
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.activity.EditOrderExpressAct
import com.galdeza.providence.activity.ExpressDetailsAct
import com.galdeza.providence.activity.ExpressListAct
import com.galdeza.providence.activity.ExpressProgressAct
import com.galdeza.providence.activity.OrderDesAct
import com.galdeza.providence.activity.SelectShipmentAct
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.notifyOrder
import com.galdeza.providence.repository.orderRefundBackGoods
import com.galdeza.providence.repository.refundOrderCheck
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.AnimatedVisibilityScope
import kotlin.jvm.internal.Ref

// Order and refund detail screen: reads the page type and the loaded data, picks the error or
// content view, and lays out the top bar, toast, loading dialog and back handler.
@Composable
fun OrderDesScreen(orderDesViewModel: OrderDesViewModel, onBack: () -> Unit) {
    // Captured here so the goods-click callback can start GoodsDetailActivity from outside
    // composition.
    val context = LocalContext.current

    // This scope is tied to this composable. Retry requests and snackbar launches started in it
    // are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The screen's ToastContent uses this one host, and it is also passed into both content
    // composables, so messages raised anywhere on the page show in the same place.
    val snackbarHostState = remember { SnackbarHostState() }

    // The value "order" picks the order branch below, and every other value, "refund" included,
    // picks the refund branch. Only "order" and "refund" give a top bar title; anything else gives
    // an empty title.
    val pageType = orderDesViewModel.pageType.collectAsState().value

    // The state of the goods-detail request that runs after a goods line is tapped. It drives both
    // the error-view type chosen below and the LoadingDialog at the end.
    val GoodsDetailstate = orderDesViewModel.getGoodsDetailState.stateFlow.collectAsState()
    val errorContentState = rememberErrorContentState()
    // Read through errorMessageText and handed to DefaultErrorContent as its message in both
    // branches.
    val pageErrorMsg = remember { mutableStateOf("") }
    val pageError = remember { mutableStateOf(false) }


    // The when runs on every recomposition and maps the goods-detail UiState to an ErrorType.
    // LOADING maps to LOADING, ERROR to OTHER, EMPTY to EMPTY and UNCONNECTED to NETWORK, and each
    // of these marks pageError visible. Any other state resets the type to NONE and hides it. The
    // chosen type decides what DefaultErrorContent shows whenever a bean is still null.
    when (orderDetailState(GoodsDetailstate).state) {
        is UiState.LOADING -> {
            errorContentState.updateErrorType(ErrorType.LOADING)
            setErrorVisible(pageError, true)
        }

        is UiState.ERROR -> {
            errorContentState.updateErrorType(ErrorType.OTHER)
            setErrorVisible(pageError, true)
        }

        is UiState.EMPTY -> {
            errorContentState.updateErrorType(ErrorType.EMPTY)
            setErrorVisible(pageError, true)
        }

        is UiState.UNCONNECTED -> {
            errorContentState.updateErrorType(ErrorType.NETWORK)
            setErrorVisible(pageError, true)
        }

        else -> {
            errorContentState.updateErrorType(ErrorType.NONE)
            setErrorVisible(pageError, false)
        }
    }

    // The top bar takes the same onBack as the BackHandler below, so the bar's back arrow and the
    // system back key leave the screen the same way.
    TopBarContentView(
        modifier = Modifier.background(color = Color.White),
        title = when (pageType) {
            "order" -> "订单详情"
            "refund" -> "退款详情"
            else -> ""
        },
        titleBackgroundColor = Color.White,
        back = onBack
    ) {
        when (pageType) {
            "order" -> {
                // While orderDetailBean is still null, the error view is shown instead of content.
                // Its retry relaunches getPageData in the screen scope.
                if (orderDesViewModel.orderDetailBean.collectAsState().value == null) {
                    DefaultErrorContent(
                        errorContentState = errorContentState,
                        errorMsg = errorMessageText(pageErrorMsg),
                        retryString = when (errorContentState.errorType) {
                            // An EMPTY result gets no retry label. Every other error type gets the
                            // retry text.
                            ErrorType.EMPTY -> ""
                            else -> "重试"
                        },
                    ) {
                        coroutineScope.launch {
                            orderDesViewModel.getPageData()
                        }
                    }
                } else {
                    // The cast to OrderListBean relies on the null check just above. The goods
                    // callback asks the view model for goods detail and then either starts
                    // GoodsDetailActivity with the bean under the "goodsDetail" extra, or shows
                    // the error message as a snackbar. The two other callbacks reload page data
                    // and forward the needRefresh flag to setNeedToRefresh.
                    OrderDetailContent(
                        snackbarHostState,
                        orderDesViewModel.orderDetailBean.collectAsState().value as OrderListBean,
                        {
                            //进入商品详情
                            orderDesViewModel.getGoodsDetail(
                                it,
                                { goodsDetailBean ->
                                    context.start(
                                        GoodsDetailActivity::class.java
                                    ) {
                                        putExtra(
                                            "goodsDetail",
                                            goodsDetailBean
                                        )
                                    }
                                },
                                { _, msg, _ ->
                                    coroutineScope.launch { snackbarHostState.showSnackbar(msg) }
                                }
                            )
                        },
                        {
                            //重新获取订单详情数据
                            orderDesViewModel.getPageData()
                        }, { needRefresh ->
                            orderDesViewModel.setNeedToRefresh(needRefresh)
                        }
                    )
                }
            }

            else -> {
                // The refund branch follows the same pattern but waits on refundOrderListBean.
                if (orderDesViewModel.refundOrderListBean.collectAsState().value == null) {
                    DefaultErrorContent(
                        errorContentState = errorContentState,
                        errorMsg = errorMessageText(pageErrorMsg),
                        retryString = when (errorContentState.errorType) {
                            ErrorType.EMPTY -> ""
                            else -> "重试"
                        },
                    ) {
                        coroutineScope.launch {
                            orderDesViewModel.getPageData()
                        }
                    }
                } else {
                    // The type value is cast to String, so the view model's type flow must hold a
                    // non-null String by the time the refund bean is loaded. onBack is passed
                    // through, not the screen's own handler.
                    RefundDetailContent(
                        snackbarHostState,
                        orderDesViewModel.refundOrderListBean.collectAsState().value as RefundOrderListBean,
                        orderDesViewModel.type.collectAsState().value as String,
                        {
                            //重新获取订单详情数据
                            orderDesViewModel.getPageData()
                        }, onBack
                    )
                }
            }
        }
    }
    // Drawn after the top bar and filling the screen, so snackbars from any child appear over the
    // page content.
    ToastContent(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState
    )

    // The loading dialog covers the page only while a goods-detail request is in flight, that is,
    // after a goods line was tapped.
    if (GoodsDetailstate.value.state is UiState.LOADING) {
        LoadingDialog()
    }

    // Routes the system back action to the same callback the top bar uses.
    BackHandler(onBack = onBack)
}

/**
 * Reading value here inside composition subscribes the caller to later changes of the message.
 */
private fun errorMessageText(errorMsgState: MutableState<String>) =
    errorMsgState.value

/**
 * Unwraps the collected State so the when above can test the current UiState.
 */
private fun orderDetailState(GoodsDetailstate: State<MviState<UiState>>): MviState<UiState> = GoodsDetailstate.value

/**
 * Writes the visibility flag. It is called during composition, on every pass through the when
 * above.
 */
private fun setErrorVisible(pageError: MutableState<Boolean>, visible: Boolean) {
    pageError.value = visible
}

private fun orderDesScreenLambda3(state: MutableState<String>): String = state.value

private fun orderDesScreenLambda6(state: MutableState<Boolean>): Boolean = state.value

private fun orderDesScreenLambda7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Draws the order detail body. It derives the delivery mode, address texts, coupon visibility and
 * payment label from the bean, then a when on the order state code sets the header resources, the
 * status text, and the visibility, label and tag of the bottom buttons. The page is a scrolling
 * column with a pinned bottom bar. Any activity started through the shared launcher that returns
 * RESULT_OK reloads the page and raises the needRefresh flag.
 */
@Composable
fun OrderDetailContent(
    snackbarHostState: SnackbarHostState,
    orderListBean: OrderListBean,
    onGoodsClick: (String) -> Unit,
    refresh: () -> Unit,
    setNeedRefresh: (Boolean) -> Unit
) {
    // Handed to OrderDetailCopyButton so it can put the address fields on the clipboard.
    val manager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Set by the phone icon shown for pickup orders. The confirm dialog at the end of this
    // function reads it.
    val showPhoneDialog = remember { mutableStateOf(false) }
    // "1" = 物流配送, otherwise 自取
    val isDelivery = "1" == orderListBean.delivery
    // For pickup orders the name slot shows the fixed label "联系电话", and the line beneath it shows
    // user_phone instead of an address.
    val addressName = if (isDelivery) orderListBean.address_name ?: "" else "联系电话"
    val addressPhone = orderListBean.address_phone ?: ""
    val addressAddress = orderListBean.address_address ?: ""
    // A value of 0 means no resource. The header checks for 0 before painting a background or
    // drawing an icon.
    val bgRes = remember { mutableStateOf(0) }
    val iconRes = remember { mutableStateOf(0) }
    val stateText = remember { mutableStateOf("") }
    // Starts true. Only state codes "1" and "5" set it false, which hides the whole bottom bar.
    val showBottomBar = remember { mutableStateOf(true) }
    val showMessageButton = remember { mutableStateOf(true) }
    val messageText = remember { mutableStateOf("私信") }
    // The message button's tag is fixed. Unlike the other three buttons, its tag is not held in
    // state and the when below never rewrites it.
    val messageBtnTag = OrderBtnTag.BTN_STATE_SEND_MESSAGE
    val showRefundButton = remember { mutableStateOf(false) }
    val refundText = remember { mutableStateOf("退款详情") }
    // The when below rewrites these remembered values on every composition. For a state code
    // outside "1" to "6", the else branch writes nothing, so they keep their initial values or
    // whatever an earlier composition set.
    val refundBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    val showLeftButton = remember { mutableStateOf(false) }
    val leftButtonText = remember { mutableStateOf("拒绝退款") }
    val leftBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    val showRightButton = remember { mutableStateOf(false) }
    val rightButtonText = remember { mutableStateOf("同意退款") }
    val rightBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    val showEditAddress = remember { mutableStateOf(false) }
    val refundedFlag = remember { mutableStateOf(false) }
    // True if any of the three texts is non-empty. For pickup orders addressName is the fixed
    // label, so this is true. For a delivery order with all three fields null, it is false and the
    // copy button stays hidden.
    val hasAddress = addressName.isNotEmpty() || addressPhone.isNotEmpty() || addressAddress.isNotEmpty()
    val showDeliveryExtra = remember { mutableStateOf(false) }
    // This launcher is shared by the edit-address icon and the bottom-bar buttons. Only RESULT_OK
    // triggers a reload followed by setNeedRefresh(true). Any other result code is ignored.
    val activityResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            refresh()
            setNeedRefresh(true)
        }
    }
    val hasContent = !orderListBean.content.isNullOrEmpty()
    // The coupon rows show only when coupon_price is non-empty and not exactly "0.00". A value
    // such as "0" or "0.0" still shows them, because the match is on the text.
    val showCouponType = "0.00" != orderListBean.coupon_price && !orderListBean.coupon_price.isNullOrEmpty()
    val showCouponPrice = "0.00" != orderListBean.coupon_price && !orderListBean.coupon_price.isNullOrEmpty()
    // Maps the payment code to a label. An unknown or null code gives an empty label.
    val paymentText = when (orderListBean.payment) {
        "1" -> "支付宝"
        "2" -> "微信"
        "3" -> "银联"
        "4" -> "网家家支付"
        "5" -> "货到付款"
        else -> ""
    }
    // The order state code picks the header and the buttons. "1" and "5" hide the bottom bar. "2"
    // offers a shipping or pickup-notice action, or refund details. "3" and "4" offer logistics or
    // progress views. "6" shows only refund details.
    when (orderListBean.state) {
        "1" -> {
            bgRes.value = R.mipmap.bg_order_des_dfk
            iconRes.value = R.mipmap.ic_order_des_dfk
            stateText.value = "等待买家付款"
            showBottomBar.value = false
        }

        "2" -> {
            bgRes.value = R.mipmap.bg_order_des_dfh
            iconRes.value = R.mipmap.ic_order_des_dfh
            // In state "2", a delivery order with is_send "0" gets the partly-shipped text, and
            // any other is_send gets the waiting text. A pickup order gets the stocking text
            // regardless of is_send.
            stateText.value = if (isDelivery) {
                    if ("0" == orderListBean.is_send) "卖家部分已发货" else "等待卖家发货"
                } else "卖家备货中"
            // The right button carries the ship or notify action only when is_tui is neither "3"
            // nor "2". For those two values only the refund-details button shows.
            if ("3" != orderListBean.is_tui && "2" != orderListBean.is_tui) {
                showRefundButton.value = false
                showLeftButton.value = false
                showRightButton.value = true
                rightButtonText.value = if (isDelivery) "快递发货" else "通知自提"
                rightBtnState.value = if (isDelivery) OrderBtnTag.BTN_STATE_DELIVERY else OrderBtnTag.BTN_STATE_NOTICE
            } else {
                showRefundButton.value = true
                refundText.value = "退款详情"
                refundBtnState.value = OrderBtnTag.BTN_STATE_ALREADY_DELIVERY_REFUND_DES
                showLeftButton.value = false
                showRightButton.value = false
            }
            // Only state "2" sets this flag. No branch of the when sets it back to false.
            showEditAddress.value = true
        }

        "3" -> {
            bgRes.value = R.mipmap.bg_order_des_yfh
            iconRes.value = R.mipmap.ic_order_des_dfh
            // All goods count as sent only when is_send is "1". For example, a delivery order in
            // state "3" with is_send "0" shows the partly-shipped text, a left logistics button
            // and a right shipping button.
            val allSent = "1" == orderListBean.is_send
            stateText.value = if (isDelivery) {
                    if (allSent) "卖家已发货" else "卖家部分已发货"
                } else "备货完毕"
            // State "3" checks only is_tui "2" for the refund-details case. State "2" above also
            // treats "3" that way.
            if ("2" == orderListBean.is_tui) {
                showRefundButton.value = true
                refundText.value = "退款详情"
                refundBtnState.value = OrderBtnTag.BTN_STATE_ALREADY_DELIVERY_REFUND_DES
                showLeftButton.value = false
                showRightButton.value = false
            } else {
                showRefundButton.value = false
                showLeftButton.value = false
                if (allSent) {
                    showRightButton.value = true
                    rightButtonText.value = if (isDelivery) "物流详情" else "查看进度"
                    rightBtnState.value = if (isDelivery) OrderBtnTag.BTN_STATE_CHECK_LOGISTICS else OrderBtnTag.BTN_STATE_CHECK_PROGRESS
                } else {
                    showLeftButton.value = true
                    leftButtonText.value = if (isDelivery) "物流详情" else "查看进度"
                    leftBtnState.value = if (isDelivery) OrderBtnTag.BTN_STATE_CHECK_LOGISTICS else OrderBtnTag.BTN_STATE_CHECK_PROGRESS
                    showRightButton.value = true
                    rightButtonText.value = if (isDelivery) "快递发货" else "通知自提"
                    rightBtnState.value = if (isDelivery) OrderBtnTag.BTN_STATE_DELIVERY else OrderBtnTag.BTN_STATE_NOTICE
                }
            }
        }

        "4" -> {
            bgRes.value = R.mipmap.bg_order_des_jycg
            iconRes.value = R.mipmap.ic_order_des_jycg
            // State "4" reuses the state "3" buttons when all goods were sent: logistics for
            // delivery or progress for pickup, unless is_tui is "2".
            stateText.value = if (isDelivery) "交易成功" else "自取完毕"
            if ("2" == orderListBean.is_tui) {
                showRefundButton.value = true
                refundText.value = "退款详情"
                refundBtnState.value = OrderBtnTag.BTN_STATE_ALREADY_DELIVERY_REFUND_DES
                showLeftButton.value = false
                showRightButton.value = false
            } else {
                showRefundButton.value = false
                showLeftButton.value = false
                showRightButton.value = true
                rightButtonText.value = if (isDelivery) "物流详情" else "查看进度"
                rightBtnState.value = if (isDelivery) OrderBtnTag.BTN_STATE_CHECK_LOGISTICS else OrderBtnTag.BTN_STATE_CHECK_PROGRESS
            }
        }

        "5" -> {
            bgRes.value = R.mipmap.bg_order_des_jygb
            iconRes.value = R.mipmap.ic_order_des_jygb
            stateText.value = "交易关闭"
            showBottomBar.value = false
        }

        "6" -> {
            // State "6" uses the closed-order background from state "5" with the icon from states
            // "2" and "3", and offers only the refund-details button.
            bgRes.value = R.mipmap.bg_order_des_jygb
            iconRes.value = R.mipmap.ic_order_des_dfh
            stateText.value = "已退款"
            refundedFlag.value = false
            showRefundButton.value = true
            refundText.value = "退款详情"
            refundBtnState.value = OrderBtnTag.BTN_STATE_ALREADY_DELIVERY_REFUND_DES
            showLeftButton.value = false
            showRightButton.value = false
        }

        else -> {}
    }
    // The scrolling part takes weight 1f above a divider and the bottom bar, so the bar stays
    // pinned at the bottom while the content scrolls.
    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // 订单状态
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .then(
                        if (bgRes.value != 0) Modifier.paint(
                            painterResource(id = bgRes.value),
                            contentScale = ContentScale.FillBounds
                        ) else Modifier
                    )
                    .padding(start = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                if (iconRes.value != 0) {
                    Image(
                        painter = painterResource(id = iconRes.value),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                    )
                }
                Text(
                    text = stateText.value,
                    color = Color.White,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // 订单与配送信息
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(text = "订单编号: " + orderListBean.id, color = Color(0xFF222833), fontSize = 15.sp)
                // addtime is read as seconds and multiplied by 1000 before formatting. A null or
                // non-numeric value gives an empty time text.
                val addTimeText = if (orderListBean.addtime?.toLongOrNull() == null) {
                    ""
                } else {
                    DateTimeUtils.longToString(orderListBean.addtime?.toLongOrNull()!! * 1000)
                }
                Text(text = "下单时间: $addTimeText", color = Color(0xFF959595), fontSize = 12.sp)
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFE4E4E4)),
                )
                Text(text = "配送信息", color = Color(0xFF222833), fontSize = 15.sp)
                Text(text = if (isDelivery) "物流配送" else "自取", color = Color(0xFF959595), fontSize = 12.sp)
                // Shown only while showDeliveryExtra is true. It starts false and the state
                // mapping above does not write it.
                AnimatedVisibility(
                    visible = showDeliveryExtra.value,
                    content = { OrderDesDeliveryText() },
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(Color(0xFFE4E4E4)),
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = addressName,
                                modifier = Modifier.weight(1f),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.width(40.dp))
                            // Tapping the number dials straight away through callPhone. The icon
                            // next to it, shown only for pickup orders, asks for confirmation
                            // first.
                            Text(
                                text = addressPhone,
                                modifier = Modifier.clickable { callPhone(context, addressPhone) },
                                color = Color(0xFF4A90E2),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            AnimatedVisibility(visible = !isDelivery) {
                                IconButton(
                                    onClick = { showPhoneDialog.value = true },
                                    content = { OrderDesTelephoneIcon() },
                                )
                            }
                        }
                        // The second line shows the address for delivery orders and the buyer's
                        // user_phone for pickup orders.
                        Text(
                            text = if (isDelivery) addressAddress else orderListBean.user_phone ?: "",
                            color = Color(0xFF959595),
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                    Spacer(
                        modifier = Modifier
                            .height(30.dp)
                            .width(1.dp)
                            .background(Color(0xFFEAEAEA)),
                    )
                    // The copy button receives the enclosing AnimatedVisibilityScope as its first
                    // argument, together with the three address texts.
                    AnimatedVisibility(visible = hasAddress) {
                        OrderDetailCopyButton(
                            this,
                            manager,
                            addressName,
                            addressPhone,
                            addressAddress,
                            coroutineScope,
                            snackbarHostState
                        )
                    }
                    // 修改收货地址
                    AnimatedVisibility(visible = showEditAddress.value) {
                        // This passes the raw bean fields, not addressName, so a pickup order
                        // never sends the fixed label. The edit screen is started through the
                        // shared launcher, so an OK result reloads this page.
                        IconButton(
                            onClick = {
                                with(EditOrderAddressAct) { activityResultLauncher.launchEditOrderAddress(
                                    context,
                                    orderListBean.id ?: "",
                                    orderListBean.address_name ?: "",
                                    orderListBean.address_phone ?: "",
                                    orderListBean.address_address ?: ""
                                ) }
                            },
                            content = { Icon(Icons.Default.Edit, contentDescription = "", tint = Color(0xFF959595)) },
                        )
                    }
                }
                // 买家留言
                AnimatedVisibility(visible = hasContent) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(Color(0xFFE4E4E4)),
                        )
                        Text(text = "买家留言", color = Color(0xFF3A3A3A), fontSize = 14.sp)
                        Text(text = orderListBean.content ?: "", color = Color(0xFF959595), fontSize = 12.sp)
                    }
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color(0xFFF5F6F8)),
            )
            // 订单商品
            Column(modifier = Modifier.fillMaxWidth()) {
                // Each goods line gets a divider only between consecutive lines, never after the
                // last one. A null order_detail draws no lines at all.
                orderListBean.order_detail?.forEachIndexed { index, detail ->
                    OrderGoodsItem(orderListBean.state ?: "", detail, { onGoodsClick(it) })
                    if (index < orderListBean.order_detail!!.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(0.5.dp)
                                .fillMaxWidth()
                                .background(Color(0xFFE4E4E4))
                                .padding(horizontal = 25.dp),
                        )
                    }
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color(0xFFF5F6F8)),
            )
            // 支付方式
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "支付方式", color = Color(0xFF222833), fontSize = 15.sp)
                    Text(text = paymentText, color = Color(0xFF222833), fontSize = 15.sp)
                }
                AnimatedVisibility(
                    visible = false,
                    content = {},
                )
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color(0xFFF5F6F8)),
            )
            // 金额
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "商品总价", color = Color(0xFF222833), fontSize = 15.sp)
                    Text(
                        text = "¥ " + orderListBean.price?.toDouble().toString(),
                        color = Color(0xFFFF725C),
                        fontSize = 15.sp
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "运费", color = Color(0xFF222833), fontSize = 15.sp)
                    // An order without ems has no freight; pay_price is appended as-is, so a null
                    // value renders as the text "null".
                    Text(text = "+ ¥ " + (orderListBean.ems ?: "0.00"), color = Color(0xFFFF725C), fontSize = 15.sp)
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A coupon_type of "0" labels the discount as a shop coupon. Any other
                        // value labels it as a platform coupon.
                        AnimatedVisibility(visible = showCouponType) {
                            Text(
                                text = if ("0" == orderListBean.coupon_type) "店铺优惠" else "平台优惠",
                                color = Color(0xFF222833),
                                fontSize = 15.sp
                            )
                        }
                    }
                }
                AnimatedVisibility(visible = showCouponPrice) {
                    Text(
                        text = "- ¥ " + orderListBean.coupon_price,
                        color = Color(0xFFFF725C),
                        fontSize = 15.sp
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "实付金额: ", color = Color(0xFF222833), fontSize = 15.sp)
                    Text(text = "¥ " + orderListBean.pay_price, color = Color(0xFFFF725C), fontSize = 20.sp)
                }
            }
            // This weighted spacer fills any leftover height with the grey background when the
            // content is shorter than the screen.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .weight(1f)
                    .background(Color(0xFFF5F6F8)),
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFE1E1E1)),
        )
        // 底部按钮
        AnimatedVisibility(visible = showBottomBar.value) {
            // The flags, texts and tags are passed as MutableState, so the bar reads the values
            // the state mapping wrote in this same composition.
            OrderDetailContentBlock2(
                showMessageButton,
                messageText,
                context,
                messageBtnTag,
                coroutineScope,
                snackbarHostState,
                activityResultLauncher,
                orderListBean,
                refresh,
                showRefundButton,
                refundText,
                refundBtnState,
                showLeftButton,
                leftButtonText,
                leftBtnState,
                showRightButton,
                rightButtonText,
                rightBtnState
            )
        }
    }
    // onDismissRequest does nothing, so only confirm or cancel clears the flag and closes the
    // dialog.
    if (showPhoneDialog.value) {
        CustomDialogWithTwoBtn(
            "拨打电话",
            "是否拨打: $addressPhone",
            onDismissRequest = {},
            onConfirm = {
                callPhone(context, addressPhone)
                showPhoneDialog.value = false
            },
            onCancel = {
                showPhoneDialog.value = false
            },
        )
    }
}

// Body of a refund detail page: status header, refunded goods, refund info,
// the action buttons and their confirmation dialogs.
@Composable
fun RefundDetailContent(
    snackbarHostState: SnackbarHostState,
    refundOrderListBean: RefundOrderListBean,
    type: String,
    refresh: () -> Unit,
    onBack: () -> Unit
) {
    // Runs the refund decision requests started from the dialogs below. They are cancelled if this
    // content leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // For a refund of type "2", every goods line's num is overwritten with the refund's num,
    // changing the bean in place during composition. This check reads the bean's own type field,
    // not the type parameter, and it requires with_order_detail to be non-null.
    if (refundOrderListBean.type == "2") {
        (0 until refundOrderListBean.with_order_detail!!.size).map {
            refundOrderListBean.with_order_detail!![it].num = refundOrderListBean.num
        }
    }

    // Logistics count as present only when express is not blank and express_num is not empty. This
    // decides both the text and the arrow icon in the logistics row.
    val hasLogisticInfo = !refundOrderListBean.express.isNullOrBlank() && !refundOrderListBean.express_num.isNullOrEmpty()

    val refundState = refundOrderListBean.state
    // status is consulted only for refund state "2", where "1" keeps the reject and confirm
    // buttons available.
    val orderStatus = refundOrderListBean.status

    // Like the order view's state, these remembered values are rewritten during composition by the
    // when below. A state other than "1", "2", "3" or "5" leaves them as they were.
    var orderTitle by remember { mutableStateOf("") }
    var bg by remember { mutableStateOf(0) }
    var icon by remember { mutableStateOf(0) }
    var visibleTitle by remember { mutableStateOf(true) }
    var visibleInfo by remember { mutableStateOf(true) }
    var visibleDetail by remember { mutableStateOf(true) }
    var visibleAgreedTime by remember { mutableStateOf(true) }
    var agreedTime by remember { mutableStateOf(AnnotatedString("")) }
    var apply by remember { mutableStateOf(AnnotatedString("")) }
    var time by remember { mutableStateOf(AnnotatedString("")) }
    // Only state "2" sets this, and it adds the refund-time line after the application time.
    var visibleMoneyTime by remember { mutableStateOf(false) }
    var money by remember { mutableStateOf(AnnotatedString("")) }
    var reason by remember { mutableStateOf(AnnotatedString("")) }
    var visibleTopLine by remember { mutableStateOf(true) }
    var tag1 by remember { mutableStateOf("订单详情") }
    var btn1 by remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    var showRejectBtn by remember { mutableStateOf(false) }
    var rejectBtnText by remember { mutableStateOf("") }
    var btn2 by remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    var showConfirmBtn by remember { mutableStateOf(false) }
    var confirmBtnText by remember { mutableStateOf("") }
    var showRejectDialog by remember { mutableStateOf(false) }
    var showRefundDialog by remember { mutableStateOf(false) }
    var showAgreeDialog by remember { mutableStateOf(false) }

    // Refund state "1" is a pending application with both buttons. "2" is agreed, either awaiting
    // the refund or done. "3" is rejected. "5" is withdrawn by the user. States "3" and "5" set no
    // buttons in their own branch.
    when (refundState) {
        "1" -> {
            bg = R.mipmap.ic_refund_sqz_bg
            icon = R.mipmap.ic_refund_sqz
            orderTitle = "申请退款"
            visibleInfo = false
            visibleDetail = true
            visibleTitle = true
            visibleAgreedTime = false
            // Each timestamp is read as seconds and multiplied by 1000. A null or non-numeric
            // value falls back to 0L, which is then formatted by DateTimeUtils as time zero.
            time = spanText(key = "申请时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.addtime?.toLongOrNull() ?: 0L) * 1000))
            showRejectBtn = true
            rejectBtnText = "拒绝退款"
            showConfirmBtn = true
            // With tui_mode "1" (refund with return) the confirm label asks to wait for the
            // buyer's return. Every other mode shows the plain confirm-refund label.
            confirmBtnText = when(refundOrderListBean.tui_mode){
                "1" -> "同意等待买家寄回"
                else -> "确认退款"
            }
        }
        "2" -> {
            bg = R.mipmap.ic_refund_tysq_bg
            icon = R.mipmap.ic_refund_tysq
            visibleInfo = true
            visibleDetail = true
            apply = spanText(key = "退款申请: ", valueStr = "同意")
            reason = spanText(key = "原因: ", valueStr = refundOrderListBean.desc ?: "")
            time = spanText(key = "申请时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.addtime?.toLongOrNull() ?: 0L) * 1000))
            // With status "1" the agreed refund can still be confirmed or refused. Any other
            // status shows the success title and hides both buttons.
            if (orderStatus == "1") {
                orderTitle = "已同意申请"
                showRejectBtn = true
                rejectBtnText = "拒绝退款"
                showConfirmBtn = true
                confirmBtnText = "确认退款"
            } else {
                orderTitle = "退款成功"
                showRejectBtn = false
                showConfirmBtn = false
            }
            visibleMoneyTime = true
            agreedTime = spanText(key = "同意时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.statetime?.toLongOrNull() ?: 0L) * 1000))
            money = spanText(key = "退款时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.refundtime?.toLongOrNull() ?: 0L) * 1000))
        }
        "3" -> {
            bg = R.mipmap.ic_refund_jj_bg
            icon = R.mipmap.ic_order_des_jygb
            orderTitle = "已拒绝"
            visibleInfo = true
            visibleDetail = true
            apply = spanText(key = "退款申请: ", valueStr = "拒绝")
            reason = spanText(key = "原因: ", valueStr = refundOrderListBean.desc ?: "")
            time = spanText(key = "申请时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.addtime?.toLongOrNull() ?: 0L) * 1000))
            // In state "3" the rejection time is taken from refundtime, while state "2" takes its
            // agreed time from statetime.
            agreedTime = spanText(key = "拒绝时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.refundtime?.toLongOrNull() ?: 0L) * 1000))
            showRejectBtn = false
            showConfirmBtn = false
        }
        "5" -> {
            orderTitle = "用户撤销申请"
            visibleInfo = true
            visibleDetail = true
            apply = spanText(key = "退款申请: ", valueStr = "用户撤销申请")
            reason = spanText(key = "原因: ", valueStr = refundOrderListBean.desc ?: "")
            // The withdrawal time shows only when statetime is present and not "0". For example,
            // statetime "0" hides that line and its divider.
            visibleAgreedTime = !refundOrderListBean.statetime.isNullOrEmpty() && refundOrderListBean.statetime != "0"
            if (visibleAgreedTime) {
                agreedTime = spanText(key = "撤销时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.statetime?.toLongOrNull() ?: 0L) * 1000))
            }
            bg = R.mipmap.ic_refund_cx_bg
            icon = R.mipmap.ic_order_des_jygb
            time = spanText(key = "申请时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.addtime?.toLongOrNull() ?: 0L) * 1000))
        }
    }
    // tui_mode "1" labels the refund as refund with return, "2" as refund only, and anything else
    // gives an empty label.
    val refundType = if (refundOrderListBean.tui_mode == "1") "退款退货" else if (refundOrderListBean.tui_mode == "2") "仅退款" else ""

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .then(
                        if (bg != 0) Modifier.paint(
                            painter = painterResource(id = bg),
                            contentScale = ContentScale.FillBounds
                        ) else Modifier
                    )
                    .padding(start = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                if (icon != 0) {
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                }

                Text(
                    text = orderTitle,
                    color = Color.White,
                    fontSize = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Refund goods lines get no click callback, so they are not clickable. The
                // refund's own state code is passed, and OrderGoodsItem shows shipped counts only
                // when that code is "3".
                refundOrderListBean.with_order_detail?.forEachIndexed { i, it ->
                    OrderGoodsItem(
                        state = refundOrderListBean.state ?: "",
                        orderDetail = it
                    )
                    if (i < refundOrderListBean.with_order_detail!!.size - 1) {
                        Spacer(
                            modifier = Modifier
                                .height(0.5.dp)
                                .fillMaxWidth()
                                .background(Color(0xFFE4E4E4))
                                .padding(horizontal = 25.dp)
                        )
                    }
                }
            }
            AnimatedVisibility(
                true
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth()
                            .background(Color(0xFFF1F2F6))
                    )

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                    ) {

                        Text(
                            text = spanText(key = "用户: ", valueStr = refundOrderListBean.username ?: ""),
                            color = Color(0xFF746F6E),
                            fontSize = 15.sp,
                            modifier = Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )

                    }
                }
            }

            // The logistics row shows only for refunds with return (tui_mode "1"). It shows the
            // carrier and number, or a waiting message until the user fills them in.
            AnimatedVisibility(
                visible = refundOrderListBean.tui_mode == "1"
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(Color(0xFFF1F2F6))
                    )

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                    ) {
                        InlineContentText(
                            text = if(hasLogisticInfo) "快递公司: ${refundOrderListBean.express} 快递编号: ${refundOrderListBean.express_num}" else "等待用户填写快递单号",
                            style = TextStyle(
                                color = Color(0xFF746F6E),
                                fontSize = 15.sp
                            ),
                            drawableLocation = 0,
                            showRightDrawable = false,
                            showLeftDrawable = false,
                            maxLines = 1,
                            textModifier = Modifier.weight(1f)
                        )
                        if (hasLogisticInfo) {
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowRight,
                                contentDescription = "",
                                tint = Color(0xFF746F6E),
                            )
                        }
                    }
                }
            }

            AnimatedVisibility(
                visible = visibleInfo,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(Color(0xFFF1F2F6))
                    )

                    Text(
                        text = apply,
                        color = Color(0xFF746F6E),
                        fontSize = 15.sp,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
                    )

                    // The divider and the reason line appear only when desc is non-empty. The
                    // reason text itself is built only in states "2", "3" and "5".
                    if (refundOrderListBean.desc?.isNotEmpty() == true) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                                .height(0.5.dp)
                                .background(Color(0xFFE4E4E4))
                        )
                    }

                    if (refundOrderListBean.desc?.isNotEmpty() == true) {
                        Text(
                            text = reason,
                            color = Color(0xFF746F6E),
                            fontSize = 15.sp,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
                        )
                    }
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color(0xFFF1F2F6))
            )
            Text(
                text = spanText(key = "退款类型: ", valueStr = refundType),
                color = Color(0xFF746F6E),
                fontSize = 15.sp,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(0.5.dp)
                    .background(Color(0xFFE4E4E4))
            )
            Text(
                text = spanText(key = "退款ID: ", valueStr = refundOrderListBean.id ?: ""),
                color = Color(0xFF746F6E),
                fontSize = 15.sp,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(0.5.dp)
                    .background(Color(0xFFE4E4E4))
            )

            Text(
                text = spanText(key = "退款原因: ", valueStr = refundOrderListBean.title ?: ""),
                color = Color(0xFF746F6E),
                fontSize = 15.sp,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(0.5.dp)
                    .background(Color(0xFFE4E4E4))
            )
            Text(
                text = spanText(key = "退款金额: ", valueStr = "¥" + refundOrderListBean.price),
                color = Color(0xFF746F6E),
                fontSize = 15.sp,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .height(0.5.dp)
                    .background(Color(0xFFE4E4E4))
            )
            Text(
                text = spanText(key = "退款说明: ", valueStr = refundOrderListBean.content ?: ""),
                color = Color(0xFF746F6E),
                fontSize = 15.sp,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            )

            AnimatedVisibility(visible = visibleDetail) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(Color(0xFFF1F2F6))
                    )
                    // The agreed-time line is hidden in state "1", and in state "5" when there is
                    // no usable statetime. The dividers follow the same flags, so no line is left
                    // dangling.
                    if (visibleAgreedTime) {
                        Text(
                            text = agreedTime,
                            color = Color(0xFF746F6E),
                            fontSize = 15.sp,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
                        )
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                                .height(0.5.dp)
                                .background(Color(0xFFE4E4E4))
                        )
                    }

                    Text(
                        text = time,
                        color = Color(0xFF746F6E),
                        fontSize = 15.sp,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
                    )
                    if (visibleMoneyTime) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                                .height(0.5.dp)
                                .background(Color(0xFFE4E4E4))
                        )
                        Text(
                            text = money,
                            color = Color(0xFF746F6E),
                            fontSize = 15.sp,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
                        )
                    }
                }

            }
            // Images show only when img is a non-empty string. DynamicImage gets null sizes here,
            // so each image fills the width.
            AnimatedVisibility(visible = refundOrderListBean.img?.isNotEmpty() == true) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(Color(0xFFF1F2F6))
                    )
                    Text(text = "图片说明")

                    DynamicImage(refundOrderListBean.img, null,null)
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .weight(1f)
                    .background(Color(0xFFF1F2F6))
            )
        }

        // Bottom action bar with the reject / confirm buttons
        AnimatedVisibility(visible = visibleTopLine || showRejectBtn || showConfirmBtn) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showRejectBtn) {
                    Button(onClick = { showRejectDialog = true }) {
                        Text(text = rejectBtnText)
                    }
                }
                if (showConfirmBtn) {
                    // A pending application (state "1") that needs the goods returned (tui_mode
                    // "1") asks for agreement to wait for the return. Every other case asks for a
                    // direct refund. For example, state "2" with status "1" opens the refund
                    // dialog.
                    Button(onClick = {
                        if (refundOrderListBean.state == "1" && refundOrderListBean.tui_mode == "1") {
                            showAgreeDialog = true
                        } else {
                            showRefundDialog = true
                        }
                    }) {
                        Text(text = confirmBtnText)
                    }
                }
            }
        }

    }

    // The reject dialog collects a reason. Its confirm passes the entered text as `it`.
    if (showRejectDialog) {
        CustomDialogWithTextFieldTwoBtn(
            title = "拒绝原因",
            onCancel = { showRejectDialog = false },
            onConfirm = {

                if (it.isEmpty()) {
                    // The current snackbar is dismissed first, so the empty-reason message shows
                    // at once instead of queuing behind it.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    scope.launch {
                        snackbarHostState.showSnackbar("原因不能为空")
                    }
                } else {
                    // An empty reason keeps the dialog open. A non-empty one closes it and sends
                    // the refusal with it.
                    showRejectDialog = false
                    // State "3" tells refundOrderCheck to refuse, and the entered reason is sent
                    // as desc.
                    launchRefundDetailNine(scope, refundOrderListBean, refresh, snackbarHostState, "3", it)
                }

            },
            onDismiss = { showRejectDialog = false }
        )
    }

    if (showRefundDialog) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "确定要给用户退款？",
            onCancel = { showRefundDialog = false },
            onConfirm = {
                // The flag is cleared before the request, so the dialog is gone when the caller
                // reloads.
                showRefundDialog = false
                launchRefundDetailNine(scope, refundOrderListBean, refresh, snackbarHostState)
            },
            onDismiss = { showRefundDialog = false }
        )
    }
    if (showAgreeDialog) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "同意等待买家寄回？",
            body = "已收到货，需要退货收到的货物",
            onCancel = { showAgreeDialog = false },
            onConfirm = {
                // Same order as the other dialogs: close first, then send the decision.
                showAgreeDialog = false
                launchRefundDetailSix(scope, refundOrderListBean, refresh, snackbarHostState)
            },
            onDismiss = { showAgreeDialog = false }
        )
    }
}

/**
 * Asks the repository to accept a return for this refund id. On SUCCESS it runs the refresh
 * callback first and only then shows the snackbar, because showSnackbar suspends until the message
 * is dismissed. Any other result shows the state's own message.
 */
private fun launchRefundDetailSix(
    scope: CoroutineScope,
    refundItem: RefundOrderListBean,
    onRefreshRefund: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    scope.launch {
        val result = orderRefundBackGoods(refundItem.id.toString())
        if (result.state == RepositoryState.SUCCESS) {
            onRefreshRefund()
            snackbarHostState.showSnackbar("已同意退货，等待买家寄回")
        } else {
            snackbarHostState.showSnackbar(result.state.message)
        }
    }
}

/**
 * Same flow as launchRefundDetailSix, but it calls refundOrderCheck instead of
 * orderRefundBackGoods: [state] "2" refunds, "3" refuses for [desc].
 */
private fun launchRefundDetailNine(
    scope: CoroutineScope,
    refundItem: RefundOrderListBean,
    onRefreshRefund: () -> Unit,
    snackbarHostState: SnackbarHostState,
    state: String = "2",
    desc: String = "",
) {
    scope.launch {
        // The refund id, the decision code and the reason go to refundOrderCheck. The success text
        // depends only on whether state is "3".
        val result = refundOrderCheck(refundItem.id.toString(), state, desc)
        if (result.state == RepositoryState.SUCCESS) {
            onRefreshRefund()
            snackbarHostState.showSnackbar(if (state == "3") "已拒绝退款" else "已同意退款")
        } else {
            snackbarHostState.showSnackbar(result.state.message)
        }
    }
}

/** 图片说明：[images] 为逗号分隔的图片地址，逐张显示 */
@OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
@Composable
private fun DynamicImage(images: String?, width: androidx.compose.ui.unit.Dp?, height: androidx.compose.ui.unit.Dp?) {
    // The string is split on commas and blank parts are dropped, so "a, ,b" yields two images.
    // Parts are not trimmed, so "a, b" keeps " b" with its leading space. Both width and height
    // must be given for a fixed size; otherwise each image fills the width.
    images?.split(",")?.filter { it.isNotBlank() }?.forEach {
        com.bumptech.glide.integration.compose.GlideImage(
            model = it,
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp)
                .then(if (width != null && height != null) Modifier.size(width, height) else Modifier.fillMaxWidth())
        )
    }
}

// Draws one order line with its image, shipping note, title, refund note, price and quantity.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OrderGoodsItem(
    state: String,
    orderDetail: OrderDetail,
    function: ((String) -> Unit)? = null
) {
    // Sent, refunded and ordered counts are parsed as Ints, and a null or non-numeric value counts
    // as 0.
    val rnum = orderDetail.send_num?.toIntOrNull() ?: 0
    val ttlrnum = orderDetail.refund_num?.toIntOrNull() ?: 0
    val num = orderDetail.num?.toIntOrNull() ?: 0
    // The shipped note appears only when the state is "3". When sent minus refunded is positive it
    // shows (num − sent − refunded)/num, so num 5, sent 3 and refunded 1 gives "1/5已发货". Otherwise
    // it shows the all-shipped text.
    val goodsNumber = if (state == "3") {
        val cnum = rnum - ttlrnum
        if (cnum > 0) {
            "${(num - rnum - ttlrnum).toString()}/${num}已发货"
        } else {
            "全部已发货"
        }
    } else {
        ""
    }
    // The row is clickable only when a callback is supplied. The click passes the line's goods_id
    // through orderGoodsItemClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (function != null)
                    Modifier.clickable { orderGoodsItemClick(function, orderDetail) }
                else Modifier
            )
            .padding(vertical = 10.dp, horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.width(100.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Glide loads simg cropped to 100dp, and shows default_img both while loading and when
            // loading fails.
            GlideImage(
                model = orderDetail.simg,
                contentDescription = "",
                modifier = Modifier.size(100.dp),
                contentScale = ContentScale.Crop,
                loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
            )

            Text(
                goodsNumber,
                fontSize = 14.sp,
                color = Color(0xFFF5A623),
            )

        }
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                orderDetail.title ?: "",
                color = Color(0xFF666666),
                fontSize = 15.sp
            )


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    orderDetail.ads ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF9C9C9C),
                    fontSize = 14.sp,
                )
                // The refund note appears only when refund_num parses to a number above 0.
                if (ttlrnum > 0) {
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        "已退款: ${orderDetail.refund_num ?: 0}",
                        color = Color(0xFFF5A623),
                        fontSize = 12.sp,
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val tprice = orderDetail.price?.toDoubleOrNull() ?: 0.0
                    val oldtprice = orderDetail.prices?.toDoubleOrNull() ?: 0.0
                    Text(
                        "¥ $tprice",
                        color = Color(0xFFFF725C),
                        fontSize = 18.sp,
                    )

                    // The struck-through old price shows whenever the current price is not above
                    // it, equal prices included. If both fail to parse, both become 0.0 and "¥
                    // 0.0" is struck through.
                    if (tprice <= oldtprice) {
                        Text(
                            "¥ $oldtprice",
                            color = Color(0xFFA2A2A2),
                            fontSize = 10.sp,
                            textDecoration = TextDecoration.LineThrough
                        )
                    }
                }


                Text(
                    "x ${orderDetail.num}",
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )
            }

        }

    }
}

/**
 * ACTION_DIAL opens the dialer with the number filled in. It does not place the call, so no call
 * permission is needed. An empty number opens the dialer with nothing filled in.
 */
fun callPhone(context: Context, phoneNum : String){
    val intent = Intent()
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.action = Intent.ACTION_DIAL
    intent.data = Uri.parse("tel:$phoneNum")
    context.startActivity(intent)
}

// 列表按钮的点击事件
fun orderBtnClick(context: Context,
                  clickTag: OrderBtnTag,
                  coroutineScope: CoroutineScope,
                  snackbarHostState: SnackbarHostState,
                  managedActivityResultLauncher: ManagedActivityResultLauncher<Intent,ActivityResult>,
                  refresh:() -> Unit,
                  orderListBean: OrderListBean
){
    // Dispatches on the button's tag. Any tag without a branch here, such as BTN_STATE_NONE or
    // BTN_STATE_SEND_MESSAGE, does nothing.
    when(clickTag){
        OrderBtnTag.BTN_STATE_DELIVERY -> { // 待发货状态下的确认发货
            // An order without an id returns silently, with no message.
            if(orderListBean.id.isNullOrEmpty()){
                return
            }
            // Shipping requires all three address fields. If any is null or empty, a snackbar
            // explains why and nothing is launched.
            if(orderListBean.address_address.isNullOrEmpty() || orderListBean.address_name.isNullOrEmpty() || orderListBean.address_phone.isNullOrEmpty()){
                snackbarHostState.currentSnackbarData?.dismiss()
                coroutineScope.launch {
                    snackbarHostState.showSnackbar("目前没有地址信息，暂无法发货")
                }
                return
            }
            if(!orderListBean.order_detail.isNullOrEmpty()){
                // A single line with num exactly "1" goes straight to the express edit screen with
                // an empty goodsArr. Two lines, or one line with num "2", go to SelectShipmentAct
                // to pick what ships.
                if(orderListBean.order_detail!!.size == 1 && "1" == orderListBean.order_detail!![0].num){
                    with(EditOrderExpressAct) { managedActivityResultLauncher.launchEditOrderExpress(
                        context,
                        orderId = orderListBean.id ?: "",
                        goodsArr = ""
                    ) }
                    return
                }
            }

            // Both shipping paths go through the managed launcher, so a RESULT_OK from them
            // reloads the order page in OrderDetailContent.
            managedActivityResultLauncher.launch(
                Intent(context, SelectShipmentAct::class.java).apply {
                    putExtra("id", orderListBean.id ?: "")
                }
            )
        }
        OrderBtnTag.BTN_STATE_NOTICE -> { // 待自提状态下的通知自提
            // The pickup notice sends the order id with UserInfoStore.id. On success it calls
            // refresh directly, which reloads data without going through the launcher callback
            // that raises needRefresh.
            coroutineScope.launch {
                val noticeResult = notifyOrder(orderListBean.id ?: "", UserInfoStore.id)
                if(noticeResult.state == RepositoryState.SUCCESS){
                    refresh()
                }else{
                    snackbarHostState.currentSnackbarData?.dismiss()
                    snackbarHostState.showSnackbar("通知自提失败")
                }
            }

        }
        OrderBtnTag.BTN_STATE_CHECK_LOGISTICS -> { //待收货状态下的查看物流
            if(orderListBean.id.isNullOrEmpty()){
                coroutineScope.launch {
                    snackbarHostState.showSnackbar("暂无快递信息")
                }
                return
            }
            // is_send "0", or a send_num above 1, opens the express list. Otherwise a single
            // express's details open with the order's express_num and the fixed "1" and "0"
            // arguments.
            if("0" == orderListBean.is_send || (orderListBean.send_num?.toIntOrNull() ?: 0) > 1){
                with(ExpressListAct) { managedActivityResultLauncher.launchExpressList(context, orderListBean.id ?: "", orderListBean.state ?: "") }
            } else {
                with(ExpressDetailsAct) { managedActivityResultLauncher.launchExpressDetails(
                    context,
                    orderListBean.id ?: "",
                    "1",
                    orderListBean.express_num ?: "",
                    orderListBean.state ?: "",
                    "0"
                ) }
            }

        }
        OrderBtnTag.BTN_STATE_CHECK_PROGRESS -> { //备货中状态下的查看进度
            // The progress text comes from the order state: "2", "3" and "4" each have a label,
            // and anything else gets the no-progress text.
            var progress = ""
            if(orderListBean.state == "2") progress = "备货中"
            else if(orderListBean.state == "3") progress = "备货完毕"
            else if(orderListBean.state == "4") progress = "自取完毕"
            else progress = "暂无进度"

            if(orderListBean.id.isNullOrEmpty()){
                coroutineScope.launch {
                    snackbarHostState.showSnackbar("暂无进度")
                }
                return
            }
            with(ExpressProgressAct) { managedActivityResultLauncher.launchExpressProgress(
                context, orderListBean.id ?: "",progress) }
        }
        OrderBtnTag.BTN_STATE_ALREADY_DELIVERY_REFUND_DES -> { // 商家已发货, 用户退货中的订单详情
            // The refund detail page opens through context.start, not the launcher, so returning
            // from it does not trigger the OK reload. Without an id nothing happens.
            if(!orderListBean.id.isNullOrEmpty()){
                context.start(OrderDesAct::class.java){ intent ->
                    intent.putExtra("pageType", "refund")
                    intent.putExtra("id", orderListBean.id)
                    intent.putExtra("type", "2")
                }
            }

        }
        else -> {}
    }
}

// A goods line passes its goods id to the click callback.
private fun orderGoodsItemClick(function: (String) -> Unit, orderDetail: OrderDetail) {
    // A null goods_id is passed on as an empty string.
    function(orderDetail.goods_id ?: "")
}

// Bottom bar of the order detail: up to four action buttons (message, refund details, left and
// right actions), each shown by its own flag; a tap runs orderBtnClick with the button's tag.
@Composable
fun AnimatedVisibilityScope.OrderDetailContentBlock2(
    showBtn1: MutableState<Boolean>,
    btn1Text: MutableState<String>,
    context: Context,
    btn1Tag: OrderBtnTag,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    orderListBean: OrderListBean,
    refresh: () -> Unit,
    showBtn2: MutableState<Boolean>,
    btn2Text: MutableState<String>,
    btn2State: MutableState<OrderBtnTag>,
    showBtn3: MutableState<Boolean>,
    btn3Text: MutableState<String>,
    btn3State: MutableState<OrderBtnTag>,
    showBtn4: MutableState<Boolean>,
    btn4Text: MutableState<String>,
    btn4State: MutableState<OrderBtnTag>,
) {
    // The fixed message tag is wrapped in a new Ref.ObjectRef on each composition, and that holder
    // is what OrderDetailBtn1Button receives.
    val btn1State = Ref.ObjectRef<OrderBtnTag>().apply { element = btn1Tag }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 11.dp, end = 11.dp, bottom = 11.dp)
    ) {
        // This empty weighted Text takes the free width and pushes the buttons to the end of the
        // row.
        Text(text = "", fontSize = 14.sp, modifier = Modifier.weight(1.0f))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(13.dp),
        ) {
            AnimatedVisibility(visible = showBtn1.value) {
                OrderDetailBtn1Button(
                    this, btn1Text, context, btn1State, coroutineScope, snackbarHostState,
                    activityResultLauncher, orderListBean, refresh
                )
            }
            AnimatedVisibility(visible = showBtn2.value) {
                // Each of the other three buttons is built from its own text and tag state
                // together with the shared context, scope, snackbar host, launcher, refresh
                // callback and bean. invoke() is then called on it inside the AnimatedVisibility
                // scope.
                with(OrderDetailButton2(context, coroutineScope, snackbarHostState, activityResultLauncher, refresh, orderListBean, btn2Text, btn2State)) { invoke() }
            }
            AnimatedVisibility(visible = showBtn3.value) {
                with(OrderDetailButton3(context, coroutineScope, snackbarHostState, activityResultLauncher, refresh, orderListBean, btn3Text, btn3State)) { invoke() }
            }
            AnimatedVisibility(visible = showBtn4.value) {
                with(OrderDetailButton4(context, coroutineScope, snackbarHostState, activityResultLauncher, refresh, orderListBean, btn4Text, btn4State)) { invoke() }
            }
        }
    }
}
