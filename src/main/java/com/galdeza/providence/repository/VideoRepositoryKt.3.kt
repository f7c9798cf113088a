/*
 * Sends two signed form posts to the open API, one deleting a comment and one setting a like, and
 * turns each reply into a RepositoryResult. Both functions build the request the same way: the
 * ApiServiceOpen resource fills the URL, its query parameters are merged and signed, and they are
 * posted as a form body. The reply then goes through a fixed ladder: offline check, HTTP status,
 * the body's status/code/errorCode fields and, on an exception, a mapping to a failure kind.
 * Neither function throws; every outcome is written to result.state.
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

// Deletes a comment of the given content with a signed form post and maps the response to a RepositoryResult.
suspend fun commentDelete(
    contentId: String,
    commentId: String
): RepositoryResult<Unit> {
    // The content id is sent with an "mc_" prefix, so "42" reaches the server as "mc_42".
    val url = ApiServiceOpen.CommentDelete("mc_$contentId", commentId)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // href writes the resource's path and query into builder.url, and mergeParams on the next line
    // reads them back from there, so this call must come first.
    client.href(url, builder.url)
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    // Host, port and protocol are taken from the resource object and override whatever href left
    // in the builder.
    builder.host = url.host
    builder.port = url.port
    builder.url.protocol = url.protocol
    builder.headers {
        // header encoding is switched off
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    // The signed parameters travel in the form body; the request does not rely on the URL query to
    // carry them.
    builder.setBody(FormDataContent(Parameters.build {
        for ((key, value) in params) {
            append(key, value)
        }
    }))
    // Passing null sets no download-progress listener on this request.
    builder.onDownload(null)
    // The statement is only built here and is not sent until execute(); it also appears in the
    // cancel log line.
    val statement = HttpStatement(builder, client)
    val result = RepositoryResult<Unit>()
    try {
        // Without a connection the function returns a net failure before anything is sent.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = statement.execute()
        val statusCode = response.status
        // Only exactly 200 passes; a 204 or 201 becomes a service failure whose code is the string
        // "204" or "201".
        if (statusCode != HttpStatusCode.OK) {
            songLE("\u670d\u52a1\u5668\u9519\u8bef: \u54cd\u5e94\u7801 - $statusCode \$")
            result.state = RepositoryState.FAILURE(
                "\u670d\u52a1\u5668\u9519\u8bef : $statusCode",
                statusCode.value.toString(),
                service = true
            )
            return result
        }

        // If the body cannot be converted to ErrorMessage, the NoTransformationFoundException
        // lands in the catch below.
        val errorMessage: ErrorMessage<Unit> = response.body()
        // Success needs all three fields: status "0", errorCode "0", code "200" or "SUCCESS". A
        // body with status "0", code "200" and errorCode "7" fails.
        val codeChat = errorMessage.status == "0" && errorMessage.errorCode == "0" &&
                (errorMessage.code == "200" || errorMessage.code == "SUCCESS")

        if (codeChat) {
            result.data = errorMessage.data
            result.state = RepositoryState.SUCCESS
            return result
        }
        // The fields are checked in priority order: status first, then code, then errorCode. A
        // body with code "SUCCESS" but a nonzero errorCode reports its errorCode.
        val msg: String?
        val code: String?
        if (errorMessage.status != "0")
        {
            code =  errorMessage.status
            msg =  errorMessage.message
        }
        else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS"){
            code = errorMessage.code
            msg = errorMessage.message
        }
        else{
            code = errorMessage.errorCode
            val data: Any? = errorMessage.data
            // A non-blank String in data is preferred as the message; otherwise the body's
            // errorMessage field is used.
            msg = if (data != null && data is String && data.isNotBlank()) data else errorMessage.errorMessage
        }

        songLE("API \u9519\u8bef: \u54cd\u5e94\u4fe1\u606f - $code  $msg\$")
        // The api flag separates a body-level error from the service (HTTP) and net failures
        // above.
        result.state = RepositoryState.FAILURE(msg, code, api = true)
        return result
    } catch (e: Exception) {
        // Connectivity is checked again first, so any exception raised while offline is reported
        // as a net failure, even a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("\u5f02\u5e38\uff1a\u53d6\u6d88\u8bf7\u6c42\u4e8b\u4ef6 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // The message is picked by exception type and the exception itself is kept on the
            // failure for callers.
            val msg = when (e) {
                is UnknownHostException -> "\u5f02\u5e38\uff1a\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668 "
                is UninitializedPropertyAccessException -> "\u5f02\u5e38\uff1a\u8bbf\u95ee\u51fa\u9519 "
                is NoTransformationFoundException -> "\u5f02\u5e38\uff1a\u7c7b\u578b\u8f6c\u6362\u5f02\u5e38 "
                else -> "\u5f02\u5e38\uff1a\u5176\u4ed6\u9519\u8bef "
            }
            result.state = RepositoryState.FAILURE(msg, exception = e)
        }
    }
    // Only the catch path reaches this return; every branch in the try returns earlier.
    return result
}

// Likes ("1") or unlikes ("0") the given content with a signed form post and maps the response to a RepositoryResult.
suspend fun supportContent(
    id: String = "",
    like: Boolean
): RepositoryResult<Unit> {
    // like true sends "1" and false sends "0"; an id left at its default empty string is passed as
    // is.
    val url = ApiServiceOpen.SupportBySpId(id, if (like)"1" else "0")
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(url, builder.url)
    // As in commentDelete, this must follow href because it reads the parameters out of
    // builder.url.
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    builder.host = url.host
    builder.port = url.port
    builder.url.protocol = url.protocol
    builder.headers {
        // header encoding is switched off
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    // The form body carries the signed parameters built above.
    builder.setBody(FormDataContent(Parameters.build {
        for ((key, value) in params) {
            append(key, value)
        }
    }))
    builder.onDownload(null)
    val statement = HttpStatement(builder, client)
    val result = RepositoryResult<Unit>()
    try {
        // Offline requests end here as a net failure without touching the network.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = statement.execute()
        val statusCode = response.status
        // Any status other than 200 is a service failure carrying the numeric code as a string.
        if (statusCode != HttpStatusCode.OK) {
            songLE("\u670d\u52a1\u5668\u9519\u8bef: \u54cd\u5e94\u7801 - $statusCode \$")
            result.state = RepositoryState.FAILURE(
                "\u670d\u52a1\u5668\u9519\u8bef : $statusCode",
                statusCode.value.toString(),
                service = true
            )
            return result
        }

        val errorMessage: ErrorMessage<Unit> = response.body()
        // All three fields must hold their success values, so code "SUCCESS" with status "1" still
        // fails.
        val codeChat = errorMessage.status == "0" && errorMessage.errorCode == "0" &&
                (errorMessage.code == "200" || errorMessage.code == "SUCCESS")

        if (codeChat) {
            result.data = errorMessage.data
            result.state = RepositoryState.SUCCESS
            return result
        }
        // With status "0", code "SUCCESS" and errorCode "3", the last branch runs and reports code
        // "3".
        val msg: String?
        val code: String?
        if (errorMessage.status != "0")
        {
            code =  errorMessage.status
            msg =  errorMessage.message
        }
        else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS"){
            code = errorMessage.code
            msg = errorMessage.message
        }
        else{
            code = errorMessage.errorCode
            val data: Any? = errorMessage.data
            // A blank or non-String data falls back to errorMessage.
            msg = if (data != null && data is String && data.isNotBlank()) data else errorMessage.errorMessage
        }

        songLE("API \u9519\u8bef: \u54cd\u5e94\u4fe1\u606f - $code  $msg\$")
        result.state = RepositoryState.FAILURE(msg, code, api = true)
        return result
    } catch (e: Exception) {
        // A lost connection outranks the exception type when the failure kind is chosen.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("\u5f02\u5e38\uff1a\u53d6\u6d88\u8bf7\u6c42\u4e8b\u4ef6 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Exceptions not listed fall to the generic message, and the exception is still
            // attached.
            val msg = when (e) {
                is UnknownHostException -> "\u5f02\u5e38\uff1a\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668 "
                is UninitializedPropertyAccessException -> "\u5f02\u5e38\uff1a\u8bbf\u95ee\u51fa\u9519 "
                is NoTransformationFoundException -> "\u5f02\u5e38\uff1a\u7c7b\u578b\u8f6c\u6362\u5f02\u5e38 "
                else -> "\u5f02\u5e38\uff1a\u5176\u4ed6\u9519\u8bef "
            }
            result.state = RepositoryState.FAILURE(msg, exception = e)
        }
    }
    // Reached only after the catch has set a failure state.
    return result
}
