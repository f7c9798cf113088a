/*
 * Renders one tab of a shop's order list, showing either an empty or error placeholder or a swipe
 * list with pull-to-refresh and load more. The uiState value sets the placeholder type, and during
 * composition the tab whose type equals shopOrderType starts its first refresh and list request. A
 * collector bound to the lifecycle reads request results from orderList2. A finished request stops
 * refreshing and sets load more from hasNextPage, and a failed one keeps its message and shows a
 * snackbar. Order type 3 draws reservationOrderList and other types draw orderList, all sharing
 * one snackbar host and one list state.
 */
package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.OrderListBean
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Shows the order list for the selected tab: the error content while the list
// is empty, otherwise the swipe list with refresh and load more.
@Composable
private fun OrderListContent(state: SwipeLazyColumnState, orderLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, title: String, type: Int, isSkip: Boolean, shopOrderType: Int, orderList: List<OrderListBean>, reservationOrderList: List<OrderListBean>, uiState: UiState, orderList2: MviSingleStateFlow<ApiRequestState>, hasNextPage: StateFlow<Boolean>, retry: () -> Unit, refresh: () -> Unit, nextPage: () -> Unit, getOrderList: (String, Boolean, Boolean, Boolean) -> Unit) {
    // This one host is shared by the result collector, the rows of the non-reservation list and
    // ToastContent at the end.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val scope2 = rememberCoroutineScope()
    val errorState = rememberErrorContentState()
    // Holds the message of the last failed request, which the placeholder shows. It stays empty
    // until an error arrives and is not cleared when a later request finishes.
    var reqState by remember { mutableStateOf("") }
    // Remembered, so it survives recomposition but starts false again whenever this composable
    // re-enters composition. That lets a tab brought back into composition request again.
    var errorMessageRequested by remember { mutableStateOf(false) }

    // Runs on every recomposition, so the placeholder type always follows the latest uiState; any
    // state not listed, such as loaded content, maps to NONE.
    when (uiState) {
        is UiState.LOADING -> { errorState.updateErrorType(ErrorType.LOADING) }
        is UiState.ERROR -> { errorState.updateErrorType(ErrorType.OTHER) }
        is UiState.EMPTY -> { errorState.updateErrorType(ErrorType.EMPTY) }
        is UiState.UNCONNECTED -> { errorState.updateErrorType(ErrorType.NETWORK) }
        else -> { errorState.updateErrorType(ErrorType.NONE) }
    }

    // Only the visible tab requests its list, once unless skipping is forced
    if (uiState !is UiState.EMPTY && type == shopOrderType) {
        // While isSkip is true this block runs on each recomposition, so the request repeats
        // instead of firing once.
        if (!errorMessageRequested || isSkip) {
            refresh.invoke()
            // The last flag uses the same test that picks reservationOrderList below. With
            // shopOrderType 3 and type 3 the call is getOrderList(title, false, false, true).
            getOrderList.invoke(title, false, false, shopOrderType == 3)
            errorMessageRequested = true
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The collector is tied to this composition and restarts only when the flow or the lifecycle
    // owner changes, so each emission is handled once.
    LaunchedEffect(orderList2, lifecycleOwner) {
        orderList2.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle, Lifecycle.State.STARTED
        ).collect {
            if (it == ApiRequestState.FINISHED) {
                // Both outcomes end the refresh indicator, and only success sets load more.
                state.refreshState(false)
                // Load more uses hasNextPage at the moment of emission; false there turns off
                // further paging.
                state.loadMoreState(hasNextPage.value)
            } else {
                // 错误处理
                reqState = it.message.orEmpty()
                // loading 结束
                state.refreshState(false)
                // With code 503 and a null message, the snackbar shows the built-in network text.
                // Codes -1009 and -1004 always use fixed text and ignore the message, -1 uses the
                // message or an empty string, and other codes use the message or the state's
                // toString.
                when (it.code) {
                    in 500..599 -> {
                        // showSnackbar suspends until the snackbar is dismissed, so the next
                        // emission is handled only after that.
                        snackbarHostState.showSnackbar(
                            message = it.message ?: "网络开小差了，请稍后再试~",
                        )
                    }
                    -1 -> {
                        snackbarHostState.showSnackbar(
                            message = it.message.orEmpty()
                        )
                    }
                    -1009, -1004 -> {
                        snackbarHostState.showSnackbar(
                            message = "网络开小差了，请稍后再试"
                        )
                    }
                    else -> {
                        snackbarHostState.showSnackbar(
                            message = it.message ?: it.toString()
                        )
                    }
                }
            }
        }
    }
        // Type 3 selects the reservation list, matching the flag sent with the request above.
        if (shopOrderType == 3) {
            if (reservationOrderList.isEmpty()) {
                // Shown whenever the list is empty, whatever uiState says. The retry label is
                // blank only for the EMPTY type.
                DefaultErrorContent(
                    state = errorState,
                    message = reqState,
                    retryButtonText = if (errorState.errorType == ErrorType.EMPTY) {
                        ""
                    } else {
                        "重试"
                    },
                    retryAction = {
                        scope2.launch { retry.invoke() }
                    }
                )
            } else {
                // Reservation rows get only the order and the launcher, with no snackbar host or
                // refresh callback.
                SwipeLazyColumn(
                    state = state,
                    refreshAction = { refresh.invoke() },
                    loadMoreAction = { nextPage.invoke() },
                    modifier = Modifier.fillMaxSize(),
                    loadMoreEnabled = true,
                ) {
                    itemsIndexed(reservationOrderList) { _, item ->
                        OrderListItem(
                            order = item,
                            launcher = orderLauncher
                        )
                    }
                }
            }
        } else {
            if (orderList.isEmpty()) {
                DefaultErrorContent(
                    state = errorState,
                    message = reqState,
                    retryButtonText = if (errorState.errorType == ErrorType.EMPTY) {
                        ""
                    } else {
                        "重试"
                    },
                    retryAction = {
                        scope2.launch { retry.invoke() }
                    }
                )
            } else {
                SwipeLazyColumn(
                    state = state,
                    refreshAction = { refresh.invoke() },
                    loadMoreAction = { nextPage.invoke() },
                    loadMoreEnabled = true,
                ) {
                    // Regular rows also receive the shared snackbar host and the refresh callback.
                    itemsIndexed(orderList) { _, item ->
                        OrderListItem(
                            order = item,
                            launcher = orderLauncher,
                            snackbarHostState = snackbarHostState,
                            refresh = refresh
                        )
                    }
                }
            }
        }
    // Placed after the list or placeholder and given the shared host, so snackbars from the
    // collector and from rows are shown through it.
    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState)
}
