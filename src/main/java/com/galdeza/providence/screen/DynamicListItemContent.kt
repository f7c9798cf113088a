/*
 * Builds the row content for a lazy list of dynamic beans: each index draws a 10dp gap, a
 * DynamicItem for items[index] and a 0.5dp light gray divider beneath it.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.DarenDynamicBean

fun dynamicListItemContent(
    items: List<DarenDynamicBean>,
    snackbarHostState: SnackbarHostState,
    setRefresh: (Boolean) -> Unit,
    buyClick: (String) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit {
    // Each index must be within items, or items[index] throws.
    return { index ->
        val bean = items[index]
        Spacer(Modifier.fillMaxWidth().padding(top = 10.dp))
        // Each callback wrapper is remembered keyed on its callback, so DynamicItem gets the same
        // instance across recompositions until a new lambda arrives.
        DynamicItem(
            false,
            bean = bean,
            snackbarHostState = snackbarHostState,
            setRefresh = remember(setRefresh) { SetRefreshAdapter(setRefresh) },
            buyClick = remember(buyClick) { BuyClickAdapter(buyClick) }
        )
        // thin divider below each item
        Spacer(
            Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFFF1F1F1))
        )
    }
}
