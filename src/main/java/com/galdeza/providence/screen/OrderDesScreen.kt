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

// Order and refund detail screen: reads the page type and the loaded data, picks the error or
// content view, and lays out the top bar, toast, loading dialog and back handler.
@Composable
fun OrderDesScreen(orderDesViewModel: OrderDesViewModel, onBack: () -> Unit) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    val pageType = orderDesViewModel.pageType.collectAsState().value

    val GoodsDetailstate = orderDesViewModel.getGoodsDetailState.stateFlow.collectAsState()
    val errorContentState = rememberErrorContentState()
    // Nothing here writes this message, so the error view always gets the empty initial text.
    val pageErrorMsg = remember { mutableStateOf("") }
    // This flag is written on every recomposition but not read in this screen.
    val pageError = remember { mutableStateOf(false) }


    // The error view's type comes from the goods-detail request state, not from the order or
    // refund data, so a failed goods lookup can switch the page to an error look.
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
                // A null order bean is the only test for showing the error view; whether the data
                // is absent because of loading, an error or an empty result only changes the error
                // type and button text.
                if (orderDesViewModel.orderDetailBean.collectAsState().value == null) {
                    DefaultErrorContent(
                        errorContentState = errorContentState,
                        errorMsg = errorMessageText(pageErrorMsg),
                        retryString = when (errorContentState.errorType) {
                            // An empty result shows no retry button, because reloading would not
                            // change it.
                            ErrorType.EMPTY -> ""
                            else -> "重试"
                        },
                    ) {
                        // Retry reloads the whole page through the view model rather than
                        // repeating only the failed request.
                        coroutineScope.launch {
                            orderDesViewModel.getPageData()
                        }
                    }
                } else {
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
                // Any page type other than "order", blank included, is handled as a refund page.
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
    ToastContent(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = snackbarHostState
    )

    // The blocking dialog shows only while the goods-detail request is loading; the page itself is
    // not gated on this state.
    if (GoodsDetailstate.value.state is UiState.LOADING) {
        LoadingDialog()
    }

    // System back takes the same path as the top bar back button.
    BackHandler(onBack = onBack)
}

private fun errorMessageText(errorMsgState: MutableState<String>) =
    errorMsgState.value

private fun orderDetailState(GoodsDetailstate: State<MviState<UiState>>): MviState<UiState> = GoodsDetailstate.value

private fun setErrorVisible(pageError: MutableState<Boolean>, visible: Boolean) {
    pageError.value = visible
}
