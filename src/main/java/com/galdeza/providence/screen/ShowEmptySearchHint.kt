/*
 * Shows a fixed snackbar hint, suspending until it closes.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

suspend fun showEmptySearchHint(snackbarHostState: SnackbarHostState){
    snackbarHostState.showSnackbar("请输入搜索内容")
}
