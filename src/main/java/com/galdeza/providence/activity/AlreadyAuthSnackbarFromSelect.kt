/*
 * Shows the same already-verified snackbar text, suspending until the snackbar is dismissed.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

internal suspend fun showAlreadyAuthSnackbarFromSelect(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("您已认证过该身份，不能重复认证")
}
