/*
 * Builds a signed GET request for an album's video page from an ApiServiceCMS resource, runs it
 * and records the outcome in a RepositoryResult by setting its state and, only on success, its
 * data. The request is prepared before the try block, so anything thrown while building it reaches
 * the caller instead of becoming a failure state. Connectivity is checked before the call and
 * again when an exception is caught. A 200 response is read as an ErrorMessage envelope, and any
 * other status becomes a service failure.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ErrorMessage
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
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

// Fetches the album video list and turns the response into a repository
// result, including the error states.
suspend fun albumVideoList(
    sid: String, aid: String, page: String, pageSize: String
): RepositoryResult<ContentList> =
    RepositoryResult<ContentList>().apply {
        // The resource object supplies the host, port and scheme set on the request below, as well
        // as the route.
        val api = ApiServiceCMS.AlbumVideoList(sid, aid, page, pageSize)
        val client = NetClient.client()
        val call = client.prepareRequest(api) {
            val merged = NetClient.mergeParams(url, null)
            // signParams works on the merged map, and every entry it returns is appended to the
            // URL in the url block below.
            val secrets = NetClient.signParams(merged, false)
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
                // append adds a value rather than replacing one, so a name already on the URL
                // would be sent twice.
                for (entry in secrets.entries) {
                    parameters.append(name = entry.key, value = entry.value.ifEmpty { "" })
                }
            }
            onDownload(null)
        }
        try {
            // 无网络
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                // Returning here skips execute and leaves data unset.
                state = RepositoryState.FAILURE(net = true)
                return@apply
            }
            // Network errors and body parsing errors raised from here on are handled by the catch
            // block.
            val response: HttpResponse = call.execute()
            when (response.status) {
                // 请求成功
                HttpStatusCode.OK -> {
                    val message = response.body<ErrorMessage<ContentList>>()
                    // All three checks must pass for success. For example, status "0", errorCode
                    // "0" and code "SUCCESS" succeed, but errorCode "7" with the same other values
                    // fails.
                    if (message.status == "0" && message.errorCode == "0" &&
                        (message.code == "200" || message.code == "SUCCESS")
                    ) {
                        data = message.data
                        state = RepositoryState.SUCCESS
                        return@apply
                    }
                    val tmpCode: String
                    val tmpMsg: String
                    // Error code and message are chosen in priority order: a non-"0" status wins,
                    // then errorCode when code is "200" or "SUCCESS", otherwise code itself.
                    if (message.status != "0") {
                        tmpCode = message.status
                        tmpMsg = message.message
                    } else if (message.code == "200" || message.code == "SUCCESS") {
                        tmpCode = message.errorCode
                        val data: Any? = message.data
                        // For example, status "0", code "200", errorCode "1001" and data "" give
                        // code "1001" with errorMessage as the text, because blank or non-String
                        // data falls back to errorMessage.
                        tmpMsg = if (data is String) {
                            data.ifBlank { message.errorMessage }
                        } else {
                            message.errorMessage
                        }
                    } else {
                        tmpCode = message.code
                        tmpMsg = message.message
                    }
                    songLE("API 错误: 响应信息 - $tmpCode  $tmpMsg$")
                    state = RepositoryState.FAILURE(tmpMsg, code = tmpCode, api = true)
                }
                else -> {
                    songLE("服务器错误: 响应码 - ${response.status} $")
                    // The body is not read. For example, a 404 gives code "404" with service set
                    // to true.
                    state = RepositoryState.FAILURE(
                        "服务器错误 : ${response.status}",
                        code = response.status.value.toString(),
                        service = true
                    )
                }
            }
        } catch (e: Exception) {
            // Being offline takes priority, so any exception thrown without connectivity is
            // reported as a network failure whatever its type.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                state = RepositoryState.FAILURE(net = true)
            } else {
                when (e) {
                    is CancellationException -> {
                        songLE("异常：取消请求事件 $call")
                        state = RepositoryState.FAILURE(cancel = true)
                    }
                    else -> {
                        val errorMessage = when (e) {
                            is UnknownHostException -> "异常：无法连接服务器 "
                            is UninitializedPropertyAccessException -> "异常：访问出错 "
                            is NoTransformationFoundException -> "异常：类型转换异常 "
                            else -> "异常：其他错误 "
                        }
                        // No code is set, and the caught exception is kept on the state for the
                        // caller.
                        state = RepositoryState.FAILURE(errorMessage, exception = e)
                    }
                }
            }
        }
    }
