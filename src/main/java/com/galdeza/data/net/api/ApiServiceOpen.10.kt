package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen: ApiService() {
    companion object {
        const val token = "/open/api2/token"

        // Debug builds talk to the test host.
        val host by lazy {
            // Lazy, so the debug check runs once on first read; later changes to the debug flag
            // never switch hosts.
            if (ConfigService.isDebug()){
                "https://test.host.example"
            }else{
                "https://api.host.example"
            }
        }
        /**
         * Always the chosen host plus "/open/api2", fixed once host is resolved.
         */
        val url by lazy { "$host/open/api2" }
    }
    @Serializable
    @Resource("/open/api2/commentServices/commentForUgc/loadUgcComments")
    data class LoadUgcComments(
        val topicId: String = "", val seqId: String = "", val count: String = ""
    ) : ApiServiceOpen()
    @Serializable
    @Resource("/open/api2/user/logOutForMetaCode")
    data class LogOutForMetaCode(
        val sid:String,
        val token:String
    ) : ApiServiceOpen()
}
