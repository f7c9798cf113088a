/*
 * Posts a collection request for a content item and turns the outcome into a
 * RepositoryResult<String> instead of throwing. The request is built from an
 * ApiServiceCMS.Collection resource, and its signed parameters are sent as a form body. The
 * response envelope is then sorted into one of four states: success, API failure, server failure
 * or exception failure. Connectivity is checked before the call and again in the catch block. The
 * caller always gets the same result object back, with state set and data filled in only on
 * success.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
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
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

suspend fun collection(
    type: Int = 1,
    model: String?,
    albumId: String?,
    contentId: String?,
    source: String?,
    sid: String?
): RepositoryResult<String> {
    // Filled in on each path and returned at the end, including the early offline return.
    val result = RepositoryResult<String>()
    val api = ApiServiceCMS.Collection(type, model, contentId, albumId, source, sid)
    val call = NetClient.client().prepareRequest(api) {
        // Signs the parameters already on the url builder, and the signed map becomes the POST
        // form body below.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Post
        host = api.host
        port = api.port
        url.protocol = api.protocol
        headers {
            if (false) {
                for ((key, value) in NetUtil.encodeHeader()) {
                    append(key, value)
                }
            }
        }
        setBody(FormDataContent(Parameters.build {
            for ((key, value) in params) {
                append(key, value)
            }
        }))
        onDownload(null)
    }
    try {
        // When offline, this returns before execute, so no request is sent.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = call.execute()
        when (response.status) {
            HttpStatusCode.OK -> {
                val rMsg = response.body<ErrorMessage<String?>>()
                // All three checks must pass. For example, status "0", errorCode "0" and code
                // "SUCCESS" succeeds, but errorCode "5" with code "200" falls through to the else
                // branch.
                if (rMsg.status == "0" && rMsg.errorCode == "0" && (rMsg.code == "200" || rMsg.code == "SUCCESS")) {
                    result.data = rMsg.data
                    result.state = RepositoryState.SUCCESS
                } else {
                    val errorCode: String?
                    val errorMessage: String?
                    if (rMsg.status != "0") {
                        errorCode = rMsg.status
                        errorMessage = rMsg.message
                    } else if (rMsg.code == "200" || rMsg.code == "SUCCESS") {
                        errorCode = rMsg.errorCode // 正常接口，服务器返回错误代码，适配
                        // For example, errorCode "1001" with data "" gives errorMessage, while
                        // non-blank data text replaces it.
                        errorMessage =
                            if (rMsg.data != null && rMsg.data is String && !(rMsg.data as String).isBlank()) rMsg.data as String else rMsg.errorMessage
                    } else {
                        errorCode = rMsg.code
                        errorMessage = rMsg.message
                    }
                    songLE("API 错误: 响应信息 - $errorCode  $errorMessage$")
                    result.state = RepositoryState.FAILURE(
                        errorMessage,
                        code = errorCode,
                        api = true
                    )
                }
            }

            else -> {
                // Every status other than 200, including other 2xx codes, ends up here, and the
                // numeric status is used as the code.
                songLE("服务器错误: 响应码 - ${response.status} $")
                result.state =
                    RepositoryState.FAILURE(
                        "服务器错误 : ${response.status}",
                        code = response.status.value.toString(),
                        service = true
                    )
            }
        }
    } catch (e: Exception) {
        // This is checked before cancellation, so a cancelled call while offline is reported as a
        // network failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $call")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Only these three exception types get their own description, and the exception is
            // kept on the failure state.
            val des = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(des, exception = e)
        }
    }
    return result
}
