/*
 * Shows a fixed snackbar that verification info failed to load, retry later.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

private suspend fun AuthInfoFailedSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("获取认证信息失败，请稍后重试")
}
