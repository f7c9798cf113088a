/*
 * Fetches the authentication list as IndustryBean items from the
 * ApiServiceMetaCode.Authentications endpoint and turns each outcome into a RepositoryResult
 * instead of throwing. A Ktor request statement is prepared first, with host, port, scheme and
 * signed query parameters taken from the service. It is executed only after a connectivity check
 * passes. An HTTP 200 body is then judged by its status, errorCode and code fields, and any other
 * HTTP status becomes a service failure. Exceptions are sorted into network, cancellation or
 * general failures.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun authentications(
    channelId: String = "",
    sid: String,
    vsid: String,
    type: String = "1"
): RepositoryResult<List<IndustryBean>> {
    val service = ApiServiceMetaCode.Authentications(
        channelId = channelId,
        sid = sid,
        vsid = vsid,
        type = type
    )

    val client = NetClient.client()

    val statement = client.prepareRequest(service) {
        // Signs the query parameters the resource has already put on url. This runs before the url
        // block below re-appends them, so the signature covers the resource values.
        val pp = NetClient.signParams(NetClient.mergeParams(url, null), true)

        method = HttpMethod.Get
        host = service.host
        port = service.port
        url.protocol = when (service.isHttps) {
            true -> URLProtocol.HTTPS
            else -> URLProtocol.HTTP
        }
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) ->
                    append(key, value)
                }
            }
        }

        url {
            // 手动设置URL参数
            pp.forEach {
                parameters.append(it.key, it.value)
            }
        }
        onDownload(null)
    }

    return try {
        val result = RepositoryResult<List<IndustryBean>>()
        // Checked before execute so an offline device gets a net failure without sending a
        // request; this return leaves the whole function, not just the try block.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val response = statement.execute()
        when (response.status) {
            HttpStatusCode.OK -> {
                val data = response.body<ErrorMessage<List<IndustryBean>>>()
                // Success needs all three fields to agree: status "0", errorCode "0", and code
                // "200" or "SUCCESS". For example, status "0", errorCode "0" and code "201" falls
                // to the else branch and gives ("201", message).
                if (data.status == "0" && data.errorCode == "0" && (data.code == "200" || data.code == "SUCCESS")) {
                    result.data = data.data
                    result.state = RepositoryState.SUCCESS
                } else {
                    // Pick which field explains the failure: a non-"0" status wins, then errorCode
                    // when code is "200" or "SUCCESS", otherwise code with message.
                    val (code, msg) = when {
                        data.status != "0" -> data.status to data.message
                        data.code == "200" || data.code == "SUCCESS" -> {
                            // A non-blank string payload carries the error text
                            val value: Any? = data.data
                            // For example, status "0", code "200", errorCode "E7" and data
                            // "expired" give ("E7", "expired"); a null, blank or non-string data
                            // gives errorMessage instead.
                            data.errorCode to (if (value is String && value.isNotBlank()) value else data.errorMessage)
                        }
                        else -> data.code to data.message
                    }
                    songLE("API 错误: 响应信息 - ${code}  ${msg}$")
                    result.state = RepositoryState.FAILURE(msg, code, true)
                }
            }
            else -> {
                songLE("服务器错误: 响应码 - ${response.status} $")
                // Any HTTP status other than 200 counts as a service failure carrying the numeric
                // status as its code, so 503 gives code "503".
                result.state = RepositoryState.FAILURE(
                    "服务器错误 : ${response.status}",
                    code = response.status.value.toString(),
                    service = true
                )
            }
        }
        result
    } catch (e: Exception) {
        when {
            // Connectivity is checked again first, so any exception thrown while offline,
            // cancellation included, is reported as a net failure.
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                RepositoryResult<List<IndustryBean>>().apply {
                    state = RepositoryState.FAILURE(net = true)
                }
            }
            else -> when (e) {
                is CancellationException -> {
                    songLE("异常：取消请求事件 $statement")
                    // Cancellation is returned as a cancel failure rather than rethrown, so the
                    // caller only learns of it through the result state.
                    RepositoryResult<List<IndustryBean>>().apply {
                        state = RepositoryState.FAILURE(cancel = true)
                    }
                }
                else -> {
                    // The text only names the kind of exception; the exception itself travels in
                    // the failure for detail.
                    val msg = when (e) {
                        is UnknownHostException -> "异常：无法连接服务器 "
                        is UninitializedPropertyAccessException -> "异常：访问出错 "
                        is NoTransformationFoundException -> "异常：类型转换异常 "
                        else -> "异常：其他错误 "
                    }
                    RepositoryResult<List<IndustryBean>>().apply {
                        state = RepositoryState.FAILURE(msg, exception = e)
                    }
                }
            }
        }
    }
}
