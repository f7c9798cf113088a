/*
 * Shows the failure message, with null turned into an empty string, then resets the WeiXin button
 * to IDLE.
 */
package com.galdeza.providence.viewmodel

class LoginWeiXinOnError(
    private val showError: (error: String) -> Unit,
    private val viewModel: LoginViewModel
) : suspend (String?, Exception?) -> Unit {
    override suspend fun invoke(msg: String?, error: Exception?) {
        showError(msg.orEmpty())
        viewModel.setWeiXinButtonState(UiState.IDLE)
    }
}
