/*
 * Shows the selection-limit message with maxCount, first dismissing any current snackbar so the
 * new one is not queued behind it.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

suspend fun showMaxCountSnackbar(
    snackbarHostState: SnackbarHostState,
    maxCount: Int
) {
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar("最多选择${maxCount}件商品")
}
