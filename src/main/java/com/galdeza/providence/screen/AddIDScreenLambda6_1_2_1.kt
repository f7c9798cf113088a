/*
 * Dismisses the current snackbar and then shows an error message: no network comes first, an empty
 * msg gets the default text, otherwise msg is shown.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState

class AddIDScreenLambda6_1_2_1(private val snackbarHostState: SnackbarHostState, private val noNet: Boolean, private val msg: String) {

    suspend operator fun invoke() {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(message = when {
            noNet -> "当前无网络"
            msg.isNullOrEmpty() -> "店铺经营信息获取失败"
            else -> msg
        })
    }
}
