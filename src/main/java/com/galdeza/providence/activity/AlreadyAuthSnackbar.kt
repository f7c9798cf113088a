/*
 * Shows a snackbar saying this identity was already verified, suspending until it is dismissed.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

internal suspend fun showAlreadyAuthSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("您已认证过该身份，不能重复认证")
}
