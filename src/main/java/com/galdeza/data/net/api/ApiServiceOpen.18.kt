package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Root path; each nested request class extends this and declares its own full path.
 */
@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {
    companion object {
        const val token = "/open/api2/token"

        fun getHost() = hostDelegate.value

        fun getUrl() = urlDelegate.value
    }
    /**
     * 访问token.
     */
    @Serializable
    @Resource(token)
    internal data class Token(
        val appId: String = NetParamsConfig.instance().config?.appId ?: "",
        val secret: String = NetParamsConfig.instance().config?.appSecret ?: ""
    ) : ApiServiceOpen()



    /**
     * 第三方登录，解绑方法.
     * @param thirdPartyPlat 绑定的第三方平台。
     * @param thirdPartyId 绑定的第三方用户id。
     * @param token 用户token。
     */
    @Resource("/open/api2/user/unBind3rd")
    @Serializable
    data class Unbind3rd(
        val thirdPartyPlat: Int,
        val thirdPartyId: String,
        val token: String
    ) : ApiServiceOpen()
}
