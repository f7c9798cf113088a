/*
 * Shows a snackbar saying that fetching verification info failed and to retry later.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

internal suspend fun showAuthInfoFailedSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("获取认证信息失败，请稍后重试")
}
