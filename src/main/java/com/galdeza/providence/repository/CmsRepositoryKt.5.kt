/*
 * Builds and signs a GET request for one block's content list, sends it, and turns the outcome
 * into a RepositoryResult. The request URL comes from the ApiServiceCMS resource. Its existing
 * query parameters are merged, signed and written back as the query. The response is accepted only
 * when both the HTTP status and the envelope fields in ErrorMessage report success. Every other
 * path, including thrown exceptions, sets a FAILURE state that records the reason.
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
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 *  请求某一区块下的内容列表，结果数据及失败原因写入返回的 RepositoryResult。
 */
 suspend fun getBlockContents(
    blockId: String,
    userId: String,
    sid: String,
    ugcTagId: String = "",
    type:String="",
    page: String,
    pageSize: String = "20"
): RepositoryResult<ContentList> {
    // Every argument is passed straight into the resource, and client.href then fills builder.url
    // from it.
    val service = ApiServiceCMS.GetBlockContents(blockId, userId, sid, ugcTagId, type,page, pageSize)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(service, builder.url)
    // 合并 URL 中已有的参数并签名，之后重新写回查询参数
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    builder.method = HttpMethod.Get
    // Host, port and protocol come from the service object and are set after href has written the
    // URL.
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
    builder.headers {
        // 请求头加密当前关闭
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    builder.url {
        for ((key, value) in params) {
            parameters.append(key, value.ifEmpty { "" })
        }
    }
    builder.onDownload(null)
    // The statement only holds the builder and client; nothing goes over the network until execute
    // is called.
    val request = HttpStatement(builder, client)
    val result = RepositoryResult<ContentList>()

    try {
        // With no connection the request is never sent, and the result is marked as a network
        // failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val response = request.execute()
        // Only 200 is accepted, so any other code, even another 2xx, fails; for example 404 gives
        // code "404".
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
            return result
        }
        val receiveResult = response.body<ErrorMessage<ContentList>>()
        // Success needs all three checks together: status "0", errorCode "0", and code "200" or
        // "SUCCESS".
        if (receiveResult.status == "0" && receiveResult.errorCode == "0"
            && (receiveResult.code == "200" || receiveResult.code == "SUCCESS")
        ) {
            result.data = receiveResult.data
            result.state = RepositoryState.SUCCESS
            return result
        }
        val errorCode: String?
        val message: String?
        if (receiveResult.status != "0") {
            errorCode = receiveResult.status
            message = receiveResult.message
        } else if (receiveResult.code == "200" || receiveResult.code == "SUCCESS") {
            errorCode = receiveResult.errorCode
            // 出错时 data 可能携带字符串形式的错误描述
            message = if (receiveResult.data != null && (receiveResult.data as Any?) is String
                && !(receiveResult.data as String).isBlank()
            ) {
                receiveResult.data as String
            } else {
                receiveResult.errorMessage
            }
        } else {
            // Here status is "0" but code is neither "200" nor "SUCCESS", so code is reported.
            errorCode = receiveResult.code
            message = receiveResult.message
        }
        songLE("API 错误: 响应信息 - $errorCode  $message$")
        result.state = RepositoryState.FAILURE(message, errorCode, true)
        return result
    } catch (e: Exception) {
        // Connectivity is checked again before the exception type, so any exception thrown while
        // offline is reported as a network failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        // Kotlin's CancellationException is an alias of this class, so coroutine cancellation is
        // caught here and stored as a cancel failure.
        if (e is CancellationException) {
            songLE("异常：取消请求事件 ${request}")
            result.state = RepositoryState.FAILURE(cancel = true)
            return result
        }

        val errorMessage = when(e){
            is UnknownHostException -> "异常：无法连接服务器 "
            is UninitializedPropertyAccessException -> "异常：访问出错 "
            is NoTransformationFoundException -> "异常：类型转换异常 "
            else -> "异常：其他错误 "
        }
        // Keeps the original exception together with a short category message.
        result.state = RepositoryState.FAILURE(errorMessage, exception = e)
    }
    // Reached only after the catch block, because every path in the try block returns early.
    return result
}
