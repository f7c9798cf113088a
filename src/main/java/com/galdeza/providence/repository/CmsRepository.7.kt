/*
 * Builds a signed form POST for the end call from an ApiServiceCMS.End resource, sends it through
 * the shared NetClient client, and turns every outcome into a RepositoryResult<Boolean>. href
 * resolves the resource into the request url. The url parameters are then merged and signed, and
 * the signed pairs become the form body, while host, port and protocol are taken from the
 * resource. Connectivity is checked before sending and again in the catch block. Each failure kind
 * sets a different boolean position of RepositoryState.FAILURE: the third for a rejected API body,
 * the fourth when offline, the fifth on cancellation and the sixth for a non-200 status.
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
import io.ktor.client.plugins.resources.href
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.forms.FormDataContent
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

// Sends the end request as a signed form post and maps the response or any
// failure onto a RepositoryResult of Boolean.
suspend fun end(
    contentId: String?,
    sid: String?,
    channelName: String?,
    schedule: String?,
    model: String?,
): RepositoryResult<Boolean> {
    val service = ApiServiceCMS.End(
        contentId = contentId,
        schedule = schedule,
        channelName = channelName,
        sid = sid,
        model = model
    )
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // href writes the resource into builder.url, so it must run before mergeParams reads that url.
    client.href(service, builder.url)
    // The second argument to mergeParams is null, so only the url parameters are signed, and the
    // signed map goes into the form body below.
    val map = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    builder.method = HttpMethod.Post
    // Host, port and protocol are set from the service object, so the endpoint is chosen per
    // resource rather than by the client's defaults.
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    builder.headers {
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    builder.setBody(
        FormDataContent(
            Parameters.build {
                for ((key, value) in map) {
                    append(key, value)
                }
            }
        )
    )
    builder.onDownload(null)
    val statement = HttpStatement(builder, client)
    val result = RepositoryResult<Boolean>()
    try {
        // When offline, the call returns early without executing the statement and leaves
        // result.data unset.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(null, null, false, true, false, false, null)
            return result
        }
        val response = statement.execute()
        if (response.status == HttpStatusCode.OK) {
            // If the body cannot be read as ErrorMessage, body throws
            // NoTransformationFoundException, which the catch block below maps to its own message.
            val message = response.body<ErrorMessage<Boolean>>()
            // Success needs status and errorCode "0" plus a code of "200" or "SUCCESS".
            if (message.status == "0" && message.errorCode == "0" &&
                (message.code == "200" || message.code == "SUCCESS")
            ) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
                return result
            }
            // The error code and message come from the first field that disagrees. A non-"0"
            // status wins first. Next, with code "200" or "SUCCESS", errorCode is used because
            // errorCode must be non-"0" there. Otherwise code is used.
            val code: String?
            val msg: String?
            if (message.status != "0") {
                code = message.status
                msg = message.message
            } else if (message.code == "200" || message.code == "SUCCESS") {
                code = message.errorCode
                // Data that is a non-blank String is used as the message; any other data,
                // including null, falls back to errorMessage.
                val data: Any? = message.data
                msg = if (data != null && data is String && data.isNotBlank()) {
                    data
                } else {
                    message.errorMessage
                }
            } else {
                // For example, status "0" with code "401" reports code "401" together with
                // message.message.
                code = message.code
                msg = message.message
            }
            songLE("API \u9519\u8bef: \u54cd\u5e94\u4fe1\u606f - $code  $msg\$")
            result.state = RepositoryState.FAILURE(msg, code, true, false, false, false, null)
            return result
        }
        // Any status other than 200 OK is reported with its numeric value as the code, so a 500
        // response gives code "500".
        songLE("\u670d\u52a1\u5668\u9519\u8bef: \u54cd\u5e94\u7801 - ${response.status} \$")
        result.state = RepositoryState.FAILURE(
            "\u670d\u52a1\u5668\u9519\u8bef : ${response.status}",
            response.status.value.toString(),
            false,
            false,
            false,
            true,
            null
        )
        return result
    } catch (e: Exception) {
        // Connectivity is checked first, so any exception raised while offline is reported as
        // offline, even a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("\u5f02\u5e38\uff1a\u65e0\u7f51\u7edc")
            result.state = RepositoryState.FAILURE(null, null, false, true, false, false, null)
        } else if (e is CancellationException) {
            songLE("\u5f02\u5e38\uff1a\u53d6\u6d88\u8bf7\u6c42\u4e8b\u4ef6 $statement")
            result.state = RepositoryState.FAILURE(null, null, false, false, true, false, null)
        } else {
            // The message depends on the exception class, the code stays null, and the exception
            // itself is passed as the last FAILURE argument.
            val s = when (e) {
                is UnknownHostException -> "\u5f02\u5e38\uff1a\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668 "
                is UninitializedPropertyAccessException -> "\u5f02\u5e38\uff1a\u8bbf\u95ee\u51fa\u9519 "
                is NoTransformationFoundException -> "\u5f02\u5e38\uff1a\u7c7b\u578b\u8f6c\u6362\u5f02\u5e38 "
                else -> "\u5f02\u5e38\uff1a\u5176\u4ed6\u9519\u8bef "
            }
            result.state = RepositoryState.FAILURE(s, null, false, false, false, false, e)
        }
    }
    // Only reached after the catch block, because every path through the try block returns
    // earlier.
    return result
}
