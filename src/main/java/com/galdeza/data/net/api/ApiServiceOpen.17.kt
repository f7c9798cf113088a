package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {

    companion object {
        const val support = "/open/api2/support"

        /**
         * Debug builds use the debug open host. The choice is made once, on first read.
         */
        val host: String by lazy {
            if (BuildConfig.DEBUG)
                BuildConfig.HOST_DEBUG_OPEN
            else
                BuildConfig.HOST_RELEASE_OPEN
        }

        /**
         * The scheme comes from appKey, not a fixed protocol. The value is built on first read and
         * never changes afterwards.
         */
        val url: String by lazy {
            "$appKey://$host"
        }
    }

    @Serializable
    @Resource("/open/api2/support/supportBySpId/insert")
    data class SupportBySpId(val id: String = "", val support: String = "") : ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/timestamp")
    class Timestamp : ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/user/sendVerifyCodeForUnRegistered")
    data class SendVerifyCodeForUnRegistered(val mobile: String, val countryCode: String) : ApiServiceOpen()
}
