package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import com.galdeza.core.activity.start
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.activity.EditOrderExpressAct
import com.galdeza.providence.activity.ExpressDetailsAct
import com.galdeza.providence.activity.ExpressListAct
import com.galdeza.providence.activity.ExpressProgressAct
import com.galdeza.providence.activity.OrderDesAct
import com.galdeza.providence.activity.SelectShipmentAct
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.notifyOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ACTION_DIAL only opens the dialer with the number filled in. It does not place the call, so no
 * call permission is needed.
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
    when(clickTag){
        OrderBtnTag.BTN_STATE_DELIVERY -> { // 待发货状态下的确认发货
            if(orderListBean.id.isNullOrEmpty()){
                return
            }
            // Shipping needs an address, a name and a phone. If any of them is null or empty, the
            // user gets a message instead of a screen.
            if(orderListBean.address_address.isNullOrEmpty() || orderListBean.address_name.isNullOrEmpty() || orderListBean.address_phone.isNullOrEmpty()){
                // Dismissing the visible snackbar first lets the new message appear at once
                // instead of queuing behind the old one.
                snackbarHostState.currentSnackbarData?.dismiss()
                coroutineScope.launch {
                    snackbarHostState.showSnackbar("目前没有地址信息，暂无法发货")
                }
                return
            }
            if(!orderListBean.order_detail.isNullOrEmpty()){
                // Only an order with exactly one detail line and a quantity of "1" skips shipment
                // selection and goes straight to entering the express number. Any other shape
                // falls through to SelectShipmentAct.
                if(orderListBean.order_detail!!.size == 1 && "1" == orderListBean.order_detail!![0].num){
                    with(EditOrderExpressAct) { managedActivityResultLauncher.launchEditOrderExpress(
                        context,
                        orderId = orderListBean.id ?: "",
                        goodsArr = ""
                    ) }
                    return
                }
            }

            // Both this launch and the express edit screen go through the result launcher, so the
            // caller can refresh the list once shipping finishes.
            managedActivityResultLauncher.launch(
                Intent(context, SelectShipmentAct::class.java).apply {
                    putExtra("id", orderListBean.id ?: "")
                }
            )
        }
        OrderBtnTag.BTN_STATE_NOTICE -> { // 待自提状态下的通知自提
            coroutineScope.launch {
                // On success the list is refreshed and no message is shown. Any other state shows
                // a failure snackbar.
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
            // Several shipments go to the list: either is_send is "0" or send_num parses to more
            // than 1. A missing or non-numeric send_num counts as 0, so a single shipment opens
            // the details screen directly.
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
            // Only states "2", "3" and "4" map to a progress label. Every other state, including
            // null, shows "暂无进度".
            var progress = ""
            if(orderListBean.state == "2") progress = "备货中"
            else if(orderListBean.state == "3") progress = "备货完毕"
            else if(orderListBean.state == "4") progress = "自取完毕"
            else progress = "暂无进度"

            // The label is computed before this check but is only used when an id exists.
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
            // An order with no id does nothing here, without any message.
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
