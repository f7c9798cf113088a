/*
 * Finishes a WeiXin login: a non-null user goes to doLogin, and a null one shows a fixed failure
 * message; either way the button returns to IDLE.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.OpenUserInfo

class LoginWeiXinOnSuccess(
    private val doLogin: (userInfo: OpenUserInfo) -> Unit,
    private val showError: (error: String) -> Unit,
    private val viewModel: LoginViewModel
) : suspend (OpenUserInfo?) -> Unit {
    override suspend fun invoke(result: OpenUserInfo?) {
        if (result != null) {
            doLogin(result)
        } else {
            showError("账户登录失败")
        }
        viewModel.setWeiXinButtonState(UiState.IDLE)
    }
}
