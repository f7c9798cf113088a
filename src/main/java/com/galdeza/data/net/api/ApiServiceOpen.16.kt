package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService()  {

    companion object{
        /**
         * Delegated, so every read goes through hostDelegate instead of a stored value.
         */
        val host: String by hostDelegate
        val url: String by urlDelegate

        const val token = "/open/api2/token"
    }


    @Resource("/open/api2/user/readUserById")
    @Serializable
    data class ReadUserById(val srcUid: String, val token: String) : ApiServiceOpen(){
        /**
         * The empty companion lets extension functions be declared on ReadUserById.Companion; the
         * same holds for the others.
         */
        companion object {}
    }


    @Resource("/open/api2/user/sendVerifyCode")
    @Serializable
    data class SendVerifyCode(val mobile: String, val countryCode: String) : ApiServiceOpen(){
        companion object {}
    }


    /**
     * 验证码注册
     */
    @Resource("/open/api2/user/sendVerifyCodeForRegistered")
    @Serializable
    data class SendVerifyCodeForRegistered(val mobile: String) : ApiServiceOpen(){
        companion object {}
    }

}
