package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.RefundOrderListBean
import com.galdeza.providence.R
import com.galdeza.ui.components.CustomDialogWithTextFieldTwoBtn
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.InlineContentText
import kotlinx.coroutines.launch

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
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // For type "2" orders, every goods line is given the refund's own quantity before rendering.
    // This writes into the bean's detail objects on each recomposition, and with_order_detail must
    // be non-null here.
    if (refundOrderListBean.type == "2") {
        (0 until refundOrderListBean.with_order_detail!!.size).map {
            refundOrderListBean.with_order_detail!![it].num = refundOrderListBean.num
        }
    }

    val hasLogisticInfo = !refundOrderListBean.express.isNullOrBlank() && !refundOrderListBean.express_num.isNullOrEmpty()

    val refundState = refundOrderListBean.state
    val orderStatus = refundOrderListBean.status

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

    // These remembered states are reassigned during composition from the bean's state on every
    // pass, so they always follow the current bean. A state outside 1, 2, 3 and 5 keeps the
    // initial defaults: empty title, bg and icon 0, and no buttons.
    when (refundState) {
        "1" -> {
            bg = R.mipmap.ic_refund_sqz_bg
            icon = R.mipmap.ic_refund_sqz
            orderTitle = "申请退款"
            visibleInfo = false
            visibleDetail = true
            visibleTitle = true
            visibleAgreedTime = false
            // addtime is in seconds and is scaled to milliseconds for formatting, e.g.
            // "1700000000" becomes 1700000000000. A null or non-numeric value falls back to 0 ms.
            time = spanText(key = "申请时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.addtime?.toLongOrNull() ?: 0L) * 1000))
            showRejectBtn = true
            rejectBtnText = "拒绝退款"
            showConfirmBtn = true
            // tui_mode "1" is the return-goods flow, so confirming first asks the buyer to send
            // goods back. The confirm click handler uses the same state/tui_mode test to pick the
            // agree dialog.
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
            // Within state "2", only status "1" still offers reject and confirm. Any other status
            // is shown as a finished refund with no actions.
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
            // The agree time comes from statetime and the refund time from refundtime. Both are in
            // seconds, like addtime.
            agreedTime = spanText(key = "同意时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.statetime?.toLongOrNull() ?: 0L) * 1000))
            money = spanText(key = "退款时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.refundtime?.toLongOrNull() ?: 0L) * 1000))
        }
        "3" -> {
            bg = R.mipmap.ic_refund_jj_bg
            icon = R.mipmap.ic_order_des_jygb
            orderTitle = "退款成功"
            visibleInfo = true
            visibleDetail = true
            apply = spanText(key = "退款申请: ", valueStr = "拒绝")
            reason = spanText(key = "原因: ", valueStr = refundOrderListBean.desc ?: "")
            time = spanText(key = "申请时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.addtime?.toLongOrNull() ?: 0L) * 1000))
            // For a rejected request, the rejection time is read from refundtime, not statetime.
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
            // An empty or "0" statetime means there is no revoke time, so that row is hidden
            // instead of showing the 0-ms fallback.
            visibleAgreedTime = !refundOrderListBean.statetime.isNullOrEmpty() && refundOrderListBean.statetime != "0"
            if (visibleAgreedTime) {
                agreedTime = spanText(key = "撤销时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.statetime?.toLongOrNull() ?: 0L) * 1000))
            }
            bg = R.mipmap.ic_refund_cx_bg
            icon = R.mipmap.ic_order_des_jygb
            time = spanText(key = "申请时间: ", valueStr = DateTimeUtils.longToString((refundOrderListBean.addtime?.toLongOrNull() ?: 0L) * 1000))
        }
    }
    // A tui_mode other than "1" or "2" leaves the refund type blank.
    val refundType = if (refundOrderListBean.tui_mode == "1") "退款退货" else if (refundOrderListBean.tui_mode == "2") "仅退款" else ""

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) lets the scrolling body take all height the bottom action bar leaves over.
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
                    .paint(
                        painter = painterResource(id = bg),
                        contentScale = ContentScale.FillBounds
                    )
                    .padding(start = 18.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )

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
                // A divider goes between goods items only, never after the last one.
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
            // Always visible, so the user row shows for every state.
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

            // The logistics block only applies to the return-goods mode.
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
                            text = if(hasLogisticInfo) "等待用户填写快递单号" else "快递公司: ${refundOrderListBean.express} 快递编号: ${refundOrderListBean.express_num}",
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
                        // The arrow icon is shown under the same condition that picks the text on
                        // the left.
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

            // visibleInfo is false only for state "1", which has no decision or reason to show
            // yet.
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

                    // The divider and the reason text share this guard, so they appear or
                    // disappear together. A null desc counts as empty.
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
            // A 10 dp grey band separates sections. The 0.5 dp lines below separate rows within a
            // section.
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
                    // The agreed/rejected/revoked time row and its divider only show when
                    // visibleAgreedTime is true. For state "1" this is always false.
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
                    // The refund-time row exists only for state "2", the only branch that sets
                    // visibleMoneyTime.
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
            // A null or empty image list hides the whole picture section.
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
            // weight(1f) inside the scroll column fills leftover space with the grey background
            // when the content is short.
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
            // visibleTopLine is only ever true here, so this bar is always composed. The button
            // flags decide what is inside it.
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

    // Each dialog is composed only while its flag is true. onDismiss clears the flag, and the
    // confirm paths clear it as well.
    if (showRejectDialog) {
        CustomDialogWithTextFieldTwoBtn(
            title = "拒绝原因",
            onCancel = {},
            onConfirm = {

                if (it.isEmpty()) {
                    // Any snackbar already on screen is dismissed first, so repeated taps replace
                    // the message instead of queuing behind it.
                    snackbarHostState.currentSnackbarData?.dismiss()
                    scope.launch {
                        snackbarHostState.showSnackbar("原因不能为空")
                    }
                } else {
                    // An empty reason keeps the dialog open. A non-empty one closes it and asks
                    // the caller to reload the data.
                    scope.launch {
                        showRejectDialog = false
                        refresh.invoke()
                    }
                }

            },
            onDismiss = { showRejectDialog = false }
        )
    }

    if (showRefundDialog) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "确定要给用户退款？",
            onCancel = {},
            onConfirm = {
                scope.launch {
                    // The flag is cleared before refresh, so the dialog is gone when the caller
                    // reloads.
                    showRefundDialog = false
                    refresh.invoke()
                }
            },
            onDismiss = { showRefundDialog = false }
        )
    }
    if (showAgreeDialog) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "同意等待买家寄回？",
            body = "已收到货，需要退货收到的货物",
            onCancel = {

            },
            onConfirm = {
                scope.launch {
                    // Same order as the other dialogs: close first, then reload through the
                    // caller.
                    showAgreeDialog = false
                    refresh.invoke()
                }
            },
            onDismiss = { showAgreeDialog = false }
        )
    }
}

/** 图片说明：[images] 为逗号分隔的图片地址，逐张显示 */
@OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
@Composable
private fun DynamicImage(images: String?, width: androidx.compose.ui.unit.Dp?, height: androidx.compose.ui.unit.Dp?) {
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
