package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {
	companion object {
		/**
		 * Read from string resources once, on first access, and then reused.
		 */
		val host: String by lazy { getResourceString("app_host_open") }
		val url: String by lazy { getResourceString("app_url_open") }
	}
	@Serializable
	@Resource("/open/api2/user/checkVerifyCodeForRegistered")
	data class CheckVerifyCodeForRegistered(
		val mobile: String,
		val verificationCode: String,
	) : ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/commentServices/services/commentForChat/delete")
    data class CommentDelete(
        val id: String,
        val commentId: String,
    ) : ApiServiceOpen()
}
