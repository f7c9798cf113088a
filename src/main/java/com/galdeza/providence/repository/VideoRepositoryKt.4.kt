/*
 * Asks the server to send a registration verification code to a mobile number and turns the
 * outcome into a RepositoryResult. The request is a signed form POST built through Ktor's
 * resource-based prepareRequest, and it is executed only when AppConfig reports a connection. An
 * HTTP 200 body is parsed as an ErrorMessage and checked field by field. Every other outcome,
 * including caught exceptions, sets a FAILURE state flagged as api, service, net, cancel or
 * exception, so callers read the state instead of catching Exception subclasses.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.headers
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import kotlin.UninitializedPropertyAccessException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun sendVerifyCodeForRegistered(mobile: String): RepositoryResult<Unit> {
    val apiService = ApiServiceOpen.SendVerifyCodeForRegistered(mobile)
    val statement = NetClient.client().prepareRequest(apiService) {
        // The parameters are read from url while it still holds only what prepareRequest set from
        // the resource, because host, port and protocol are assigned afterwards; the signed map
        // becomes the form body below.
        val map = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Post
        host = apiService.host
        port = apiService.port
        url.protocol = apiService.protocol
        headers {
            // Header encoding is switched off for this request.
            if (false) {
                for ((key, value) in NetUtil.encodeHeader()) {
                    append(key, value)
                }
            }
        }
        setBody(FormDataContent(Parameters.build {
            for ((key, value) in map) {
                append(key, value)
            }
        }))
        onDownload(null)
    }
    // The result starts in its default state, and each branch below sets the state once before the
    // single return.
    val result = RepositoryResult<Unit>()
    try {
        // When offline, nothing is sent and the result is FAILURE(net = true).
        if (AppConfig.isCurrentlyConnected()) {
            val response = statement.execute()
            // Only status 200 is parsed; any other status, for example 500, gives a service
            // failure whose code string is "500".
            if (response.status == HttpStatusCode.OK) {
                val msg = response.body<ErrorMessage<Unit>>()
                when {
                    // Success needs all three fields: status "0", errorCode "0" and code "SUCCESS"
                    // succeeds, while status "0", code "200" and errorCode "5" fails and reports
                    // "5".
                    msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS") -> {
                        result.data = msg.data
                        result.state = RepositoryState.SUCCESS
                    }
                    else -> {
                        val status: String
                        val message: String
                        // Failure details come from the first field that disagrees, checked in the
                        // order status, code, errorCode, so one wrong field decides what is
                        // reported. A code of "SUCCESS" passes the code check like "200", so its
                        // errorCode is reported.
                        when {
                            msg.status != "0" -> {
                                status = msg.status
                                message = msg.message
                            }
                            msg.code != "200" && msg.code != "SUCCESS" -> {
                                status = msg.code
                                message = msg.message
                            }
                            else -> {
                                status = msg.errorCode
                                // A nonblank String in data is used as the message; otherwise
                                // errorMessage is used.
                                message = when(msg.data) {
                                    is String -> if ((msg.data as String).isNotBlank()) msg.data as String else msg.errorMessage
                                    else -> msg.errorMessage
                                }
                            }
                        }
                        songLE("API 错误: 响应信息 - $status  $message$")
                        result.state = RepositoryState.FAILURE(message, status, api = true)
                    }
                }
            } else {
                songLE("服务器错误: 响应码 - ${response.status} $")
                result.state = RepositoryState.FAILURE("服务器错误 : ${response.status}", response.status.value.toString(), service = true)
            }
        } else {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        }
    } catch (e: Exception) {
        // Connectivity is checked again, so any exception thrown after the connection drops,
        // cancellation included, is reported as a net failure.
        if (AppConfig.isCurrentlyConnected()) {
            // Cancellation is caught and not rethrown here, so the caller receives FAILURE(cancel
            // = true) instead of an exception.
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            } else {
                // The message is chosen by exception type, and the exception itself is attached to
                // the failure.
                val message = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(message, exception = e)
            }
        } else {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        }
    }
    return result
}
