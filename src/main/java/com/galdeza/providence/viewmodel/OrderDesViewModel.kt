/*
 * Loads the detail shown on an order or refund page and reports its progress to the UI. The page
 * arguments pageType, id and type are read from the SavedStateHandle, and getPageData uses them to
 * pick one of three loaders. Each loader sets a LOADING state and then runs a suspend repository
 * request in viewModelScope. It passes the RepositoryResult to success or fail callbacks, which
 * callers may replace. Fetched beans are written back into the SavedStateHandle. getGoodsDetail
 * follows the same pattern but keeps its own state and has no-op default callbacks.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.data.net.bean.RefundOrderListBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getGoodsInfo
import com.galdeza.providence.repository.order
import com.galdeza.providence.repository.refund
import com.galdeza.providence.repository.refundById

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrderDesViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Each of these flows reads a key from the SavedStateHandle and falls back to an empty string
     * when the key is absent. With an empty pageType, getPageData loads nothing.
     */
    var pageType = savedStateHandle.getStateFlow("pageType", "")
    var id = savedStateHandle.getStateFlow("id", "")
    var type = savedStateHandle.getStateFlow("type", "")

    /**
     * Stays null until setOrderDetail stores a bean under "orderDetail". The flow then emits that
     * bean because it is backed by the same key.
     */
    var orderDetailBean = savedStateHandle.getStateFlow<OrderListBean?>("orderDetail", null)
    var refundOrderListBean = savedStateHandle.getStateFlow<RefundOrderListBean?>("refundDetail", null)

    /**
     * Written only through setNeedToRefresh and exposed read-only as needToRefresh.
     */
    private var _needToRefresh = MutableStateFlow(false)
    val needToRefresh: StateFlow<Boolean> = _needToRefresh.asStateFlow()
    /**
     * Writing to the SavedStateHandle, not to a private flow, is what updates orderDetailBean,
     * which observes the same key.
     */
    fun setOrderDetail(data: OrderListBean) {
        savedStateHandle["orderDetail"] = data
        val value = orderDetailBean.value
    }

    fun setNeedToRefresh(needRefresh: Boolean) {
        _needToRefresh.value = needRefresh
    }

    /**
     * Writing under "refundDetail" updates refundOrderListBean, which observes that key.
     */
    fun setRefundDetail(data: RefundOrderListBean) {
        savedStateHandle["refundDetail"] = data
        val value = refundOrderListBean.value
    }

    /**
     * Coarse UI state shared by all three page loaders. It is LOADING while a request runs, then
     * IDLE, EMPTY, ERROR or UNCONNECTED.
     */
    var orderDetailState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * One-shot results paired with orderDetailState. SUCCESS carries the bean, or a default
     * message when the data is empty. ERROR carries the server message or a fallback text.
     */
    var orderDetailSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    var getGoodsDetailState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)


    /**
     * Example: pageType "refund" with type "2" calls getRefund. Any type other than "1" or "2"
     * loads nothing and leaves every state untouched.
     */
    fun getPageData() {
        if (pageType.value == "order") {
            getOrderDetail()
        } else if (pageType.value == "refund") {
            if (type.value == "1") {
                getRefundById()
            } else if (type.value == "2") {
                getRefund()
            }
        }
    }

    /**
     * Callers can replace the request or either callback. The default request reads id.value only
     * when the coroutine invokes it.
     */
    fun getOrderDetail(
        successCallback: (OrderListBean?) -> Unit = {
            if (it == null) {
                // A successful response with null data is shown as empty, not as an error.
                orderDetailState.setState(UiState.EMPTY)
                orderDetailSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            } else {
                setOrderDetail(it)
                orderDetailState.setState(UiState.IDLE)
                orderDetailSingleState.setState(ApiRequestState.SUCCESS(it))
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, _ ->
            orderDetailState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            orderDetailSingleState.setState(ApiRequestState.ERROR(if (message.isEmpty()) "获取订单详情失败" else message))
        },
        request: suspend () -> RepositoryResult<OrderListBean> = {
            order(id.value)
        }
    ) {
        // LOADING is set synchronously before launch, so observers see it even if the request
        // completes at once.
        orderDetailState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request.invoke()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                    is RepositoryState.FAILURE -> failCallback.invoke(state.net, state.message, state.exception)
                }
            } catch (e: Exception) {
                // An exception thrown by the request, rather than a FAILURE result, arrives here
                // with an empty message, so the default callback shows its fallback text. net is
                // true when the device reports no connection, which selects UNCONNECTED.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * Runs the same flow as getOrderDetail, but calls refundById and stores the result through
     * setRefundDetail. It shares orderDetailState and orderDetailSingleState with the other
     * loaders.
     */
    fun getRefundById(
        successCallback: (RefundOrderListBean?) -> Unit = {
            if (it == null) {
                orderDetailState.setState(UiState.EMPTY)
                orderDetailSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            } else {
                setRefundDetail(it)
                orderDetailState.setState(UiState.IDLE)
                orderDetailSingleState.setState(ApiRequestState.SUCCESS(it))
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, _ ->
            orderDetailState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            orderDetailSingleState.setState(ApiRequestState.ERROR(if (message.isEmpty()) "获取详情失败" else message))
        },
        request: suspend () -> RepositoryResult<RefundOrderListBean> = {
            refundById(id.value)
        }
    ) {
        orderDetailState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request.invoke()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                    is RepositoryState.FAILURE -> failCallback.invoke(state.net, state.message, state.exception)
                }
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * Identical to getRefundById except that the default request calls refund.
     */
    fun getRefund(
        successCallback: (RefundOrderListBean?) -> Unit = {
            if (it == null) {
                orderDetailState.setState(UiState.EMPTY)
                orderDetailSingleState.setState(ApiRequestState.SUCCESS(null, "暂无内容～"))
            } else {
                setRefundDetail(it)
                orderDetailState.setState(UiState.IDLE)
                orderDetailSingleState.setState(ApiRequestState.SUCCESS(it))
            }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, _ ->
            orderDetailState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            orderDetailSingleState.setState(ApiRequestState.ERROR(if (message.isEmpty()) "获取详情失败" else message))
        },
        request: suspend () -> RepositoryResult<RefundOrderListBean> = {
            refund(id.value)
        }
    ) {
        orderDetailState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request.invoke()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke(result.data)
                    is RepositoryState.FAILURE -> failCallback.invoke(state.net, state.message, state.exception)
                }
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /**
     * Uses its own getGoodsDetailState, so a goods lookup leaves the page state alone. The default
     * callbacks do nothing, so callers must pass callbacks to receive the result.
     */
    fun getGoodsDetail(
        goodsId: String,
        successCallback: (GoodsDetail) -> Unit = { },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<GoodsDetail> = {
            getGoodsInfo(goodsId)
        }
    ) {
        getGoodsDetailState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request.invoke()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke(result.data!!)
                    is RepositoryState.FAILURE -> failCallback.invoke(state.net, state.message, state.exception)
                }
                // IDLE is set after both branches, so this state tracks only whether a request is
                // in flight, not its outcome.
                getGoodsDetailState.setState(UiState.IDLE)
            } catch (e: Exception) {
                // A SUCCESS with null data throws at the non-null assertion and lands here, as
                // does any exception from a callback. Either way the state returns to IDLE before
                // failCallback runs.
                getGoodsDetailState.setState(UiState.IDLE)
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }
}
