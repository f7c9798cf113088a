/*
 * Loads an order's parcels and pushes them into the screen state. It first marks the empty state
 * as loading, then hands viewModel.loadData three parts: a success callback, the shared
 * errorStateHandler for failures, and the request itself, orderMoreExp on viewModel.id.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeza.data.net.bean.LogisticsListItem
import com.galdeza.providence.repository.orderMoreExp
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumnState

suspend fun ExpressListAct.loadExpressList(
    emptyState: ErrorContentState,
    lazyList: SnapshotStateList<ExpressListItem>,
    swipeLazyColumnState: SwipeLazyColumnState,
    errorMessage: MutableState<String>,
) {
    emptyState.updateErrorType(ErrorType.LOADING)
    viewModel.loadData(
        { response: List<LogisticsListItem> ->
            val data = response.filter { it.id != "0" }
            if (data.isEmpty()) {
                emptyState.updateErrorType(ErrorType.EMPTY)
            } else {
                emptyState.updateErrorType(ErrorType.NONE)
                viewModel.list = data.map {
                    // With no newest tracking entry, time is empty and path falls back to the
                    // placeholder text.
                    val newItem = it.expressNew
                    ExpressListItem(
                        id = it.id ?: "",
                        orderId = it.order_id ?: "",
                        simg = it.simg ?: "",
                        express = it.express ?: "",
                        number = it.express_num ?: "",
                        time = newItem?.AcceptTime ?: "",
                        path = newItem?.AcceptStation ?: "暂无物流信息",
                        details = it.detail_goods ?: emptyList()
                    )
                }
                // Clearing first makes a reload replace the rows instead of appending duplicates.
                lazyList.clear()
                lazyList.addAll(viewModel.list)
            }
            // This call comes after both branches, so empty and non-empty results end the same
            // way.
            swipeLazyColumnState.finish(false, true)
        },
        errorStateHandler(emptyState, swipeLazyColumnState, errorMessage),
        { viewModel.id.orderMoreExp() }
    )
}
