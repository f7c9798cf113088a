/*
 * Finishes one-click phone login. A null info sets an ERROR state; otherwise doLogin runs, the
 * auth page closes, its listener is cleared, then SUCCESS is set.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import androidx.activity.ComponentActivity

import com.galdeza.data.net.bean.OpenUserInfo

internal suspend fun LoginViewModel.handleAliLoginInfo(context: Context, info: OpenUserInfo?) {
    if (info == null) {
        setAliPhoneNumberLoginState(ApiRequestState.ERROR("本机号码一键登录失败"))
        return
    }
    // Context must be a ComponentActivity, or this cast throws.
    doLogin(context as ComponentActivity, info)
    mPhoneNumberAuthHelper.quitLoginPage()
    mPhoneNumberAuthHelper.setAuthListener(null)
    setAliPhoneNumberLoginState(ApiRequestState.SUCCESS<Unit>())
}
