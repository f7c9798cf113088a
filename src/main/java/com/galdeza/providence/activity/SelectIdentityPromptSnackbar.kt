/*
 * Suspends while a fixed snackbar prompts the user to pick one real-name verification target.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

private suspend fun SelectIdentityPromptSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("请选择一个实名认证对象")
}
