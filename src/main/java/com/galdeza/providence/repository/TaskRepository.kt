/*
 * Two suspend functions call a remote API, one for a task list and one for a check-in, and wrap
 * the outcome in a RepositoryResult. Each builds a Ktor statement from an ApiServiceWjj resource,
 * using parameters from NetClient.mergeParams passed through NetUtil.wjjSign. It then checks
 * connectivity through AppConfig and executes the statement. An HTTP 200 whose ErrorMessage
 * envelope has status "0", errorCode "0" and code "200" or "SUCCESS" yields SUCCESS with the
 * body's data. Any other envelope, any other HTTP status and any thrown exception each yield a
 * FAILURE whose flags tell which kind it is. The functions share no state and can be called in any
 * order.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceWjj
import com.galdeza.data.net.bean.CheckInBean
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.TaskBean
import com.galdeza.data.net.bean.TaskData
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Fetches tasks with a GET request, and sid is passed only to the GetTasks resource. The result's
 * state is set on every return path.
 */
suspend fun getTasks(sid: String = ""): RepositoryResult<TaskData<TaskBean>> {
    val apiEntity = ApiServiceWjj.GetTasks(sid)

    val client = NetClient.client()
    // Builds the request without sending it; nothing goes out until execute below. Host, port and
    // protocol are set from the resource's own fields.
    val call = client.prepareRequest(apiEntity) {
        // Signed parameters, sent as the query string
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Get
        host = apiEntity.host
        port = apiEntity.port
        url.protocol = if (apiEntity.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        // Each signed pair is appended to the URL's query parameters.
        url {
            for ((key, value) in params) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
    }

    val result = RepositoryResult<TaskData<TaskBean>>()
    try {
        // Checked before executing, so an offline device gets a net failure without a request
        // being attempted.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        // A failure to connect or read throws here and is handled by the catch block, as does a
        // body decoding failure just below.
        val response = call.execute()
        if (response.status == HttpStatusCode.OK) {
            val body: ErrorMessage<TaskData<TaskBean>> = response.body()
            // Success needs all three: status "0", errorCode "0", and code "200" or "SUCCESS". Any
            // other mix falls through to the failure path below.
            if (body.status == "0" && body.errorCode == "0") {
                when (body.code) {
                    "200", "SUCCESS" -> {
                        result.data = body.data
                        result.state = RepositoryState.SUCCESS
                        return result
                    }
                }
            }

            // With status "0" and code "200" or "SUCCESS", the body's data may hold the error text
            // as a string. A blank or non-string data field falls back to errorMessage.
            val message = when (body.status) {
                "0" -> {
                    when (body.code) {
                        "200", "SUCCESS" -> {
                            (body.data as? String)?.takeIf { it.isNotBlank() } ?: body.errorMessage
                        }

                        else -> {
                            body.message
                        }
                    }
                }

                else -> {
                    body.message
                }
            }
            // The reported code is taken from the field that carries the fault. For example,
            // status "0", code "200", errorCode "5" gives "5"; status "0", code "404" gives "404";
            // and status "1" gives "1".
            val code = if (body.status == "0") {
                if (body.code == "200" || body.code == "SUCCESS") body.errorCode else body.code
            } else body.status
            songLE("API 错误: 响应信息 - $code  $message$")
            result.state = RepositoryState.FAILURE(message, code = code, api = true)
            return result
        } else {
            // A non-200 HTTP status becomes a service failure whose code is the numeric status, so
            // 500 gives "500".
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so any exception raised while offline is reported
        // as a net failure whatever its type.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else when (e) {
            is CancellationException -> {
                // Cancellation is reported with its own flag instead of a message.
                songLE("异常：取消请求事件 $call")
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // Other exceptions get a fixed message chosen by their type, with the exception
                // attached for the caller.
                result.state = RepositoryState.FAILURE(
                    when (e) {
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
                    },
                    exception = e
                )
            }
        }
        return result
    }
}

/**
 * Follows the same flow as getTasks but sends a POST with the signed parameters in a form body.
 * The protocol comes straight from the resource instead of being derived from isHttps.
 */
suspend fun checkIn(sid: String = ""): RepositoryResult<CheckInBean> {
    val apiEntity = ApiServiceWjj.CheckIn(sid)

    val client = NetClient.client()
    val call = client.prepareRequest(apiEntity) {
        // Signed parameters, sent as a form body
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = apiEntity.host
        port = apiEntity.port
        url.protocol = apiEntity.protocol
        // Every signed pair goes into the url-encoded form body, and no query parameters are
        // appended here.
        setBody(FormDataContent(Parameters.build {
            for ((key, value) in params) {
                append(key, value)
            }
        }))
    }

    val result = RepositoryResult<CheckInBean>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val response = call.execute()
        if (response.status == HttpStatusCode.OK) {
            val body: ErrorMessage<CheckInBean> = response.body()
            // Uses the same three-part success rule and failure mapping as getTasks.
            if (body.status == "0" && body.errorCode == "0") {
                when (body.code) {
                    "200", "SUCCESS" -> {
                        result.data = body.data
                        result.state = RepositoryState.SUCCESS
                        return result
                    }
                }
            }

            val message = when (body.status) {
                "0" -> {
                    when (body.code) {
                        "200", "SUCCESS" -> {
                            (body.data as? String)?.takeIf { it.isNotBlank() } ?: body.errorMessage
                        }

                        else -> {
                            body.message
                        }
                    }
                }

                else -> {
                    body.message
                }
            }
            // Uses the same code choice: status "0" with code "200" or "SUCCESS" reports
            // errorCode, other codes are reported as they are, and a status other than "0" reports
            // the status.
            val code = if (body.status == "0") {
                if (body.code == "200" || body.code == "SUCCESS") body.errorCode else body.code
            } else body.status
            songLE("API 错误: 响应信息 - $code  $message$")
            result.state = RepositoryState.FAILURE(message, code = code, api = true)
            return result
        } else {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
    } catch (e: Exception) {
        // As in getTasks, the offline check comes before the mapping by exception type.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else when (e) {
            is CancellationException -> {
                songLE("异常：取消请求事件 $call")
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                result.state = RepositoryState.FAILURE(
                    when (e) {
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
                    },
                    exception = e
                )
            }
        }
        return result
    }
}
