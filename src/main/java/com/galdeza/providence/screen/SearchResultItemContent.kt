/*
 * Builds a row renderer for a lazy list of orders: given an index, it draws that order through
 * OrderListItem and then a 5 dp grey divider. Each row's callback runs onRefresh before
 * setNeedRefresh.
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

fun SearchResultItemContent(
    items: List<OrderListBean>,
    launcher: ManagedActivityResultLauncher<DetailJumpData, Boolean?>,
    snackbarHostState: SnackbarHostState,
    keyword: String,
    onRefresh: () -> Unit,
    setNeedRefresh: () -> Unit
): @Composable LazyItemScope.(Int) -> Unit {
    return { index ->
        val item = items[index]
        // Keyed on both callbacks, so the combined lambda is rebuilt only when either one changes
        // and otherwise stays the same object across recompositions.
        val onActionDoFinishedLike = remember(onRefresh, setNeedRefresh) {
            {
                onRefresh()
                setNeedRefresh()
            }
        }
        OrderListItem(
            launcher,
            snackbarHostState,
            item,
            keyword,
            onActionDoFinishedLike
        )

        // Spacer
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(5.dp)
                .background(color = Color(0xFFE4E4E4))
        )
    }
}
