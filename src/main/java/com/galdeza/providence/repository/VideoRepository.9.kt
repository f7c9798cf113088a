/*
 * Sends a comment on a content item as a signed form POST through the shared Ktor client and turns
 * the outcome into a RepositoryResult. The request path and query come from the CommentInsert
 * resource. Those parameters are then merged, signed and sent as the form body. Host, port and
 * protocol are taken from the same resource. Connectivity is checked before sending and again when
 * an exception is caught. A reply is a success only when its status, errorCode and code fields all
 * agree.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.PlayerVodCommentResultData
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

// Posts a comment on a content item and maps the reply, or any failure,
// onto a RepositoryResult.
suspend fun commentInsert(contentId: String, comment: String, sid: String, toSid: String = "", type: String): RepositoryResult<PlayerVodCommentResultData> {
    // The content id gets an "mc_" prefix, so "42" is sent as "mc_42".
    val service = ApiServiceOpen.CommentInsert("mc_$contentId", sid, toSid, comment, type)
    val client = NetClient.client()
    val resources = client.plugin(Resources)
    val builder = HttpRequestBuilder()
    // This must run before mergeParams, because href writes the resource path and query parameters
    // into builder.url, which mergeParams then reads.
    href(resources.resourcesFormat, service, builder.url)
    // The signed request parameters are sent as a form body
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    builder.headers {
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    builder.setBody(FormDataContent(Parameters.build {
        for ((key, value) in params) {
            append(key, value)
        }
    }))
    builder.onDownload(null)
    // The statement only holds the builder and client; nothing is sent until execute().
    val statement = HttpStatement(builder, client)

    val result = RepositoryResult<PlayerVodCommentResultData>()
    try {
        // When offline, no request is made and a network failure is returned at once.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = FAILURE(net = true)
            return result
        }
        val data = statement.execute()
        // Only 200 counts; any other status, even another 2xx, is reported as a server failure
        // with the numeric code as a string, such as "404".
        if (data.status != HttpStatusCode.OK) {
            "服务器错误: 响应码 - ${data.status} $".songLE()
            result.state = FAILURE("服务器错误 : ${data.status}", data.status.value.toString(), false, false, false, true)
        } else {
            val bodyResult: ErrorMessage<PlayerVodCommentResultData> = data.body()
            // Success needs status "0", errorCode "0" and code "200" or "SUCCESS". For example,
            // status "0", errorCode "7" and code "200" is a failure reported with code "7".
            if (bodyResult.status != "0" || bodyResult.errorCode != "0" || (bodyResult.code != "200" && bodyResult.code != "SUCCESS")) {
                val code: String?
                val msg: String?
                if (bodyResult.status != "0") {
                    code = bodyResult.status
                    msg = bodyResult.message
                } else {
                    // With code "200" or "SUCCESS" the failure lies in errorCode, and a non-blank
                    // String in data is preferred as the message over errorMessage.
                    if (bodyResult.code == "200" || bodyResult.code == "SUCCESS") {
                        code = bodyResult.errorCode
                        msg = if (null != bodyResult.data && bodyResult.data is String) {
                            if ((bodyResult.data as String).isNotBlank()) {
                                bodyResult.data as String
                            } else {
                                bodyResult.errorMessage
                            }
                        } else {
                            bodyResult.errorMessage
                        }
                    } else {
                        // Here status and errorCode may both be "0", but code is neither "200" nor
                        // "SUCCESS", so code and message are reported.
                        code = bodyResult.code
                        msg = bodyResult.message
                    }
                }
                "API 错误: 响应信息 - $code  $msg$".songLE()
                result.state = FAILURE(msg, code, true)
            } else {
                // Data is filled only on success; failure results leave it unset.
                result.data = bodyResult.data
                result.state = SUCCESS
            }
        }
        return result
    } catch (e: Exception) {
        // Connectivity is rechecked first, so any exception thrown while offline, a cancellation
        // included, is reported as a network failure.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = FAILURE(net = true)
            return result
        }
        // A cancellation is returned as a cancel failure rather than rethrown.
        if (e is CancellationException) {
            "异常：取消请求事件 $statement".songLE()
            result.state = FAILURE(cancel = true)
            return result
        }
        // The message is picked by exception type, and the exception itself is kept in the failure
        // state.
        val msg = when (e) {
            is UnknownHostException -> "异常：无法连接服务器 "
            is UninitializedPropertyAccessException -> "异常：访问出错 "
            is NoTransformationFoundException -> "异常：类型转换异常 "
            else -> "异常：其他错误 "
        }
        result.state = FAILURE(msg, exception = e)
        return result
    }
}
