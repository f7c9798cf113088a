package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {
    /**
     * The host and url getters read the delegate on every access rather than keeping a copy made
     * when the companion loads.
     */
    companion object {
        /**
         * 获取访问令牌
         */
        const val token = "/open/api2/token"

        /** 开放平台域名 */
        val host: String
            get() = hostDelegate.value

        /** 开放平台地址 */
        val url: String
            get() = urlDelegate.value
    }

    /**
     * 根据用户id修改手机号
     *
     * @param mobile 手机号
     * @param countryCode 国家代码
     * @param verificationCode 验证码
     * @param token 用户令牌
     */
    @Serializable
    @Resource("/open/api2/user/updateMobileById")
    data class UpdateMobileById(
        val mobile: String,
        val countryCode: String,
        val verificationCode: String,
        val token: String,
    ) : ApiServiceOpen()

    /**
     * 根据用户id更新用户信息
     *
     * @param type 更新类型
     * @param value 更新值
     * @param token 用户令牌
     */
    @Serializable
    @Resource("/open/api2/user/updateUserById")
    data class UpdateUserById(
        val type: String,
        val value: String,
        val token: String,
    ) : ApiServiceOpen()

}
