/*
 * Fetches one page of a collection list from the CMS service and returns it as a RepositoryResult
 * with data and a SUCCESS or FAILURE state. The request URL comes from the GetCollectionList
 * resource. Parameters read back from that URL are signed and the signed map is appended as query
 * parameters. Host, port and protocol come from the resource. Outcomes are sorted in order:
 * offline, HTTP status, body status fields, then the kind of exception thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.CollectionList
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun getCollectionList(
    sid: String,
    source: String,
    pageSize: String,
    page: String
): RepositoryResult<CollectionList> {
    // Arguments are passed as page then pageSize, the reverse of this function's own parameter
    // order.
    val service = ApiServiceCMS.GetCollectionList(sid, source, page, pageSize)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(service, builder.url)
    // This must follow the href call, because the parameters to sign are read from the URL it just
    // filled in.
    val map = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    builder.method = HttpMethod.Get
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
    builder.headers {
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    builder.url {
        for ((key, value) in map) {
            parameters.append(key, value.ifEmpty { "" })
        }
    }
    builder.onDownload(null)
    val httpStatement = HttpStatement(builder, client)
    val result = RepositoryResult<CollectionList>()
    try {
        // When offline, this returns FAILURE(net = true) without sending any request.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response: HttpResponse = httpStatement.execute()
        if (response.status == HttpStatusCode.OK) {
            val errorMessage = response.body<ErrorMessage<CollectionList>>()
            // Success needs all three checks: status "0", errorCode "0", and code "200" or
            // "SUCCESS". For example, status "0", errorCode "0" and code "500" fails and reaches
            // the last else branch, which reports "500".
            if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
                result.data = errorMessage.data
                result.state = RepositoryState.SUCCESS
            } else {
                // A failing status reports itself; a "200" or "SUCCESS" code reports through errorCode, with a text in data if present
                val code: String?
                val msg: String?
                if (errorMessage.status != "0") {
                    code = errorMessage.status
                    msg = errorMessage.message
                } else if (errorMessage.code == "200" || errorMessage.code == "SUCCESS") {
                    code = errorMessage.errorCode
                    val data: Any? = errorMessage.data
                    // Blank or non-string data falls back to the body's errorMessage field.
                    msg = if (data is String && !data.isBlank()) data else errorMessage.errorMessage
                } else {
                    code = errorMessage.code
                    msg = errorMessage.message
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code, true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${response.status} $")
            // Any status other than 200, such as 404, gives code "404" with the service flag set,
            // and the body is not read.
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                response.status.value.toString(),
                service = true
            )
        }
    } catch (e: Exception) {
        // Connectivity is checked again before the exception type, so a request cancelled while
        // offline is reported as net, not cancel.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $httpStatement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            val messageLog = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            // The exception itself is kept on the failure state so callers can inspect it.
            result.state = RepositoryState.FAILURE(messageLog, exception = e)
        }
    }
    return result
}
