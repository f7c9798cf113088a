/*
 * Holds an activity and user info so doLogin can run later from a coroutine.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.providence.viewmodel.doLogin

/**
 * 运行登录的闭包
 */
internal class DoLoginBlock(private val act: LoginAct, private val userInfo: OpenUserInfo) {
    suspend fun run() {
        doLogin(act, userInfo)
    }
}
