/*
 * Draws one order row of a lazy list by index. The item comes from the shared list and is rendered
 * with the shared launcher, snackbar host and refresh callback, then followed by a grey divider.
 */
package com.galdeza.providence.screen

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.OrderListBean

class OrderItemContent(
    private val items: List<Any>,
    private val launcher: ManagedActivityResultLauncher<Long, Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val refresh: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be an OrderListBean; any other type throws ClassCastException here.
        val refund = items[index] as OrderListBean
        // The refresh lambda is remembered keyed on refresh, so recompositions pass the same
        // instance until refresh changes.
        OrderListItem(
            launcher = launcher,
            snackbarHostState = snackbarHostState,
            order = refund,
            refresh = remember(refresh) { { refresh() } }
        )
        Spacer(
            Modifier.fillMaxWidth()
                .height(5.dp)
                .background(Color(0XFFE4E4E4))
        )
    }
}
