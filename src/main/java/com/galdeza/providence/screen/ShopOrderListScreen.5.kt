/*
 * Draws one order row in a list: order number and status, the first product and a second one when
 * there is one, the address line, and a row of up to two action buttons. OrderListItem turns the
 * order's state, delivery and is_send codes into a status label, button labels, button tags and
 * visibility flags. These values live in remembered MutableState holders and are read back through
 * the small get and set helpers. Tapping the row opens OrderDesAct through the caller's result
 * launcher. The two buttons receive the launcher, the snackbar host, the refresh callback and the
 * state holders for their text, colour flag and tag.
 */
package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.activity.OrderDesAct
import com.galdeza.ui.R

/**
 * Each setter writes the holder's value, so composables that read it through the matching getter
 * are recomposed.
 */
private fun setIsOrange(state: MutableState<Boolean>, orange : Boolean) {state.value = orange}
private fun setStatusText(state: MutableState<String>, statusText : String) {state.value = statusText}
private fun setRowVisible(state: MutableState<Boolean>, visible : Boolean) {state.value = visible}

private fun getLeftBtnText(state: MutableState<String>) = state.value
private fun setLeftBtnText(state: MutableState<String>, text : String) {state.value = text}
private fun getLeftBtnState(state: MutableState<OrderBtnTag>) = state.value
private fun setLeftBtnState(state: MutableState<OrderBtnTag>, tag : OrderBtnTag) {state.value = tag}
private fun setLeftBtnVisible(state: MutableState<Boolean>, visible : Boolean) {state.value = visible}

private fun getRightBtnText(state: MutableState<String>) = state.value
private fun setRightBtnText(state: MutableState<String>, text : String) {state.value = text}
private fun getRightBtnState(state: MutableState<OrderBtnTag>) = state.value
private fun setRightBtnState(state: MutableState<OrderBtnTag>, tag : OrderBtnTag) {state.value = tag}
private fun setRightBtnVisible(state: MutableState<Boolean>, visible : Boolean) {state.value = visible}


/**
 * Each getter reads the holder's value during composition, which subscribes the caller to later
 * writes.
 */
private fun getLeftBtnVisible(state: MutableState<Boolean>) = state.value
private fun getRightBtnVisible(state: MutableState<Boolean>) = state.value
private fun getRowVisible(state: MutableState<Boolean>) = state.value
private fun getStatusText(state: MutableState<String>) = state.value
private fun getIsOrange(state: MutableState<Boolean>) = state.value


