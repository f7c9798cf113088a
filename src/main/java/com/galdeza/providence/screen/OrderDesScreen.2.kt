package com.galdeza.providence.screen

import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.R
import com.galdeza.providence.activity.EditOrderAddressAct
import com.galdeza.ui.components.CustomDialogWithTwoBtn

/**
 * Thin accessors over MutableState used by the composable to read and write its remembered flags.
 */
private fun orderDesScreenLambda3(state: MutableState<String>): String = state.value

private fun orderDesScreenLambda6(state: MutableState<Boolean>): Boolean = state.value

private fun orderDesScreenLambda7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun OrderDetailContent(
    snackbarHostState: SnackbarHostState,
    orderListBean: OrderListBean,
    onGoodsClick: (String) -> Unit,
    refresh: () -> Unit,
    setNeedRefresh: (Boolean) -> Unit
) {
    val manager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val showPhoneDialog = remember { mutableStateOf(false) }
    // "1" = 物流配送, otherwise 自取
    val isDelivery = "1" == orderListBean.delivery
    // For self pickup the name slot shows a fixed "contact phone" label, so hasAddress is always
    // true in that case even with no phone or address.
    val addressName = if (isDelivery) orderListBean.address_name ?: "" else "联系电话"
    val addressPhone = orderListBean.address_phone ?: ""
    val addressAddress = orderListBean.address_address ?: ""
    val bgRes = remember { mutableStateOf(0) }
    val iconRes = remember { mutableStateOf(0) }
    val stateText = remember { mutableStateOf("") }
    val showBottomBar = remember { mutableStateOf(true) }
    val showMessageButton = remember { mutableStateOf(true) }
    val messageText = remember { mutableStateOf("私信") }
    val messageBtnTag = OrderBtnTag.BTN_STATE_SEND_MESSAGE
    val showRefundButton = remember { mutableStateOf(false) }
    val refundText = remember { mutableStateOf("退款详情") }
    val refundBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    val showLeftButton = remember { mutableStateOf(false) }
    val leftButtonText = remember { mutableStateOf("拒绝退款") }
    val leftBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    val showRightButton = remember { mutableStateOf(false) }
    val rightButtonText = remember { mutableStateOf("同意退款") }
    val rightBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }
    val showEditAddress = remember { mutableStateOf(false) }
    val refundedFlag = remember { mutableStateOf(false) }
    val hasAddress = addressName.isNotEmpty() || addressPhone.isNotEmpty() || addressAddress.isNotEmpty()
    val showDeliveryExtra = remember { mutableStateOf(false) }
    // A RESULT_OK from the address editor reloads the order and also marks the caller as needing a
    // refresh; other result codes change nothing.
    val activityResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            refresh()
            setNeedRefresh(true)
        }
    }
    val hasContent = !orderListBean.content.isNullOrEmpty()
    // Both coupon flags use the same test: a non-empty coupon_price other than the exact string
    // "0.00". A value such as "0" or "0.0" still counts as a discount and is shown.
    val showCouponType = "0.00" != orderListBean.coupon_price && !orderListBean.coupon_price.isNullOrEmpty()
    val showCouponPrice = "0.00" != orderListBean.coupon_price && !orderListBean.coupon_price.isNullOrEmpty()
    val paymentText = when (orderListBean.payment) {
        "1" -> "支付宝"
        "2" -> "微信"
        "3" -> "银联"
        "4" -> "网家家支付"
        "5" -> "货到付款"
        else -> ""
    }
    // Order states map as: "1" awaiting payment, "2" awaiting shipment, "3" shipped, "4"
    // completed, "5" closed, "6" refunded; any other value keeps every remembered default, so the
    // bottom bar shows only the message button. These writes run during composition on every
    // recomposition, so each branch must set every flag it depends on rather than rely on a
    // previous pass.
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
            stateText.value = if (isDelivery) {
                    // In state "2" an is_send of "0" is labelled partly shipped, while in state
                    // "3" only "1" counts as fully shipped, so the same field is read with
                    // different meanings per state.
                    if ("0" == orderListBean.is_send) "卖家部分已发货" else "等待卖家发货"
                } else "卖家备货中"
            // In state "2" any is_tui other than "2" or "3" counts as no refund in progress, and
            // the seller gets a single ship or notify-pickup action; "2" or "3" swaps that for a
            // refund-details button only.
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
            // Only state "2" turns on address editing; it is never reset, so a later state change
            // within the same composition keeps the edit icon visible.
            showEditAddress.value = true
        }

        "3" -> {
            bgRes.value = R.mipmap.bg_order_des_yfh
            iconRes.value = R.mipmap.ic_order_des_dfh
            val allSent = "1" == orderListBean.is_send
            stateText.value = if (isDelivery) {
                    if (allSent) "卖家已发货" else "卖家部分已发货"
                } else "备货完毕"
            // Unlike state "2", only is_tui "2" shows refund details here; "3" falls through to
            // the shipping actions.
            if ("2" == orderListBean.is_tui) {
                showRefundButton.value = true
                refundText.value = "退款详情"
                refundBtnState.value = OrderBtnTag.BTN_STATE_ALREADY_DELIVERY_REFUND_DES
                showLeftButton.value = false
                showRightButton.value = false
            } else {
                showRefundButton.value = false
                showLeftButton.value = false
                // When only part of the order has been sent, logistics moves to the left button so
                // the right one can still offer shipping the rest.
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
            // States "1" and "5" hide the whole bottom bar; every other state leaves it visible.
            showBottomBar.value = false
        }

        "6" -> {
            bgRes.value = R.mipmap.bg_order_des_jygb
            iconRes.value = R.mipmap.ic_order_des_dfh
            stateText.value = "已退款"
            // refundedFlag is written here but not read anywhere in this function.
            refundedFlag.value = false
            showRefundButton.value = true
            refundText.value = "退款详情"
            refundBtnState.value = OrderBtnTag.BTN_STATE_ALREADY_DELIVERY_REFUND_DES
            showLeftButton.value = false
            showRightButton.value = false
        }

        else -> {}
    }
    // The outer column holds the scrolling details with weight 1, so the divider and bottom bar
    // stay pinned below them.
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
                    .paint(
                        painterResource(id = bgRes.value),
                        contentScale = ContentScale.FillBounds
                    )
                    .padding(start = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Image(
                    painter = painterResource(id = iconRes.value),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                )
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
                // addtime is seconds since the epoch and is scaled to milliseconds; for example
                // 1700000000 becomes 1700000000000. A missing or non-numeric value shows an empty
                // time instead of throwing.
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
                            // The dial icon appears only for self pickup; tapping the phone number
                            // itself dials directly without the confirmation dialog.
                            AnimatedVisibility(visible = !isDelivery) {
                                IconButton(
                                    onClick = { showPhoneDialog.value = true },
                                    content = { OrderDesTelephoneIcon() },
                                )
                            }
                        }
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
                    // The copy block is offered whenever any of name, phone or address is
                    // non-empty.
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
                        // The editor receives the raw bean fields, not the display values, so in
                        // pickup mode it never gets the "contact phone" label.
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
                // The divider goes between items only, so n items get n - 1 dividers.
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
                // This section is hidden unconditionally.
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
                    // ems and pay_price are appended as-is, so a null value renders as the text
                    // "null".
                    Text(text = "+ ¥ " + orderListBean.ems, color = Color(0xFFFF725C), fontSize = 15.sp)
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
            // The weighted spacer fills leftover height with the grey background when the content
            // is shorter than the screen.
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
    // The dialog sits outside the layout column so it overlays the screen; only confirm or cancel
    // close it, because dismiss does nothing.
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
