/*
 * Shows the copy-confirmation snackbar and suspends until it is dismissed or times out.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

internal suspend fun showCopySuccessSnackbar(
    snackbarHostState: SnackbarHostState
) {
    snackbarHostState.showSnackbar("复制成功")
}
