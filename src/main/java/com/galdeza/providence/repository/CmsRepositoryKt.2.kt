/*
 * Builds a signed GET request for one page of a shop's live streams and turns every outcome into a
 * single RepositoryResult. The request is only prepared first; it is sent only after a
 * connectivity check passes. A 200 reply is decoded as an ErrorMessage envelope, whose status,
 * errorCode and code fields decide between success and an API failure. Any other status becomes a
 * server failure, and exceptions are sorted after connectivity is checked again.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.LiveStreamList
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
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * Requests the live streams of a shop. Every failure (no network, server error, API error,
 * cancellation or exception) is reported through the state of the returned result.
 */
suspend fun shopLives(
    shopId: String?,
    type: String?,
    page: String? = "1",
    pageSize: String? = "20"
): RepositoryResult<LiveStreamList> {
    val api = ApiServiceCMS.ShopLives(shopId, type, page, pageSize)
    val client = NetClient.client()
    // The block only configures the statement, and nothing is sent until execute is called, so it
    // is built even when the device is offline.
    val statement = client.prepareRequest(api) {
        // Signed query parameters, built from the resource's URL
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        // Host, port and protocol are taken from the resource object, so each ApiServiceCMS
        // resource can name its own server and scheme.
        method = HttpMethod.Get
        host = api.host
        port = api.port
        url.protocol = if (api.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            if (false) {
                for (entry in NetUtil.encodeHeader()) {
                    append(entry.key, entry.value)
                }
            }
        }
        url {
            // Each signed pair is appended to the query of the URL the resource already produced.
            params.forEach { (key, value) -> parameters.append(key, value.ifEmpty { "" }) }
        }
        onDownload(null)
    }
    // This one result is mutated and returned on every path, and each path sets its state exactly
    // once.
    val result = RepositoryResult<LiveStreamList>()
    try {
        // The offline check runs before execute, so no network call is attempted, and the same
        // FAILURE shape is reused in the catch block.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
            return result
        }
        val response = statement.execute()
        when {
            // Only an exact 200 is read as an API reply, so any other status, including other 2xx
            // codes, falls through to the server-error branch.
            response.status == HttpStatusCode.OK -> {
                // If the body cannot be decoded into the envelope, the exception is handled in the
                // catch block, for example as NoTransformationFoundException.
                val errorMessage = response.call.body<ErrorMessage<LiveStreamList>>()
                errorMessage.apply {
                    // All three checks must pass: status "0", errorCode "0" and code "SUCCESS"
                    // succeeds, but status "0", errorCode "7" and code "200" fails with the
                    // errorCode pair.
                    if (status == "0" && errorCode == "0" && (code == "200" || code == "SUCCESS")) {
                        result.data = data
                        result.state = RepositoryState.SUCCESS
                    } else {
                        // The error pair is chosen by which field failed: a non-zero status uses
                        // status and message, code "200" or "SUCCESS" uses errorCode, otherwise
                        // code and message.
                        val error = if (status != "0") {
                            Pair(status, message)
                        } else if (code == "200" || code == "SUCCESS") {
                            // Data is viewed as Any? so that a String payload can be tested, and a
                            // non-blank one such as "expired" is used instead of errorMessage.
                            val rawData: Any? = data
                            if (rawData != null && rawData is String && rawData.isNotBlank()) {
                                Pair(errorCode, rawData)
                            } else {
                                Pair(errorCode, this.errorMessage)
                            }
                        } else {
                            Pair(code, message)
                        }
                        songLE("API 错误: 响应信息 - ${error.first}  ${error.second}$")
                        // The pair is passed as message first and code second, and the true third
                        // flag marks an API error.
                        result.state = RepositoryState.FAILURE(error.second, error.first, true)
                    }
                }
            }

            else -> {
                songLE("服务器错误: 响应码 - ${response.status} $")
                // The status text becomes the message and the numeric value the code, so a 404
                // gives code "404", with only the sixth flag set.
                result.state = RepositoryState.FAILURE(
                    "服务器错误 : ${response.status}",
                    "${response.status.value}",
                    false,
                    false,
                    false,
                    true
                )
            }
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so any exception raised while offline, including
        // cancellation, is reported as no network.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
        } else if (e is CancellationException) {
            // Coroutine cancellation on the JVM is this same type, so it is caught here and
            // returned as a result with the fifth flag set instead of propagating.
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(null, null, false, false, true)
        } else {
            val str = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            // The chosen text becomes the message, with no code, and the exception itself is
            // passed as the last argument.
            result.state = RepositoryState.FAILURE(str, null, false, false, false, false, e)
        }
    }
    return result
}
