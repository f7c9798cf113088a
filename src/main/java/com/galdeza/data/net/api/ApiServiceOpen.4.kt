package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {

    companion object {

        /**
         * Built on first read, so HTTP_PROTOCOL and MDM_HOST must be set by then; later changes to
         * them are never picked up.
         */
        private val hostDelegate = lazy {
            "$HTTP_PROTOCOL${MDM_HOST}/open/api2"
        }
        val host: String by hostDelegate

        /**
         * url always holds the same string as host, read once on first access.
         */
        private val urlDelegate = lazy {
            host//容错处理
        }
        val url: String by urlDelegate
    }

    /**
     * 根据token获取手机号
     * @param accessToken 一键登录
     */
    @Serializable
    @Resource("/open/api2/user/getMobileAndLoginApp")
    data class GetMobileAndLogin(val accessToken: String) : ApiServiceOpen()

    /**
     * 删除评论
     * @param topicId 主体id
     * @param commentId 评论id
     */
    @Serializable
    @Resource("/open/api2/commentServices/commentForUgc/deleteComment")
    data class DeleteComment(val topicId: String = "", val commentId: String = "") : ApiServiceOpen()

    /**
     * 删除回复
     * @param replyId 回复id
     * @param commentId 评论id
     */
    @Serializable
    @Resource("/open/api2/commentServices/commentForUgc/deleteReply")
    data class DeleteReply(val commentId: String = "", val replyId: String = "") : ApiServiceOpen()

}
