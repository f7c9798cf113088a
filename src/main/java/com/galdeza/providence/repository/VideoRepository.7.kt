/*
 * Sends signed POST form requests to the open API, one to set or clear support on a reply and one
 * to check order submission for a product, and turns each outcome into a RepositoryResult. Each
 * function fills the URL from a typed resource with href, merges that query into a parameter map,
 * signs it and posts it as a form body. Connectivity is checked before sending and again in the
 * catch block. A non-200 status gives a service failure. A 200 body is decoded as ErrorMessage and
 * succeeds only when status and errorCode are "0" and code is "200" or "SUCCESS"; otherwise an API
 * failure takes its code and message from status first, then code, then errorCode.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

suspend fun supportReply(id: String = "", like: Boolean): RepositoryResult<Unit> {
    // With id "42" and like true the resource gets "ugc_hd_reply:42" and "1"; like false sends
    // "0", and the default empty id leaves only the prefix.
    val api = ApiServiceOpen.SupportBySpId("ugc_hd_reply:$id", if (like) "1" else "0")
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // href writes the resource's path and query into builder.url, which mergeParams reads next, so
    // this call has to come first.
    client.href(api, builder.url)
    // Signed form parameters built from the resource's query
    val map = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    // Host, port and protocol come from the resource and are set after href, so these values are
    // the ones the request uses.
    builder.host = api.host
    builder.port = api.port
    builder.url.protocol = api.protocol
    builder.headers {
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    // Each signed pair becomes one url-encoded form field.
    builder.setBody(FormDataContent(Parameters.build {
        for ((key, value) in map) {
            append(key, value)
        }
    }))
    builder.onDownload(null)
    // Building the statement sends nothing; the request only goes out when execute runs inside the
    // try block.
    val request = HttpStatement(builder, client)
    val result = RepositoryResult<Unit>()
    try {
        // With no connection the function returns a net failure without attempting the request.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response: HttpResponse = request.execute()
        // Any status other than 200, including other 2xx codes, is a service failure; a 500
        // response stores code "500".
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            val msgError = "服务器错误 : ${response.status}"
            result.state = RepositoryState.FAILURE(
                msgError,
                code = response.status.value.toString(),
                service = true
            )
            return result
        }

        // If the body cannot be decoded into ErrorMessage, the exception is handled by the catch
        // block below.
        val errorMessage = response.call.body<ErrorMessage<Unit>>()
        // All three checks must pass; status "0" and code "SUCCESS" with errorCode "1" still goes
        // to the failure branch.
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
            result.data = errorMessage.data
            result.state = RepositoryState.SUCCESS
        } else {
            // 合并错误码和错误信息的处理逻辑
            val errorCode = when {
                // Status takes precedence, so status "3" with code "500" reports "3"; errorCode is
                // used only when status is "0" and code is a success value.
                errorMessage.status != "0" -> errorMessage.status
                errorMessage.code != "200" && errorMessage.code != "SUCCESS" -> errorMessage.code
                else -> errorMessage.errorCode
            }
            // The message follows the same precedence as errorCode, so the message comes from the
            // same branch as the reported code.
            val errorMsg = when {
                errorMessage.status != "0" -> errorMessage.message

                errorMessage.code != "200" && errorMessage.code != "SUCCESS" -> errorMessage.message

                else -> {
                    // 如果 data 不是 null，且 data 不是空字符串，使用 data 作为错误信息  data 是其他类型，使用 errorMessage
                    val data: Any? = errorMessage.data
                    if (data is String && data.isNotBlank()) {
                        data
                    } else {
                        errorMessage.errorMessage
                    }
                }
            }
            songLE("API 错误: 响应信息 - $errorCode  $errorMsg$")
            result.state = RepositoryState.FAILURE(
                errorMsg,
                code = errorCode,
                api = true
            )
        }

    } catch (e: Exception) {
        // Connectivity is checked again first, so a request that fails or is cancelled after the
        // network drops is reported as a net failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $request")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Known exception types get specific messages, and the exception itself is kept in the
            // failure state for callers.
            val msgError = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(msgError, exception = e)
        }
    }
    return result
}

suspend fun isSubmitOrder(prdId: String): RepositoryResult<Unit> {
    // sid is read from UserInfoStore.id when the call is made.
    val api = ApiServiceOpen.IsSubmitOrder(prdId = prdId, sid = UserInfoStore.id)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(api, builder.url)
    // Signed form parameters built from the resource's query
    val map = NetUtil.wjjSign(NetClient.mergeParams(builder.url, null))
    builder.method = HttpMethod.Post
    builder.host = api.host
    builder.port = api.port
    builder.url.protocol = api.protocol
    builder.setBody(FormDataContent(Parameters.build {
        for ((key, value) in map) {
            append(key, value)
        }
    }))
    val request = HttpStatement(builder, client)
    val result = RepositoryResult<Unit>()
    try {
        // Same flow as supportReply: a net failure is returned early without sending.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response: HttpResponse = request.execute()
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            val msgError = "服务器错误 : ${response.status}"
            result.state = RepositoryState.FAILURE(
                msgError,
                code = response.status.value.toString(),
                service = true
            )
            return result
        }

        // The payload type is Unit, so a successful result reports its outcome mainly through its
        // state.
        val errorMessage = response.call.body<ErrorMessage<Unit>>()
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
            result.data = errorMessage.data
            result.state = RepositoryState.SUCCESS
        } else {
            // 合并错误码和错误信息的处理逻辑
            val errorCode = when {
                errorMessage.status != "0" -> errorMessage.status
                errorMessage.code != "200" && errorMessage.code != "SUCCESS" -> errorMessage.code
                else -> errorMessage.errorCode
            }
            val errorMsg = when {
                errorMessage.status != "0" -> errorMessage.message

                errorMessage.code != "200" && errorMessage.code != "SUCCESS" -> errorMessage.message

                else -> {
                    // 如果 data 不是 null，且 data 不是空字符串，使用 data 作为错误信息  data 是其他类型，使用 errorMessage
                    val data: Any? = errorMessage.data
                    if (data is String && data.isNotBlank()) {
                        data
                    } else {
                        errorMessage.errorMessage
                    }
                }
            }
            songLE("API 错误: 响应信息 - $errorCode  $errorMsg$")
            result.state = RepositoryState.FAILURE(
                errorMsg,
                code = errorCode,
                api = true
            )
        }

    } catch (e: Exception) {
        // As in supportReply, a missing network takes precedence over cancellation and other
        // exceptions when classifying the failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $request")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            val msgError = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(msgError, exception = e)
        }
    }
    return result
}
