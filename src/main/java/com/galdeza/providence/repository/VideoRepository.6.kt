/*
 * Sends a like or unlike for a comment as a signed form POST and turns the outcome into a
 * RepositoryResult. The URL comes from the ApiServiceOpen.SupportBySpId resource through the
 * client's Resources plugin. The query parameters are then signed and sent as the form body.
 * Connectivity is checked before the request runs. HTTP status, the ErrorMessage envelope fields,
 * or a thrown exception then decide a single RepositoryState, and each path logs with songLE and
 * returns the same result object.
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
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.resources.Resources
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

/**
 * 点赞或取消点赞评论
 */
suspend fun supportComment(id: String = "", like: Boolean): RepositoryResult<Unit> {
    // The id is prefixed with "ugc_hd_comment:" and like is sent as "1", unlike as "0"; the
    // default empty id still yields "ugc_hd_comment:".
    val service = ApiServiceOpen.SupportBySpId("ugc_hd_comment:$id", if (like) "1" else "0")
    val client = NetClient.client()
    val resources = client.plugin(Resources)

    // 构建带签名参数的表单 POST 请求
    val builder = HttpRequestBuilder()
    // href writes the resource's path and query into builder.url, and the next line reads them
    // back from there, so it must run first.
    href(resources.resourcesFormat, service, builder.url)
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    builder.headers {
        // 请求头编码未启用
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
        // Checking before execute means no request is sent while offline; the result is marked as
        // a network failure.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val resp = statement.execute()
        // Any status other than 200, including other 2xx codes, counts as a server failure
        // carrying the numeric status as its code.
        if (resp.status != HttpStatusCode.OK) {
            "服务器错误: 响应码 - ${resp.status} $".songLE()
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${resp.status}",
                "${resp.status.value}",
                service = true
            )
            return result
        }

        // 规范化API返回数据
        val data: ErrorMessage<Unit> = resp.body()

        //走自定义API返回数据处理逻辑
        if (data.status == "0" && data.errorCode == "0" && (data.code == "200" || data.code == "SUCCESS")) {
            result.data = data.data
            result.state = RepositoryState.SUCCESS
            return result
        } else {
            // Error code priority is status first, then code, then errorCode. A code of "SUCCESS"
            // with a non-zero errorCode reports errorCode.
            val errCode = if (data.status != "0") data.status else if (data.code != "200" && data.code != "SUCCESS") data.code else data.errorCode

            val payload: Any? = data.data
            // When status or code is at fault, message is used; otherwise a non-blank String
            // payload wins over errorMessage.
            val errorMsg = if (data.status != "0" || (data.code != "200" && data.code != "SUCCESS")) {

                data.message
            }
            else if (payload is String && payload.isNotBlank()) {

                payload
            }
            else {

                data.errorMessage
            }

            "API 错误: 响应信息 - $errCode  $errorMsg$".songLE()
            result.state = RepositoryState.FAILURE(errorMsg, errCode, api = true)
            return result
        }


    } catch (e: Exception) {
        // Connectivity is rechecked first, so an exception while offline, even a cancellation,
        // reports a network failure.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            "异常：取消请求事件 $statement".songLE()
            result.state = RepositoryState.FAILURE(null, null, false, false, true)
        } else {
            val errorMsg = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            // The caught exception is kept alongside a fixed message chosen by its type.
            result.state = RepositoryState.FAILURE(errorMsg, exception = e)
        }
    }
    // Only the catch block reaches this line, since every path in try returns.
    return result
}
