package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService() {

    companion object{

        /**
         * Evaluated once on first access, so a later change to App.isRelease does not switch the
         * host.
         */
        val host: String by lazy {
            App.isRelease.compatValue(PspNetTags.BaseApi.HOST + PspNetTags.COMMON_PATH_OPEN, PspNetTags.BaseApi.DEBUG_HOST + PspNetTags.COMMON_PATH_OPEN)
        }

        /**
         * Built from the cached host, so it stays fixed for the process too; it always ends with
         * "/".
         */
        val url: String by lazy {
            host + "/"
        }

    }


    @Resource("/open/api2/commentServices/commentForUgc/insertComment")
    @Serializable
    data class InsertComment(
        val topicId: String = "",
        val comment: String = "",
        val isAuthor: Boolean = false
    ): com.galdeza.data.net.api.ApiServiceOpen()

/**
 * 提交回复
 */
    @Resource("/open/api2/commentServices/commentForUgc/insertReply")
    @Serializable
    data class InsertReply(
        val commentId: String = "",
        val fromSid: String = "",
        val toSid: String = "",
        val comment: String,
        val level: String
    ): com.galdeza.data.net.api.ApiServiceOpen()

}
