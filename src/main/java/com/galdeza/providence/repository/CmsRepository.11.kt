/*
 * Runs one CMS search request as a suspending function and turns its outcome into a
 * RepositoryResult instead of letting it throw. The URL comes from a typed resource through the
 * client's Resources plugin. Its query is then merged and signed through NetClient before the
 * statement runs. A 200 response is decoded into ErrorMessage<ContentList> and its status,
 * errorCode and code fields are checked. Business errors, other HTTP statuses, no connectivity,
 * cancellation and other exceptions each become a separate FAILURE state.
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
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.resources.href
import io.ktor.util.reflect.typeInfo

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException

/**
 *  http 搜索请求
 */
suspend fun search(
    model: String,
    keyword: String,
    siteId: String,
    pageSize: String,
    page: String,
): RepositoryResult<ContentList> {
    val result = RepositoryResult<ContentList>()

    val apiService = ApiServiceCMS.Search(
        model = model,
        keyword = keyword,
        siteId = siteId,
        page = page,
        pageSize = pageSize
    )

    val client = NetClient.client()
    val locationService = client.plugin(Resources)
    // 根据资源生成请求地址
    val builder = HttpRequestBuilder()
    // href writes the resource's route and its parameters into builder.url, so mergeParams below
    // starts from those values.
    href(locationService.resourcesFormat, apiService, builder.url)

    // 合并原来的参数并签名
    val merge = NetClient.mergeParams(builder.url, null)
    val sign = NetClient.signParams(merge,false)
    builder.`method` = HttpMethod.Get
    // Host, port and scheme come from the resource object, so each resource picks its own server
    // and chooses between HTTP and HTTPS.
    builder.host = apiService.host
    builder.port = apiService.port
    builder.url.protocol = if (apiService.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

    builder.headers {
        if (false) NetUtil.encodeHeader().forEach {
            append(it.key, it.value)
        }
    }

    // 添加参数
    builder.url {
        // Each entry of the signed map is added as a query parameter on top of what href already
        // placed in the URL.
        sign.forEach {
            parameters.append(it.key, it.value.ifEmpty { "" })
        }
    }
    builder.onDownload(null)

    val statement = HttpStatement(builder, client)

    // Connectivity is checked before sending, so an offline device gets a net failure without any
    // request being made.
    try {
        // 检查网络连接并发送请求
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val response = statement.execute()

        if (response.status == HttpStatusCode.OK) {
            val type = typeInfo<ErrorMessage<ContentList>>()
            val data = response.body(type) as ErrorMessage<ContentList>

            // Success needs all three fields at once: status "0", errorCode "0" and code "200" or
            // "SUCCESS"; for example status "0", errorCode "0" and code "SUCCESS" returns
            // data.data.
            if (data.status == "0" && data.errorCode == "0" && (data.code == "200" || data.code == "SUCCESS")) {
                result.data = data.data
                result.state = RepositoryState.SUCCESS
                return result
            } else {
                // 接口返回的业务错误处理
                val (code, message) = when {
                    // The first failing field decides what is reported. With status "1" and a bad
                    // code, status is reported. With status "0", code "200" and errorCode "5", the
                    // else branch reports errorCode. In that branch a blank String payload falls
                    // back to errorMessage.
                    data.status != "0" -> Pair(data.status, data.message)
                    data.code != "200" && data.code != "SUCCESS" -> Pair(data.code, data.message)
                    else -> {
                        // 尝试获取更多错误信息
                        val errMsg = when (data.data) {
                            is String -> (data.data as String).ifBlank { data.errorMessage}
                            else -> data.errorMessage
                        }
                        Pair(data.errorCode, errMsg)
                    }
                }
                "API 错误: 响应信息 - $code  $message$".songLE()
                result.state =
                    RepositoryState.FAILURE(message, code = code, api = true)
                return result
            }
        } else {
            // 直接错误处理（HTTP错误）
            "服务器错误: 响应码 - ${response.status} $".songLE()
            // Any status other than 200 is a service failure, and its numeric value becomes the
            // code; a 404 gives code "404".
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so any exception raised while offline, even a
        // cancellation, is reported as a net failure.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                "异常：无网络".songLE()
                result.state = RepositoryState.FAILURE(net = true)
            }

            // Coroutine cancellation on the JVM is a subtype of this exception. It is caught here
            // and returned as a cancel failure rather than rethrown.
            e is CancellationException -> {
                "异常：取消请求事件 $statement".songLE()
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // The message is chosen by exception type, and the exception itself is kept in the
                // failure state.
                val message = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(message, exception = e)
            }
        }
        return result
    }
}
