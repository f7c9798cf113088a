/*
 * Fetches certificate records and vitae records for a vsid and turns each outcome into a
 * RepositoryResult whose state is SUCCESS or a FAILURE that records the cause. Both functions
 * follow the same path. They build a statement through NetClient and return a network failure
 * early when AppConfig reports no connection. Otherwise they execute the request, require HTTP 200
 * and decode the body as ErrorMessage<T>. The decoded body is accepted only when status and
 * errorCode are "0" and code is "200" or "SUCCESS". Exceptions thrown inside the try block are
 * mapped to network, cancel or other failures.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * 获取证书
 */
suspend inline fun <reified T> getCertificates(vsid: String): RepositoryResult<T> {
    // The statement is built outside the try block, so anything thrown while building it reaches
    // the caller instead of becoming a FAILURE state.
    val statement = with(NetClient) { ApiServiceMetaCode.Certificates(vsid).get() }
    // Every path below assigns state before returning, and data is assigned only on the success
    // branch.
    val result = RepositoryResult<T>()
    try {
        //如果没有网络的情况
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            // Returning here means the statement is never executed while offline.
            return result
        }
        // Errors thrown while executing the request or while reading the body are handled by the
        // catch block below.
        val httpResponse = statement.execute()
        // Only exactly 200 counts as OK, so other 2xx codes such as 204 take the server-error
        // branch.
        if (httpResponse.status == HttpStatusCode.OK) {
            // body() needs T at runtime, which is why the function is inline with a reified T. A
            // body that cannot be converted to ErrorMessage<T> can throw
            // NoTransformationFoundException, which the catch block maps to its own message.
            val entity = httpResponse.body<ErrorMessage<T>>()
            // All three checks must pass. Status "0", errorCode "0" and code "SUCCESS" succeeds,
            // but the same body with errorCode "5" falls to the else branch and reports code "5".
            if (
                entity.status == "0" &&
                entity.errorCode == "0" &&
                (entity.code == "200" || entity.code == "SUCCESS")
            ) {
                result.apply {
                    data = entity.data
                    state = RepositoryState.SUCCESS
                }
            } else {
                val code: String
                val message: String
                //接口请求失败
                when {
                    // Order matters: a non-"0" status is reported first, then a code other than
                    // "200" and "SUCCESS", and errorCode only when both of those pass.
                    entity.status != "0" -> {
                        code = entity.status
                        message = entity.message
                    }
                    entity.code != "200" && entity.code != "SUCCESS" -> {
                        code = entity.code
                        message = entity.message
                    }
                    else -> {
                        code = entity.errorCode
                        val dataMessage = entity.data
                        // A non-blank String in data becomes the message. When data is null, blank
                        // or not a String, errorMessage is used instead.
                        message = if (dataMessage != null && dataMessage is String) {
                            dataMessage.ifBlank { entity.errorMessage }
                        } else {
                            entity.errorMessage
                        }
                    }
                }
                songLE("API 错误: 响应信息 - $code  $message$")
                result.state = RepositoryState.FAILURE(message, code, true)
            }
        } else {
            //服务器响应错误
            songLE("服务器错误: 响应码 - ${httpResponse.status} $")
            val errorMessage = "服务器错误 : ${httpResponse.status}"
            result.state = RepositoryState.FAILURE(
                errorMessage,
                httpResponse.status.value.toString(),
                service = true
            )
        }
    } catch (e: Exception) {
        // Connectivity is checked again before the exception type, so a request that fails after
        // the connection drops is reported as a network failure, whatever was thrown.
        result.state = if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            RepositoryState.FAILURE(net = true)
        } else {
            //客户端主动关闭
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $statement")
                RepositoryState.FAILURE(cancel = true)
            } else {
                //未知异常
                val errorMessage = when (e) {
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
                // The exception object is kept in the state alongside the mapped message.
                RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 获取履历
 */
suspend inline fun <reified T> getVitae(
    vsid: String, type: String
): RepositoryResult<T> {
    // The flow matches getCertificates. Only the request differs, since it also carries type.
    val statement = with(NetClient) { ApiServiceMetaCode.GetVitae(vsid, type).get() }
    val result = RepositoryResult<T>()
    try {
        //如果没有网络的情况
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val httpResponse = statement.execute()
        if (httpResponse.status == HttpStatusCode.OK) {
            val entity = httpResponse.body<ErrorMessage<T>>()
            if (
                entity.status == "0"
                && entity.errorCode == "0"
                && (entity.code == "200" || entity.code == "SUCCESS")
            ) {
                result.apply {
                    data = entity.data
                    state = RepositoryState.SUCCESS
                }
            } else {
                val code: String
                val message: String
                //接口请求失败
                when {
                    // The checks run in the same order as in getCertificates. Status takes
                    // priority over code, and code over errorCode, so status "1" with code "500"
                    // reports code "1".
                    entity.status != "0" -> {
                        code = entity.status
                        message = entity.message
                    }
                    entity.code != "200" && entity.code != "SUCCESS" -> {
                        code = entity.code
                        message = entity.message
                    }
                    else -> {
                        code = entity.errorCode
                        val dataMessage = entity.data
                        message = if (dataMessage != null && dataMessage is String) {
                            dataMessage.ifBlank {
                                entity.errorMessage
                            }
                        } else {
                            entity.errorMessage
                        }
                    }
                }
                songLE("API 错误: 响应信息 - $code  $message$")
                result.state = RepositoryState.FAILURE(message, code, true)
            }
        } else {
            //服务器响应错误
            songLE("服务器错误: 响应码 - ${httpResponse.status} $")
            val errorMessage = "服务器错误 : ${httpResponse.status}"
            result.state = RepositoryState.FAILURE(
                errorMessage,
                httpResponse.status.value.toString(),
                service = true
            )
        }
    } catch (e: Exception) {
        // As above, a missing connection takes precedence over the exception's own type.
        result.state = if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            RepositoryState.FAILURE(net = true)
        } else {
            //客户端主动关闭
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $statement")
                RepositoryState.FAILURE(cancel = true)
            } else {
                //未知异常
                val errorMessage = when (e) {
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
                RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    // The result is returned with exactly one state set by the branch that was taken.
    return result
}
