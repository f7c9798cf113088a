/*
 * Performs one GET request to the play endpoint and turns its outcome into a
 * RepositoryResult<PlayVodData>. The request is first built as a prepared statement from
 * ApiServiceCMS.Play with signed query parameters, and is executed only after a connectivity check
 * passes. A 200 response body is read as ErrorMessage and accepted only when status, errorCode and
 * code all mark success. Every other outcome, including exceptions thrown while executing or
 * reading the body, becomes a FAILURE state flagged by its source (net, api, service or cancel) or
 * carrying the exception.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.PlayVodData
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

//自动鉴权播放接口
suspend fun play(contentId: String, sid: String,
                 channelName:String="",
                 model: String, appId: String, type: String,app_channel_id:String=""): RepositoryResult<PlayVodData> {
    val apiService = ApiServiceCMS.Play(
        contentId = contentId,
        sid = sid,
        channelName = channelName,
        model = model,
        appId = appId,
        type = type,
        app_channel_id=app_channel_id
    )
    val httpClient = NetClient.client()

    // prepareRequest only builds the statement, so nothing is sent until execute() runs inside the
    // try block below, after the connectivity check.
    val resBody = httpClient.prepareRequest(apiService) { // 在 try 块外声明 resBody
        // The parameters are computed from url at the start of the builder block, then merged and
        // passed through signParams before being appended to the query below.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Get
        host = apiService.host
        port = apiService.port
        url.protocol =
            (if (apiService.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP)
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) ->
                    append(key, value)
                }
            }
        }
        url {
            params.forEach { (key, value) ->
                parameters.append(
                    key,
                    if (value.isEmpty()) "" else value
                )
            }
        }
        onDownload(null)
    }
    return RepositoryResult<PlayVodData>().apply {
        try {
            // Checking connectivity before execute() lets an offline device return a net failure
            // without attempting the request.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                state = RepositoryState.FAILURE(net = true)
                return@apply
            }
            val response = resBody.execute()
            // Only exactly 200 reaches body parsing; any other code, even another 2xx such as 204,
            // is reported as a server failure.
            if (response.status == HttpStatusCode.OK) {
                val error = response.body<ErrorMessage<PlayVodData>>()

                // 根据校验逻辑判断成功与否
                if ((error.status == "0" &&
                            error.errorCode == "0" &&
                            (error.code == "200" || error.code == "SUCCESS"))) {
                    // 成功响应
                    data = error.data
                    state = RepositoryState.SUCCESS
                } else {
                    // API 内部错误（服务器业务处理失败）
                    val errorMessage = when {
                        error.status != "0" -> Pair(error.status, error.message)
                        error.code != "200" && error.code != "SUCCESS" -> Pair(error.code, error.message)
                        else -> {
                            // data 为非空字符串时作为错误信息
                            val errorData: Any? = error.data
                            Pair(
                                error.errorCode,
                                if (errorData != null && errorData is String && errorData.isNotBlank()) errorData else error.errorMessage
                            )
                        }
                    }

                    val errMsg = "API 错误: 响应信息 - ${errorMessage.first}  ${errorMessage.second}$"
                    songLE(errMsg)

                    state = RepositoryState.FAILURE(
                        errorMessage.second,
                        errorMessage.first,
                        api = true
                    )
                }
            } else {
                // HTTP状态码非200错误
                val errMsg = "服务器错误: 响应码 - ${response.status} $"
                songLE(errMsg)
                // The HTTP status number becomes the failure code as a string, for example "404"
                // for Not Found.
                state = RepositoryState.FAILURE(
                    "服务器错误 : ${response.status}",
                    response.status.value.toString(),
                    service = true
                )
            }
        } catch (e: Exception) {
            when {
                // Connectivity is tested before the exception type, so an exception raised while
                // offline, including a cancellation, is reported as a net failure.
                !AppConfig.isCurrentlyConnected() -> {
                    songLE("异常：无网络")
                    state = RepositoryState.FAILURE(net = true)
                }

                // On the JVM, coroutine cancellation throws this same exception type, so
                // cancelling the caller ends here and returns a cancel failure instead of
                // propagating.
                e is CancellationException -> {
                    songLE("异常：取消请求事件 $resBody")
                    state = RepositoryState.FAILURE(cancel = true)
                }

                else -> {
                    // The label only names the exception class group; the exception itself is kept
                    // in the state for detail.
                    val errorType = when (e) {
                        is UnknownHostException -> "异常：无法连接服务器 "
                        is UninitializedPropertyAccessException -> "异常：访问出错 "
                        is NoTransformationFoundException -> "异常：类型转换异常 "
                        else -> "异常：其他错误 "
                    }
                    state = RepositoryState.FAILURE(errorType, exception = e)
                }
            }
        }
    }
}
