/*
 * Two suspend functions each build a signed POST form request from an ApiServiceOpen resource,
 * execute it with the shared NetClient client and turn the outcome into a RepositoryResult<Unit>
 * instead of throwing. Both follow one sequence: resolve the resource into the builder's URL, sign
 * the merged URL parameters, put them in a form body, check connectivity, execute, then classify
 * by HTTP status and by the status, code and errorCode fields of the ErrorMessage body. Caught
 * exceptions become FAILURE states marked as network, cancellation or a labelled exception.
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
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

// Posts a signed form request to delete a comment and reports the outcome in the returned result.
suspend fun deleteComment(topicId: String = "", commentId: String = ""): RepositoryResult<Unit> {
    // The topic id is sent with an mc_ prefix, so the default empty topicId still yields the id
    // mc_.
    val service = ApiServiceOpen.DeleteComment("mc_$topicId", commentId)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(service, builder.url)
    // Parameters taken from the URL that href built are merged with no extra map and signed with
    // the flag true; the signed map becomes the form body below.
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    // Host, port and protocol come from the service object, overriding whatever href left in the
    // URL.
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    builder.headers {
        if (false) {
            NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
        }
    }
    builder.setBody(FormDataContent(Parameters.build {
        params.forEach { (key, value) -> append(key, value) }
    }))
    // A null listener registers no download progress callback.
    builder.onDownload(null)
    // Nothing is sent until execute is called; the statement also appears in the cancellation log.
    val statement = HttpStatement(builder, client)
    val result = RepositoryResult<Unit>()
    try {
        // Offline is reported before any request is attempted, with only the net flag set.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = statement.execute()
        // Only exactly 200 passes; any other status, including other 2xx codes, becomes a service
        // failure carrying the numeric status as its code.
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
        // If the body can't be converted, a NoTransformationFoundException lands in the catch
        // block's type-conversion message.
        val errorMessage = response.body<ErrorMessage<Unit>>()
        // Success needs all three checks at once: status 0, errorCode 0 and code either 200 or
        // SUCCESS.
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" &&
            (errorMessage.code == "200" || errorMessage.code == "SUCCESS")
        ) {
            result.data = errorMessage.data
            result.state = RepositoryState.SUCCESS
            return result
        }
        val message: String?
        val errorCode =
            if (errorMessage.status != "0") {
                message = errorMessage.message
                errorMessage.status
            } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                message = errorMessage.message
                errorMessage.code
            } else {
                val data: Any? = errorMessage.data
                message =
                    if (data != null && data is String && !data.isBlank()) {
                        data
                    } else {
                        errorMessage.errorMessage
                    }
                errorMessage.errorCode
            }
        songLE("API 错误: 响应信息 - $errorCode  $message$")
        result.state = RepositoryState.FAILURE(message, errorCode, true)
        return result
    } catch (e: Exception) {
        // Connectivity is rechecked first, so any failure or cancellation while offline is
        // reported as a network failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            val message = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            // Unrecognised exception types fall to the generic message; the exception itself is
            // kept on the state.
            result.state = RepositoryState.FAILURE(message, exception = e)
        }
    }
    // Reached only from the catch block, since every path inside try returns.
    return result
}

/**
 * Same request building and result classification as deleteComment, but for a reply under a
 * comment.
 */
suspend fun deleteReply(commentId: String, replyId: String): RepositoryResult<Unit> {
    // Both ids pass through unchanged, unlike the prefixed topic id in deleteComment.
    val service = ApiServiceOpen.DeleteReply(commentId, replyId)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(service, builder.url)
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    builder.headers {
        if (false) {
            NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
        }
    }
    builder.setBody(FormDataContent(Parameters.build {
        params.forEach { (key, value) -> append(key, value) }
    }))
    builder.onDownload(null)
    val statement = HttpStatement(builder, client)
    val result = RepositoryResult<Unit>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        // Failures from here on are classified exactly as in deleteComment.
        val response = statement.execute()
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
        val errorMessage = response.body<ErrorMessage<Unit>>()
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" &&
            (errorMessage.code == "200" || errorMessage.code == "SUCCESS")
        ) {
            result.data = errorMessage.data
            result.state = RepositoryState.SUCCESS
            return result
        }
        val message: String?
        val errorCode =
            if (errorMessage.status != "0") {
                message = errorMessage.message
                errorMessage.status
            } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                message = errorMessage.message
                errorMessage.code
            } else {
                val data: Any? = errorMessage.data
                message =
                    if (data != null && data is String && !data.isBlank()) {
                        data
                    } else {
                        errorMessage.errorMessage
                    }
                errorMessage.errorCode
            }
        songLE("API 错误: 响应信息 - $errorCode  $message$")
        result.state = RepositoryState.FAILURE(message, errorCode, true)
        return result
    } catch (e: Exception) {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            val message = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(message, exception = e)
        }
    }
    // Reached only after an exception was caught and mapped.
    return result
}
