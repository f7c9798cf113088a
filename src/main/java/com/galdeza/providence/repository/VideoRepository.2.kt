/*
 * Fetches one page of comments for a short-video topic with a signed form POST and turns the
 * outcome into a RepositoryResult. The request is first built from the
 * ApiServiceOpen.LoadUgcComments resource as a prepared HttpStatement, with signed parameters
 * copied into the form body. It is executed only after a connectivity check. The HTTP status, then
 * the body's status, errorCode and code fields, decide between success and a failure flagged as
 * api or service. Exceptions become net, cancel or generic failures, and lost connectivity
 * outranks the exception type.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ShortVideoComment
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 *  用户视频评论
 */
suspend fun loadUgcComments(
    topicId: String,
    seqId: String,
    count: String = "20",
): RepositoryResult<ShortVideoComment> {
    // The same result object is returned on every path, and its data is set only on success.
    val response = RepositoryResult<ShortVideoComment>()
    //**********************配和资源类api请求
    var httpStatement: HttpStatement? = null
    // The topic id gets an "mc_" prefix, so "42" is sent as "mc_42"; count is a string defaulting
    // to "20".
    ApiServiceOpen.LoadUgcComments(
        topicId = "mc_${topicId}",
        seqId = seqId,
        count = count
    ).apply {
        //构建一个存放资源请求的HttpClient
        val client = NetClient.client()
        // prepareRequest only builds the statement and sends nothing, so the offline check in the
        // try block happens before any network traffic.
        httpStatement = client.prepareRequest(this@apply) {
            // 签名参数取自已拼好资源路径的 url
            val params = NetClient.signParams(
                NetClient.mergeParams(url, null),
                isSign = true
            )
            // Host, port and protocol come from the resource, so the POST goes to the endpoint the
            // resource describes rather than a client default.
            method = HttpMethod.Post
            this.host = this@apply.host
            this.port = this@apply.port
            url.protocol = this@apply.protocol
            headers {
                if (false) {
                    NetUtil.encodeHeader().forEach {
                        append(it.key, it.value)
                    }
                }
            }
            // Each entry of the signed parameter map becomes one form field of the POST body.
            setBody(FormDataContent(Parameters.build {
                params.forEach {
                    append(it.key, it.value)
                }
            }))
            onDownload(null)
        }
    }
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            response.state = RepositoryState.FAILURE(net = true)
            return response
        }
        // The non-null assertion relies on the apply block above having already assigned
        // httpStatement.
        val httpState = httpStatement!!.execute()
        // Only 200 counts as a server answer; any other status, including other 2xx codes, becomes
        // a service failure.
        if (httpState.status == HttpStatusCode.OK) {
            val errorMessage =
                httpState.call.body<ErrorMessage<ShortVideoComment>>() as ErrorMessage<ShortVideoComment>
            // All three checks must hold: status "0", errorCode "0" and code "200" or "SUCCESS".
            // For example, "0"/"0"/"SUCCESS" succeeds, while "0"/"0"/"201" fails.
            if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
                response.data = errorMessage.data
                response.state = RepositoryState.SUCCESS
            } else {
                // The reported code is picked in order: status if it is not "0", then code if it
                // is neither "200" nor "SUCCESS", else errorCode.
                val status =
                    if (errorMessage.status != "0") errorMessage.status else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") errorMessage.code else errorMessage.errorCode
                // The message follows the same order as the code. In the errorCode case, a
                // non-blank String in data is preferred over errorMessage.
                val message = if (errorMessage.status != "0") errorMessage.message else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") errorMessage.message else when (errorMessage.data is String) {
                    true -> if ((errorMessage.data as String).isNotBlank()) errorMessage.data as String else errorMessage.errorMessage
                    else -> errorMessage.errorMessage
                }
                songLE("API 错误: 响应信息 - $status  ${message}$")
                response.state =
                    RepositoryState.FAILURE(message, code = status, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${httpState.status} $")
            // The failure code is the numeric status as text, so a 500 response gives "500".
            response.state = RepositoryState.FAILURE(
                "服务器错误 : ${httpState.status}",
                code = "${httpState.status.value}",
                service = true
            )
        }
        return response
    } catch (error: Exception) {
        // Connectivity is checked again first, so any exception thrown while offline is reported
        // as a network failure whatever its type.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            response.state = RepositoryState.FAILURE(net = true)
        } else when (error) {
            is CancellationException -> {
                songLE("异常：取消请求事件 ${httpStatement.toString()}")
                // Cancellation is recorded as a cancel failure and the function returns normally
                // instead of rethrowing.
                response.state = RepositoryState.FAILURE(cancel = true)
            }

            is UnknownHostException -> {
                response.state =
                    RepositoryState.FAILURE("异常：无法连接服务器 ", exception = error)
            }

            is UninitializedPropertyAccessException -> {
                response.state =
                    RepositoryState.FAILURE(
                        "异常：访问出错 ",
                        exception = error
                    )
            }

            is NoTransformationFoundException -> {
                response.state =
                    RepositoryState.FAILURE("异常：类型转换异常 ", exception = error)
            }

            else -> {
                // Any other Exception becomes a generic failure that carries it; only Exception
                // subclasses are caught here.
                response.state = RepositoryState.FAILURE("异常：其他错误 ", exception = error)
            }
        }
        // Failures are always returned in the result and never propagated to the caller.
        return response
    }
}
