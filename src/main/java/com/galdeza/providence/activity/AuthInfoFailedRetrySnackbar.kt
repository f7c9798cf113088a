/*
 * Shows a fixed snackbar saying verification info could not be fetched and asking the user to
 * retry later.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

private suspend fun AuthInfoFailedRetrySnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("获取认证信息失败，请稍后重试")
}
