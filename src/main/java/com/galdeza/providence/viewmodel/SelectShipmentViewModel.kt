/*
 * Loads one order by the saved "id", filters its detail lines by order state and turns them into
 * SelectShipmentItem rows for choosing what to ship. Load progress goes out through two MVI state
 * flows, set in the same branches. Later calls read isSelected and select_num on the rows:
 * checkSelectAll tests whether every row is fully chosen, and getShipment turns the chosen goods
 * and quantities into JSON. The order state saved during loading ("2" or otherwise) picks which
 * quantity counts as the full amount, so both checks depend on getOrderDetail having finished.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.OrderDetail
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.order
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SelectShipmentViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    // 订单ID
    var id = savedStateHandle.getStateFlow("id", "")
    /**
     * Goes to LOADING before each request, then to IDLE, EMPTY, ERROR or UNCONNECTED.
     */
    var orderDetailListState: MviStateFlow<UiState> = MviStateFlow(viewModelScope, UiState.IDLE)
    var orderDetailListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    var orderDetailList: MutableStateFlow<ListData<SelectShipmentItem>> = MutableStateFlow(ListData())
    // 订单状态
    var state = MutableStateFlow("")
    var isSend = MutableStateFlow("")
    // 用户名
    var userName = MutableStateFlow("")
    // 用户ID
    var userId = MutableStateFlow("")
    /**
     * Written only through setNeedToRefresh and exposed read-only.
     */
    private val _needToRefresh = MutableStateFlow(false)
    val needToRefresh: StateFlow<Boolean> = _needToRefresh.asStateFlow()

    fun setNeedToRefresh(needRefresh: Boolean) {
        _needToRefresh.value = needRefresh
    }

    /**
     * 设置订单商品列表
     */
    fun setOrderDetailList(data: ListData<OrderDetail>) {
        val selectShipmentItems = mutableListOf<SelectShipmentItem>()
        // A null list gives an empty list, not null; isSelected and select_num are not copied, so
        // they keep SelectShipmentItem defaults.
        data.list?.forEach {
            val createItem = SelectShipmentItem(
                ads = it.ads,
                coupon_price = it.coupon_price,
                goods_id = it.goods_id,
                id = it.id,
                num = it.num,
                price = it.price,
                prices = it.prices,
                simg = it.simg,
                title = it.title,
                username = it.username,
                send_num = it.send_num,
                refund_num = it.refund_num
            )
            selectShipmentItems.add(createItem)
        }
        orderDetailList.value = ListData(list = selectShipmentItems)
    }

    /**
     * 获取订单商品信息
     */
    fun getOrderDetail(
        successCallback: (OrderListBean?) -> Unit = {
            if (it == null) {
                orderDetailListState.setState(UiState.EMPTY)
                orderDetailListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            } else {
                // State "2" keeps every line; "3" keeps lines whose send_num minus refund_num is
                // positive, with unparsable values counted as 0 (send 5, refund 2 is kept; send 5,
                // refund 5 is dropped). Any other state drops every line, and a null order_detail
                // stays null; both end in EMPTY below.
                val orderDetail = it.order_detail?.filter { detail ->
                    return@filter when (it.state) {
                        "2" -> true
                        "3" -> {
                            (detail.send_num?.toIntOrNull() ?: 0) - (detail.refund_num?.toIntOrNull() ?: 0) > 0
                        }
                        else -> false
                    }
                }
                val orderDetailListData = ListData(list = orderDetail)
                setOrderDetailList(orderDetailListData)
                // 订单状态
                state.value = it.state ?: ""
                isSend.value = it.is_send ?: ""
                userId.value = it.uid ?: ""
                userName.value = it.username ?: ""

                if (orderDetailListData.list.isNullOrEmpty()) {
                    orderDetailListState.setState(UiState.EMPTY)
                    orderDetailListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
                } else {
                    orderDetailListState.setState(UiState.IDLE)
                    orderDetailListSingleState.setState(ApiRequestState.SUCCESS(it))
                }
            }
        },
        failCallback: suspend (isConnected: Boolean, info: String, exception: Exception?) -> Unit = { isConnected, info, _ ->
            orderDetailListState.setState(if (isConnected) UiState.UNCONNECTED else UiState.ERROR)
            orderDetailListSingleState.setState(ApiRequestState.ERROR(info.ifEmpty { "未发货商品失败" }))
        },
        request: suspend () -> RepositoryResult<OrderListBean> = {
            order(
                order_id = id.value,
            )
        },
    ) {
        // Set synchronously, before the coroutine starts, so loading shows before the request
        // runs.
        orderDetailListState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                // The default request reads id.value at this moment, not when getOrderDetail was
                // called.
                val result = request()
                when (val repositoryState = result.state) {
                    is RepositoryState.SUCCESS -> successCallback(result.data)
                    is RepositoryState.FAILURE -> failCallback(
                        repositoryState.net,
                        repositoryState.message,
                        repositoryState.exception
                    )
                }
            } catch (e: Exception) {
                // 请求异常时按当前网络连接情况回调失败
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * 检测是否全选
     */
    fun checkSelectAll(): Boolean {
        // An empty or null list never counts as all selected.
        if (orderDetailList.value.list.isNullOrEmpty()) return false
        val orderDetailItems = orderDetailList.value.list
        return orderDetailItems?.all {
            if (it.isSelected) {
                // Full amount is num for state "2", otherwise send_num; with send_num "4",
                // select_num 4 passes and 3 fails, and any unselected row makes the result false.
                val newNum = if ("2" == state.value) { it.num?.toIntOrNull() } else { it.send_num?.toIntOrNull() }
                val isNewNumChecked = newNum != null && (newNum == it.select_num)
                return@all isNewNumChecked
            }
            false
        } ?: false
    }

    /**
     * 转换发货商品信息
     */
    fun getShipment(isEdit: Boolean): String {
        if (orderDetailList.value.list.isNullOrEmpty()) return ""
        val shipments = mutableListOf<DeliveryItem>()
        orderDetailList.value.list?.forEach {
            val deliveryItem = DeliveryItem()
            // In edit mode unselected rows keep a null id, so the check below drops them;
            // otherwise every row ships its full amount.
            if (isEdit) {
                if (it.isSelected) {
                    deliveryItem.id = it.goods_id
                    deliveryItem.num = it.select_num.toString()
                }
            } else {
                deliveryItem.id = it.goods_id
                deliveryItem.num = if ("2" == state.value) { it.num } else { it.send_num }
            }
            // Keeps only entries with a non-empty id and a quantity parsing to a positive integer;
            // "0" or "abc" is skipped.
            if (deliveryItem.id?.isNotEmpty() == true && (deliveryItem.num?.toIntOrNull() ?: 0) > 0 ) {
                shipments.add(deliveryItem)
            }
        }
        // Returns "" when nothing qualifies, otherwise a JSON array of DeliveryItem.
        return if (shipments.isNullOrEmpty()) "" else Json.encodeToString(shipments)
    }
}
