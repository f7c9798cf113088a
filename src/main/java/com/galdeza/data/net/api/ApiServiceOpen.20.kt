package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {
    companion object{
        const val token = "/open/api2/token"

        private val urlDelegate = BuildConfig.API_URL_OPEN.createTempUrl()

        /**
         * Each read goes through the delegate's getValue.
         */
        val url: String by urlDelegate

        private val hostDelegate = BuildConfig.API_HOST_OPEN.createTempUrl()

        val host: String by hostDelegate


    }


    /**
     * Neither property appears in the path template, so Ktor Resources sends both as query
     * parameters.
     */
    @Serializable
    @Resource("/open/api2/user/updateUserFaceById")
    data class UpdateUserFaceById(
        val token: String,
        val access_token: String
    ) : ApiServiceOpen()

}
