/*
 * Starts WeiXin login once user info arrives: with info, it passes doRequest the fetch for that
 * user plus one handler per outcome, each resetting the WeiXin button to IDLE; without info it
 * handles the failure itself.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.bean.WeiXinUserInfo
import kotlinx.coroutines.CoroutineScope

class LoginWeiXinLambda(
    private val coroutineScope: CoroutineScope,
    private val showError: (error: String) -> Unit,
    private val viewModel: LoginViewModel,
    private val doLogin: (userInfo: OpenUserInfo) -> Unit,
    private val goRegister: (weiXinUserInfo: WeiXinUserInfo) -> Unit
) : suspend (WeiXinUserInfo?) -> Unit {
    override suspend fun invoke(info: WeiXinUserInfo?) {
        if (info != null) {
            doRequest(
                coroutineScope,
                LoginWeiXinRequest(),
                LoginWeiXinOnSuccess(doLogin, showError, viewModel),
                LoginWeiXinOnBizError(goRegister, info, showError, viewModel),
                failCallback = LoginWeiXinOnError(showError, viewModel),
                request = LoginWeiXinFetch(info)
            )
        } else {
            // Null info never reaches the network call, so the button must be reset here, or it
            // stays in its earlier state.
            showError("微信账户信息读取失败")
            viewModel.setWeiXinButtonState(UiState.IDLE)
        }
    }
}
