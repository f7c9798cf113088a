/*
 * Wraps one call to loginIn3rdForMetaCode as a no-argument suspend function, so whoever invokes it
 * gets the repository result directly.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.bean.WeiXinUserInfo
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.loginIn3rdForMetaCode

class LoginWeiXinFetch(private val weixinUserInfo: WeiXinUserInfo) : suspend () -> RepositoryResult<OpenUserInfo> {
    override suspend fun invoke(): RepositoryResult<OpenUserInfo> {
        // A null unionid is sent as an empty string instead of throwing.
        return loginIn3rdForMetaCode(
            3,
            weixinUserInfo.unionid ?: "",
            AppConfig.channelId
        )
    }
}
