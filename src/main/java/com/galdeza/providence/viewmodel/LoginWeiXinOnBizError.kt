/*
 * Handles a login business error: one code sends the user to registration with the same WeiXin
 * info, and any other code shows the message.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.WeiXinUserInfo

class LoginWeiXinOnBizError(
    private val goRegister: (weiXinUserInfo: WeiXinUserInfo) -> Unit,
    private val weixinUserInfo: WeiXinUserInfo,
    private val showError: (error: String) -> Unit,
    private val viewModel: LoginViewModel
) : suspend (Int, String?) -> Unit {
    override suspend fun invoke(code: Int, msg: String?) {
        // Error code 42013 sends the user to registration instead of showing the message
        if (code == 42013) {
            goRegister(weixinUserInfo)
        } else {
            // A null message is shown as an empty string.
            showError(msg.orEmpty())
        }
        // Runs after both branches, so the button is released whatever the code was.
        viewModel.setWeiXinButtonState(UiState.IDLE)
    }
}
