/*
 * Runs doLogin with this LoginAct and the given user info.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.providence.viewmodel.doLogin

private suspend fun LoginAct.loginSuspend6(userInfo: OpenUserInfo) {
    doLogin(this, userInfo)
}
