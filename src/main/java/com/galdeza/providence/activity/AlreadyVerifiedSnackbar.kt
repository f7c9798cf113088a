/*
 * Suspends while showing a fixed snackbar saying this identity is already verified and cannot be
 * verified again.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

private suspend fun AlreadyVerifiedSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("您已认证过该身份，不能重复认证，可选择其他实名对象进行验证")
}