// One order row: order number and status, up to two products,
// the address line and the action buttons, driven by mutable state.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OrderListItem(
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    snackbarHostState: SnackbarHostState,
    orderListBean: OrderListBean,
    keyword: String = "",
    refresh: () -> Unit
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // These holders are remembered without a key, so they outlive recompositions. The when block
    // below writes them again on every composition. Each branch writes only the holders it names,
    // and any holder it leaves out keeps its earlier value, which starts as the default here.
    val isOrange = remember { mutableStateOf(false) }
    val rowVisible = remember { mutableStateOf(true) }
    val statusText = remember { mutableStateOf("") }
    val leftBtnVisible = remember { mutableStateOf(false) }
    val leftBtnText = remember { mutableStateOf("") }
    val leftBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }

    val rightBtnVisible = remember { mutableStateOf(false) }
    val rightBtnText = remember { mutableStateOf("") }
    val rightBtnState = remember { mutableStateOf(OrderBtnTag.BTN_STATE_NONE) }

    // An order state matching none of the branches leaves the defaults in place: empty status
    // text, the button row shown, and both buttons hidden.
    when(orderListBean.state) {
        "1" -> { // 订单状态 待付款
            setRowVisible(rowVisible, false)
            setStatusText(statusText, "待付款")
        }
        "2" -> { // 订单状态 待发货（待备货）
            setRowVisible(rowVisible, true)
            setLeftBtnVisible(leftBtnVisible, false)
            // The delivery code "1" picks the shipping labels and any other value picks the pickup
            // labels. For example, state "2" with delivery "1" and is_send "0" shows "部分已发货",
            // while delivery "0" shows "备货中" whatever is_send is.
            setStatusText(statusText, if ("1" == orderListBean.delivery) {
                "${if ("0" == orderListBean.is_send) "部分已发货" else "待发货" }"
            } else { "备货中" })
            setRightBtnVisible(rightBtnVisible, true)
            setIsOrange(isOrange, true)
            setRightBtnText(rightBtnText, if ("1" == orderListBean.delivery) {
                "快递发货"
            } else { "通知自提" })
            // The right button's tag follows the same delivery test as its label, so the text and
            // the action stay paired: "快递发货" goes with BTN_STATE_DELIVERY and "通知自提" goes with
            // BTN_STATE_NOTICE.
            setRightBtnState(rightBtnState, if ("1" == orderListBean.delivery) {
                OrderBtnTag.BTN_STATE_DELIVERY
            } else { OrderBtnTag.BTN_STATE_NOTICE })
        }
        "3" -> { // 订单状态 待收货（待提货）
            setRowVisible(rowVisible, true)
            // When is_send is "0" in state "3", the left button offers the shipping or
            // pickup-notice action again, next to the tracking button on the right. Any other
            // is_send value hides the left button and shows only the right one.
            if ("0" == orderListBean.is_send) {
                setStatusText(statusText, "部分已发货")
                setLeftBtnVisible(leftBtnVisible, true)
                setIsOrange(isOrange, true)
                setLeftBtnText(leftBtnText, if ("1" == orderListBean.delivery) {
                    "快递发货"
                } else { "通知自提" })
                setLeftBtnState(leftBtnState, if ("1" == orderListBean.delivery) {
                    OrderBtnTag.BTN_STATE_DELIVERY
                } else { OrderBtnTag.BTN_STATE_NOTICE })
            } else {
                setStatusText(statusText, if ("1" == orderListBean.delivery) "已发货" else "备货完毕")
                setLeftBtnVisible(leftBtnVisible, false)
            }
            setRightBtnVisible(rightBtnVisible, true)
            // The orange flag is set to true in every branch that shows a button, and both buttons
            // receive the same holder.
            setIsOrange(isOrange, true)
            setRightBtnText(rightBtnText, if ("1" == orderListBean.delivery) {
                "查看物流"
            } else { "查看进度" })
            // For states "3" and "4", delivery "1" tags the right button BTN_STATE_CHECK_LOGISTICS
            // and any other value tags it BTN_STATE_CHECK_PROGRESS.
            setRightBtnState(rightBtnState, if ("1" == orderListBean.delivery) {
                OrderBtnTag.BTN_STATE_CHECK_LOGISTICS
            } else { OrderBtnTag.BTN_STATE_CHECK_PROGRESS })
        }
        "4" -> {
            setStatusText(statusText, "已完成")
            setRowVisible(rowVisible, true)
            setLeftBtnVisible(leftBtnVisible, false)
            setRightBtnVisible(rightBtnVisible, true)
            setIsOrange(isOrange, true)
            setRightBtnText(rightBtnText, if ("1" == orderListBean.delivery) {
                "查看物流"
            } else { "查看进度" })
            setRightBtnState(rightBtnState, if ("1" == orderListBean.delivery) {
                OrderBtnTag.BTN_STATE_CHECK_LOGISTICS
            } else { OrderBtnTag.BTN_STATE_CHECK_PROGRESS })
        }
        "5" -> {
            setStatusText(statusText, "已取消")
            // Cancelled and refunded orders, like unpaid ones, hide the whole button row. Their
            // button holders keep whatever values they already had.
            setRowVisible(rowVisible, false)
        }
        "6" -> {
            setStatusText(statusText, "已退款")
            setRowVisible(rowVisible, false)
        }
    }

    // The detail screen is started through activityResultLauncher rather than startActivity, so
    // its result goes back to the launcher's owner. It gets the extras "pageType" = "order" and
    // "id" = the order id.
    val onClick = {
        val i = Intent(context, OrderDesAct::class.java)
        i.putExtra("pageType", "order")
        i.putExtra("id", orderListBean.id)
        activityResultLauncher.launch(i)
    }

    // The clickable modifier covers the whole column. A tap anywhere in the row opens the detail
    // screen unless a child handles the tap itself.
    Column(modifier = Modifier.fillMaxWidth().clickable { onClick() }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null order id is shown as an empty value after the label.
            Text(
                text = spanText(label = "订单编号", value = orderListBean.id ?: ""),
                color = Color(0xFF3D3D3D),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = getStatusText(statusText),
                color = Color(0xFFFF3050),
                fontSize = 14.sp
            )
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFFE4E4E4)))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // getOrNull(0) returns null for an empty list, and the safe call returns null when
            // order_detail is null. Glide's loading and failure placeholders both use the default
            // image.
            GlideImage(
                model = orderListBean.order_detail?.getOrNull(0)?.simg,
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img)
            )
            // The 90dp start padding clears the 80dp image plus a 10dp gap. The fixed 80dp height
            // lets SpaceBetween push the title to the top and the time to the bottom, level with
            // the image.
            Column(
                modifier = Modifier
                    .padding(start = 90.dp)
                    .height(80.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = searchRichText(Color(0xFFFF3050), Color(0xFF333333), keyword = keyword, text = orderListBean.order_detail?.getOrNull(0)?.title ?: ""),
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // addtime is read as whole seconds and multiplied by 1000 to give milliseconds for
                // DateTimeUtils. For example, "120" becomes 120000. A null or non-numeric value
                // gives an empty line.
                Text(
                    text = when(val addTime = orderListBean.addtime?.toLongOrNull()) {
                        null -> ""
                        else -> DateTimeUtils.longToString(addTime * 1000)
                    },
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
            }
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFFE4E4E4)))

        // The elvis operator binds tighter than ">", so a null list counts as 0. The second
        // product block appears only when there are at least two items, and items after the second
        // are not shown.
        AnimatedVisibility(visible = orderListBean.order_detail?.size ?: 0 > 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // This block repeats the first product's layout with index 1.
                GlideImage(
                    model = orderListBean.order_detail?.getOrNull(1)?.simg,
                    contentDescription = "",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.mipmap.default_img),
                    failure = placeholder(R.mipmap.default_img)
                )
                Column(
                    modifier = Modifier
                        .padding(start = 90.dp)
                        .height(80.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = searchRichText(Color(0xFFFF3050), Color(0xFF333333), keyword = keyword, text = orderListBean.order_detail?.getOrNull(1)?.title ?: ""),
                        modifier = Modifier.padding(top = 5.dp),
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // The time shown here is the order's addtime, not a per-item time, so both
                    // product blocks show the same text.
                    Text(
                        text = when(val addTime = orderListBean.addtime?.toLongOrNull()) {
                            null -> ""
                            else -> DateTimeUtils.longToString(addTime * 1000)
                        },
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                }
            }
        }
        // With delivery "1" the label is empty and the value is recipient name, phone and address.
        // Otherwise the label is "店铺电话" and the value is phone and address, with no name. Parts
        // are joined by two spaces.
        var string =
            spanText(
                label = if ("1" == orderListBean.delivery) "" else "店铺电话",
                value = (when ("1" == orderListBean.delivery) {
                    true -> "${orderListBean.address_name}  ${orderListBean.address_phone}  ${orderListBean.address_address}"
                    false -> "${orderListBean.address_phone}  ${orderListBean.address_address}"
                }).ifEmpty { "——" })

        // The keyword highlight is applied only for a non-empty keyword. searchRichText receives
        // the string form of the label text built above.
        if (keyword.isNotEmpty()) {
            string = searchRichText(Color(0xFFFF3050), Color(0xFF727272),  keyword = keyword, text = "$string")
        }
        Text(
            text = string,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 20.dp),
            color = Color(0xFF727272),
            fontSize = 14.sp
        )
        // The row visibility flag hides both the divider and the button row together for states
        // "1", "5" and "6".
        AnimatedVisibility(visible = getRowVisible(rowVisible)) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(Color(0xFFE4E4E4)))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This empty text has weight 1f, so it takes all the leftover width and pushes the
                // buttons to the end of the row.
                Text(
                    text = "",
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Each button receives the state holders themselves rather than their current
                // values, along with the order and the refresh callback. The left button gets
                // leftBtnText, isOrange and leftBtnState.
                AnimatedVisibility(visible = getLeftBtnVisible(leftBtnVisible)) {
                    OrderListItemLeftButton(context, coroutineScope, snackbarHostState, activityResultLauncher, refresh, orderListBean, leftBtnText, isOrange, leftBtnState)
                }
                // The right button is built the same way from its own holders, so the two buttons
                // can show different actions side by side, as in state "3" with is_send "0".
                AnimatedVisibility(visible = getRightBtnVisible(rightBtnVisible)) {
                    OrderListItemRightButton(context, coroutineScope, snackbarHostState, activityResultLauncher, refresh, orderListBean, rightBtnText, isOrange, rightBtnState)
                }
            }
        }
    }
}
