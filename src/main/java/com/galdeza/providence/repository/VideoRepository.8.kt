/*
 * Wraps two signed HTTP calls made with Ktor and returns each outcome as a RepositoryResult
 * instead of throwing. Each function first prepares a statement from an ApiServiceOpen request,
 * then checks connectivity, executes the statement and decodes an ErrorMessage envelope. The
 * envelope's status, errorCode and code fields decide between SUCCESS with data and an API
 * FAILURE. A non-200 HTTP status and any caught exception are mapped to their own FAILURE
 * variants. getRates sends its signed parameters in the query string, while commentLoad sends them
 * as a form body.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.PlayerVodComments
import com.galdeza.data.net.bean.PlayerVodRates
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
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun getRates(vId: String): RepositoryResult<PlayerVodRates> {
    val request = ApiServiceOpen.GetRates(vId)
    // prepareRequest only builds the statement; nothing goes over the network until execute is
    // called, after the connectivity check.
    val statement = NetClient.client().prepareRequest(request) {
        // 签名后的参数作为查询参数附加到 URL
        val map = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Get
        host = request.host
        port = request.port
        // The scheme follows request.isHttps rather than being copied from the request.
        url.protocol = if (request.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        url {
            map.forEach { (key, value) -> parameters.append(key, value.ifEmpty { "" }) }
        }
    }
    // result keeps its default state until one of the branches below assigns one, and every path
    // that returns sets a state first.
    val result = RepositoryResult<PlayerVodRates>()
    try {
        // When the device is offline, the function returns early with a net failure and the
        // request is never executed.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response: HttpResponse = statement.execute()
        when {
            response.status == HttpStatusCode.OK -> {
                // If the body cannot be converted to this type and Ktor throws
                // NoTransformationFoundException, the catch block maps it to its own message.
                val body = response.body<ErrorMessage<PlayerVodRates>>()
                when {
                    // Success needs all three conditions at once: status "0", errorCode "0", and
                    // code "200" or "SUCCESS". Failing any one of them leads to the else branch.
                    body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS") -> {
                        result.data = body.data
                        result.state = RepositoryState.SUCCESS
                    }
                    else -> {
                        // When status is not "0", the status itself is the error code; otherwise
                        // code "200" or "SUCCESS" means the failure detail is in errorCode, and any
                        // other code is reported as is.
                        val code = if (body.status != "0") body.status else if (body.code == "200" || body.code == "SUCCESS") body.errorCode else body.code
                        // The message comes from message unless status is "0" and code is "200"
                        // or "SUCCESS";
                        // then a non-blank String payload in data is preferred, falling back to
                        // errorMessage.
                        val msg = if (body.status != "0" || (body.code != "200" && body.code != "SUCCESS")) body.message else if (body.data != null && body.data is String && (body.data as String).isNotBlank()) body.data as String else body.errorMessage
                        songLE("API 错误: 响应信息 - ${code}  $msg$")
                        result.state = RepositoryState.FAILURE(msg, code, api = true)
                    }
                }
            }
            else -> {
                // 处理其他响应状态码
                songLE("服务器错误: 响应码 - ${response.status} $")
                // A non-200 response such as 500 becomes a service failure, with code "500" taken
                // from response.status.value.
                val errMsg = "服务器错误 : ${response.status}"
                result.state = RepositoryState.FAILURE(errMsg, response.status.value.toString(), service = true)
            }
        }
    } catch (e: Exception) {
        when {
            // Connectivity is checked before the exception type, so a request cancelled while
            // offline is reported as a net failure, not a cancel.
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMsg = when (e) {
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                // Exceptions other than cancellation are passed along with a fixed message chosen
                // by type and a null code.
                result.state = RepositoryState.FAILURE(errorMsg, null, false, false, false, false, e)
            }
        }
    }
    return result
}

suspend fun commentLoad(
    id: String,
    commentId: String,
    count: Int = 20
): RepositoryResult<PlayerVodComments> {
    // The id is sent with an "mc_" prefix, and count defaults to 20 when the caller omits it.
    val request = ApiServiceOpen.CommentLoad("mc_$id", commentId, count)
    val statement = NetClient.client().prepareRequest(request) {
        // 签名后的参数作为表单内容发送
        val map = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Post
        host = request.host
        port = request.port
        // Unlike getRates, the protocol is taken directly from request.protocol.
        url.protocol = request.protocol
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (t, u) -> append(t, u) }
            }
        }
        setBody(FormDataContent(Parameters.build {
            map.forEach { (key, value) -> append(key, value) }
        }))
        onDownload(null)
    }
    val result = RepositoryResult<PlayerVodComments>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response: HttpResponse = statement.execute()
        when {
            response.status == HttpStatusCode.OK -> {
                val body = response.body<ErrorMessage<PlayerVodComments>>()
                when {
                    // Uses the same success rule as getRates: status "0", errorCode "0", and code
                    // "200" or "SUCCESS".
                    body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS") -> {
                        result.data = body.data
                        result.state = RepositoryState.SUCCESS
                    }
                    else -> {
                        // Example: status "0", code "SUCCESS" and errorCode "1005" give code
                        // "1005". Status "3" gives code "3" whatever the other fields hold.
                        val code = if (body.status != "0") body.status else if (body.code == "200" || body.code == "SUCCESS") body.errorCode else body.code
                        // Example: status "0", code "200", and data holding the non-blank String
                        // "limit" give msg "limit". A null or blank data falls back to
                        // errorMessage.
                        val msg = if (body.status != "0" || (body.code != "200" && body.code != "SUCCESS")) body.message else if (body.data != null && body.data is String && (body.data as String).isNotBlank()) body.data as String else body.errorMessage
                        songLE("API 错误: 响应信息 - ${code}  $msg$")
                        result.state = RepositoryState.FAILURE(msg, code, api = true)
                    }
                }
            }
            else -> {
                // 处理其他响应状态码
                songLE("服务器错误: 响应码 - ${response.status} $")
                val errMsg = "服务器错误 : ${response.status}"
                // The HTTP status value is turned into a string so it fits the same code slot that
                // the API errors use.
                result.state = RepositoryState.FAILURE(errMsg, response.status.value.toString(), service = true)
            }
        }
    } catch (e: Exception) {
        when {
            // Offline is tested before cancellation here too, so only a cancel made while
            // connected yields cancel = true.
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state =
                    RepositoryState.FAILURE(net = true)
            }

            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(
                    cancel = true
                )
            }

            else -> {
                val errorMsg = when (e) {
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMsg, null, false, false, false, false, e)
            }
        }
    }
    return result
}
