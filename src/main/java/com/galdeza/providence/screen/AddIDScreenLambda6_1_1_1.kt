/*
 * Dismisses any visible snackbar, then shows a fixed failure message saying the
 * business-information list is empty.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

class AddIDScreenLambda6_1_1_1(private val snackbarHostState: SnackbarHostState) {

    suspend operator fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar("店铺申请信息获取失败, 经营信息列表为空, 请联系客服")
    }
}
