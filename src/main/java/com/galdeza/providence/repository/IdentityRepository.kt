/*
 * Fetches one page of channel list data over HTTP and turns every outcome into a RepositoryResult
 * whose state is SUCCESS or a FAILURE variant. The request is prepared first, with signed query
 * parameters, host, port and scheme, and only runs after a connectivity check. An OK response is
 * decoded as an ErrorMessage envelope, while other statuses and thrown exceptions map to failure
 * states with a log line.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ListData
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
import kotlin.UninitializedPropertyAccessException

suspend fun allList(sid:String="",page:Int=1,pageSize:Int=20): RepositoryResult<ListData<ChannelBean>> {
    val service = ApiServiceMetaCode.AllList(sid, page, pageSize)
    val client = NetClient.client()
    val statement = client.prepareRequest(service) {
        // The signed parameter map is computed once here from the builder's current url and
        // appended as query parameters in the url block below.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Get
        host = service.host
        port = service.port
        url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            // 请求头编码当前关闭
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        url {
            params.forEach { (key, value) ->
                parameters.append(key, value.ifEmpty { "" })
            }
        }
        onDownload(null)
    }
    val result = RepositoryResult<ListData<ChannelBean>>()
    try {
        // Checked before execute, so no request is sent while offline.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = statement.execute()
        if (response.status == HttpStatusCode.OK) {
            val errorMessage = response.body<ErrorMessage<ListData<ChannelBean>>>()
            // Success needs all three checks: status "0", errorCode "0", and code "200" or
            // "SUCCESS". For example, status "0", errorCode "5", code "200" fails here and falls
            // to the second branch below.
            if (errorMessage.status == "0" && errorMessage.errorCode == "0"
                && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
                result.data = errorMessage.data
                result.state = RepositoryState.SUCCESS
                return result
            }
            // The pair holds (code, message): first becomes the FAILURE code argument and second
            // its message.
            val msg = when {
                // 1. 如果外层状态码报错，优先使用外层信息
                errorMessage.status != "0" -> Pair(errorMessage.status, errorMessage.message)

                // 2. 外层 code="200" 或 "SUCCESS"，使用内层 errorCode，信息优先取非空的字符串 data
                errorMessage.code == "200" || errorMessage.code == "SUCCESS" -> Pair(
                    errorMessage.errorCode,
                    if (errorMessage.data != null && errorMessage.data is String
                        && !(errorMessage.data as String).isBlank()) {
                        // data replaces errorMessage only when it is a non-blank String.
                        errorMessage.data as String
                    } else {
                        errorMessage.errorMessage
                    }
                )

                // 3. 默认使用外层 code 和 message
                else -> Pair(errorMessage.code, errorMessage.message)
            }
            "API 错误: 响应信息 - ${msg.first}  ${msg.second}$".songLE()
            result.state = RepositoryState.FAILURE(msg.second, msg.first, true)
            return result
        }
        "服务器错误: 响应码 - ${response.status} $".songLE()
        // For a non-OK status such as 404, the message embeds the status text and the code is
        // "404".
        result.state = RepositoryState.FAILURE(
            "服务器错误 : ${response.status}",
            response.status.value.toString(),
            service = true
        )
        return result
    } catch (e: Exception) {
        // Connectivity is rechecked first, so any exception thrown while offline is reported as a
        // network failure, even a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            "异常：取消请求事件 $statement".songLE()
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Each exception type maps to a fixed message, and the exception itself is kept in the
            // failure state.
            val message = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(message, exception = e)
        }
    }
    // Only the catch path reaches here, because every path inside try returns.
    return result
}
