/*
 * Fetches the home hot-news list for a given type with the Ktor client and turns every outcome
 * into a RepositoryResult. The request is built by hand: the resource route fills the URL, and its
 * query parameters are merged and signed. Host, port and scheme come from the route object, and
 * then the signed pairs are written back. Connectivity is checked before sending and again after
 * any exception. A 200 response is decoded as an ErrorMessage envelope whose status, errorCode and
 * code decide success or api failure, and any other status is a service failure.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.HotListItem
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * 获取首页 热点新闻列表
 */
suspend fun getHotList(type: String): RepositoryResult<List<HotListItem>> {
    val apiService = ApiServiceCMS.GetHotList(type)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(apiService, builder.url)
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    builder.method = HttpMethod.Get
    builder.host = apiService.host
    builder.port = apiService.port
    builder.url.protocol = if (apiService.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
    builder.headers {
        // Encoded headers are switched off
        if (false) {
            NetUtil.encodeHeader().forEach { append(it.key, it.value) }
        }
    }
    builder.url {
        params.forEach { (key, value) -> parameters.append(key, value.ifEmpty { "" }) }
    }
    builder.onDownload(null)
    // Everything above runs outside the try, so a failure in routing or signing propagates to the
    // caller instead of becoming a FAILURE result.
    val statement = HttpStatement(builder, client)
    try {
        // No request is sent while offline
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            return RepositoryResult(state = FAILURE(net = true))
        }
        val response = statement.execute()
        when (response.status) {
            HttpStatusCode.OK -> {
                return response.call.body<ErrorMessage<List<HotListItem>>>().run {
                    // Success needs all three checks. For example, status "0", errorCode "0" and
                    // code "SUCCESS" yield SUCCESS with data, while status "0", code "200" and
                    // errorCode "5" fall to the second failure branch.
                    if (status == "0" && errorCode == "0" && (code == "200" || code == "SUCCESS")) {
                        RepositoryResult(data = data, state = SUCCESS)
                    } else {
                        // Failure reporting goes by priority. A non-"0" status is reported first.
                        // Next is code "200" or "SUCCESS" with a bad errorCode, where a non-blank
                        // String in data is preferred over errorMessage as the text. In every other
                        // case code and message are reported.
                        val (stateCode, msg) = when {
                            status != "0" -> Pair(status, message)
                            code == "200" || code == "SUCCESS" -> Pair(
                                errorCode,
                                (data as Any?).let { if (it is String && !it.isBlank()) it else errorMessage }
                            )
                            else -> Pair(code, message)
                        }

                        songLE("API 错误: 响应信息 - $stateCode  $msg$")
                        RepositoryResult(
                            state = FAILURE(msg, code = stateCode, api = true)
                        )
                    }
                }
            }

            else -> {
                // Any status other than 200 is reported as a server error, including other 2xx
                // codes, and its numeric value becomes the failure code.
                songLE("服务器错误: 响应码 - ${response.status} $")
                return RepositoryResult(
                    state = FAILURE(
                        "服务器错误 : ${response.status}",
                        code = response.status.value.toString(),
                        service = true
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Connectivity is tested before the exception type, so a cancellation or an unknown host
        // while offline is reported as a net failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            return RepositoryResult(state = FAILURE(net = true))
        }
        return when (e) {
            is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                RepositoryResult(state = FAILURE(cancel = true))
            }

            else -> RepositoryResult(
                state = FAILURE(
                    when (e) {
                        is UnknownHostException -> "异常：无法连接服务器 "
                        is UninitializedPropertyAccessException -> "异常：访问出错 "
                        is NoTransformationFoundException -> "异常：类型转换异常 "
                        else -> "异常：其他错误 "
                    },
                    exception = e
                )
            )
        }
    }
}
