/*
 * Shows a fixed snackbar about the search length limit, suspending until it closes.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

suspend fun showSearchLengthHint(
    snackbarHostState: SnackbarHostState
) {
    snackbarHostState.showSnackbar(
        "订单搜索内容字数不能超过40字"
    )
}
