/*
 * Sends two kinds of POST request through the shared network client and turns every outcome into a
 * RepositoryResult instead of throwing. Each function prepares its statement, checks connectivity
 * before executing, and maps a non-OK HTTP status to a network failure. It then decodes an
 * ErrorMessage envelope whose status, errorCode and code must all signal success before its data
 * is copied out. A failing envelope becomes an API failure coded by the first failing field, and
 * caught exceptions are sorted into offline, cancelled or other failures, each logged via songLE.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonElement
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

suspend fun deleteVitaeMsg(vsid: String, type: String, id: String): RepositoryResult<Boolean> {
    val apiService = ApiServiceMetaCode.DeleteVitaeMsg(vsid, type, id)
    val client = NetClient.client()
    val result = RepositoryResult<Boolean>()
    // The statement is only prepared here and nothing is sent until execute; it is built outside
    // the try, so an exception while building it reaches the caller.
    val statement =
        client.preparePost(apiService) { setParametersBodyWithSign(apiService, false) }
    try {
        // When offline, the failure is reported without sending anything, and data stays unset.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.failureNoCurrentlyConnected()
        } else {
            val response: HttpResponse = statement.execute()
            if (response.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${response.status} $")
                // The message carries the full status text while the code is only its number, for
                // example "500".
                result.failureNetWork("服务器错误 : ${response.status}", "${response.status.value}")
            } else {
                val msg = response.body<ErrorMessage<Boolean>>()
                // All three checks must pass: status "0", errorCode "0", and code "200" or
                // "SUCCESS"; code "SUCCESS" with errorCode "3" still falls to the failure branch.
                if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                    result.data = msg.data
                    result.state = RepositoryState.SUCCESS
                } else {
                    // 依次取 status、code、errorCode 中第一个不成功的作为错误码
                    val (code, message) = if (msg.status != "0") {
                        msg.status to msg.message
                    } else if (msg.code != "200" && msg.code != "SUCCESS") {
                        msg.code to msg.message
                    } else {
                        // Reached only when status and code both passed, so errorCode is the
                        // failing field; the message is data when that is a non-blank String,
                        // otherwise errorMessage.
                        msg.errorCode to ((msg.data as? String)?.takeIf { it.isNotBlank() } ?: msg.errorMessage)
                    }
                    songLE("API 错误: 响应信息 - $code  $message$")
                    result.failureAPI(message, code)
                }
            }
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so any exception raised while the device is
        // offline, cancellation included, is reported as no connection.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.failureNoCurrentlyConnected()
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.failureCancel()
        } else {
            // The exception type only picks the log prefix; the exception itself is still passed
            // on to failureOtherException.
            val head = when (e) {
                is UnknownHostException -> {
                    "异常：无法连接服务器 "
                }
                is UninitializedPropertyAccessException -> {
                    "异常：访问出错 "
                }
                is NoTransformationFoundException -> {
                    "异常：类型转换异常 "
                }
                else -> {
                    "异常：其他错误 "
                }
            }
            result.failureOtherException("$head", e)
        }
    }
    // Every path ends here, so callers read the result's state rather than catching exceptions.
    return result
}

suspend fun saveCertificate(jsonElement: JsonElement): RepositoryResult<String> {
    val apiService = ApiServiceMetaCode.SaveCertificate()
    val client = NetClient.client()
    val result = RepositoryResult<String>()
    // The body is the element's JSON text sent as application/json, unlike the parameter body used
    // for deleting.
    val statement = client.preparePost(apiService) {
        contentType(ContentType.Application.Json)
        setBody(jsonElement.toString())
    }

    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.failureNoCurrentlyConnected()
        } else {

            val response: HttpResponse = statement.execute()
            if (response.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${response.status} $")
                result.failureNetWork("服务器错误 : ${response.status}", "${response.status.value}")
            } else {

                val msg = response.body<ErrorMessage<String>>()
                if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                    result.data = msg.data
                    result.state = RepositoryState.SUCCESS
                } else {
                    // 依次取 status、code、errorCode 中第一个不成功的作为错误码
                    val (code, message) = if (msg.status != "0") {
                        msg.status to msg.message
                    } else if (msg.code == "200" || msg.code == "SUCCESS") {
                        msg.errorCode to ((msg.data as? String)?.takeIf { it.isNotBlank() } ?: msg.errorMessage)
                    } else {
                        msg.code to msg.message
                    }
                    songLE("API 错误: 响应信息 - $code  $message$")
                    result.failureAPI(message, code)
                }
            }
        }
    } catch (e: Exception) {
        // As above, the offline check wins over the cancellation and exception-type checks.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.failureNoCurrentlyConnected()
        } else if (e is CancellationException) {
            // 取消  某个请求事件执行
            songLE("异常：取消请求事件 $statement")
            result.failureCancel()
        } else {
            val head = when (e) {
                is UnknownHostException -> {
                    "异常：无法连接服务器 "
                }

                is UninitializedPropertyAccessException -> {
                    "异常：访问出错 "
                }

                is NoTransformationFoundException -> {
                    "异常：类型转换异常 "
                }

                else -> "异常：其他错误 "
            }
            result.failureOtherException("$head", e)
        }
    }
    return result
}
