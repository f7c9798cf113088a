/*
 * Album search against the CMS API. albumSearch builds a request descriptor, and httpBuilder turns
 * it into a prepared Ktor statement with signed query parameters and the descriptor's host, port
 * and scheme. safeApiCall then executes the statement and folds every outcome into a
 * RepositoryResult. Envelope errors, non-200 statuses and exceptions each map to a distinct
 * FAILURE flag.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.AlbumSearchList
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig

import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException

//专辑搜索
suspend fun albumSearch(
    modelId: String?,
    keyword: String?,
    siteId: String?,
    pageSize: String?,
    page: String?,
): RepositoryResult<AlbumSearchList> {
    val apiBuilderCMS = ApiServiceCMS.AlbumSearch(modelId, keyword, siteId, page, pageSize)
    // processSuccess is the identity, so the envelope's data is returned unchanged and may be
    // null.
    return safeApiCall<AlbumSearchList, AlbumSearchList>(
        apiCall = { NetClient.client().httpBuilder(apiBuilderCMS) { method = HttpMethod.Get } },
        processSuccess = { it }
    )
}

/**
 * 按接口描述构建请求：资源路径、签名参数、主机、端口与协议
 */
private suspend inline fun <reified T : ApiService> HttpClient.httpBuilder(
    api: T,
    crossinline block: HttpRequestBuilder.() -> Unit
): HttpStatement = prepareRequest(api) {
    // Signing happens before block runs, so URL changes that block makes afterwards are not part
    // of this signed set.
    val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
    block()
    // Host, port and scheme are set after block, so they override any values block sets for them.
    host = api.host
    port = api.port
    url.protocol = if (api.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
    headers {
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    url {
        for ((key, value) in params) {
            // append adds rather than replaces, so a key already present in the URL can appear
            // twice.
            parameters.append(key, value.ifEmpty { "" })
        }
    }
    onDownload(null)
}

/**
 * 数据仓库核心执行函数
 * @param apiCall 传入一个 suspend 标准的网络请求函数
 * @param processSuccess  一个lambda，用于处理成功的业务数据。它接收请求成功的 body 泛型 T，并需返回最终业务结果R。
 *                    它的真正目的是让 Repository 层有机会在请求成功后，进行一些额外的处理或数据转换。
 *
 * @return RepositoryResult<R>   结果封装
 */
private suspend inline fun <reified T : Any, reified R> safeApiCall(
    crossinline apiCall: suspend () -> HttpStatement,
    crossinline processSuccess: (body: T?) -> R?
): RepositoryResult<R> {
    // The statement is only prepared here, and no request is sent until execute. This call sits
    // outside the try, so an exception thrown while building the request reaches the caller
    // instead of becoming a FAILURE.
    val statement = apiCall()
    val result = RepositoryResult<R>()
    try {
        // An offline device gets a net failure without any request being sent.
        if (!AppConfig.isCurrentlyConnected()) {
            val errorMessage = "异常：无网络"
            songLE(errorMessage)
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = statement.execute()
        if (response.status == HttpStatusCode.OK) {
            // A body that cannot be decoded into this envelope throws, and the catch below handles
            // it.
            val apiResponse = response.body<ErrorMessage<T>>()
            // All three fields must pass. For example, status "0", errorCode "0" and code
            // "SUCCESS" succeed.
            if (apiResponse.status == "0" && apiResponse.errorCode == "0" && (apiResponse.code == "200" || apiResponse.code == "SUCCESS")) {
                result.data = processSuccess(apiResponse.data)
                result.state = RepositoryState.SUCCESS
            } else {
                // The failing field is picked in a fixed order: status first, then code, then
                // errorCode. A code of "SUCCESS" passes the code test like "200", so with status
                // "0" the errorCode is reported.
                var msg: String?
                var code: String?
                if (apiResponse.status != "0") {
                    code = apiResponse.status
                    msg = apiResponse.message
                }
                else if (apiResponse.code != "200" && apiResponse.code != "SUCCESS") {
                    code = apiResponse.code
                    msg = apiResponse.message
                }
                else {
                    code = apiResponse.errorCode
                    // A non-blank String data wins over errorMessage. For example, data "busy"
                    // becomes the message.
                    msg = if (apiResponse.data != null && apiResponse.data is String && !(apiResponse.data as String).isBlank()) {
                        apiResponse.data as String
                    } else {
                        apiResponse.errorMessage
                    }
                }
                val errorMessage = "API 错误: 响应信息 - ${code}  ${msg}$"
                songLE(errorMessage)
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }

        } else {
            val errorMessage = "服务器错误: 响应码 - ${response.status} $"
            songLE(errorMessage)
            // Any status other than 200, even 204, is a service failure carrying the numeric code,
            // such as "500".
            result.state = RepositoryState.FAILURE("服务器错误 : ${response.status}", code = response.status.value.toString(), service = true)
        }
    } catch (e: Exception) {
        // Connectivity is checked first, so any exception raised while offline, even a
        // cancellation, is reported as a net failure.
        if (!AppConfig.isCurrentlyConnected()) {
            val errorMessage = "异常：无网络"
            songLE(errorMessage)
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            val errorMessage = "异常：取消请求事件 $statement"
            songLE(errorMessage)
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            var errorMessage = "异常：其他错误 "
            when (e) {
                is UnknownHostException -> errorMessage = "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> errorMessage = "异常：访问出错 "
                is NoTransformationFoundException -> errorMessage = "异常：类型转换异常 "
            }
            // The label becomes the failure message, and the exception is kept with it.
            result.state = RepositoryState.FAILURE(errorMessage, exception = e)
        }
    }
    return result
}
