/*
 * Posts a reply to a short-video comment as a signed form request and turns the outcome into a
 * RepositoryResult. The request URL comes from the ApiServiceOpen.InsertReply resource. Its query
 * parameters are merged, signed and sent as form fields to the resource's host, port and protocol.
 * After a connectivity check the response is decoded as an ErrorMessage envelope, and the state
 * becomes SUCCESS or a FAILURE flagged as net, api, service, cancel or exception. Thrown
 * exceptions are caught and classified, so callers get a result object instead of an exception.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ShortVideoCommentListItem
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
import kotlin.UninitializedPropertyAccessException

/**
 * 插入评论
 * */
suspend fun insertReply(commentId: String="", toSid: String="", comment: String, level: String): RepositoryResult<ShortVideoCommentListItem> {
    // The user id is read from UserInfoStore at call time; commentId and toSid default to empty
    // strings.
    val service = ApiServiceOpen.InsertReply(commentId, UserInfoStore.id, toSid, comment, level)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // href writes the resource's path and query into builder.url, which mergeParams reads on the
    // next line, so this step must come first.
    client.href(service, builder.url)
    // The merged URL parameters, with no extra map, are signed and later become the form fields of
    // the body.
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    builder.headers {
        // header encoding is switched off for this request
        if (false) {
            NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
        }
    }
    builder.setBody(FormDataContent(Parameters.build {
        params.forEach { (key, value) -> append(key, value) }
    }))
    builder.onDownload(null)
    // The statement is only prepared here; the network call happens at execute() below.
    val apiService = HttpStatement(builder, client)
    val repositoryResult = RepositoryResult<ShortVideoCommentListItem>()
    try {
        // When offline, no request is sent and the result is FAILURE(net = true).
        if (!AppConfig.isCurrentlyConnected()) {
            ("异常：无网络").songLE()
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        } else {
            val response = apiService.execute()
            // Only exactly 200 is decoded; any other status, even another 2xx, is reported as a
            // service failure.
            if (response.status == HttpStatusCode.OK) {
                val errorMessage: ErrorMessage<ShortVideoCommentListItem> =
                    response.body()
                // All three checks must pass: status "0", errorCode "0", and code "200" or
                // "SUCCESS"; with code "201" the call fails.
                if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
                    repositoryResult.data = errorMessage.data
                    repositoryResult.state = RepositoryState.SUCCESS
                } else {
                    // The reported field follows a priority order: status, then code, then
                    // errorCode; e.g. status "0", code "200", errorCode "5" gives code "5", with
                    // the message from a non-blank String data or else errorMessage.
                    val code: String?
                    val msg: String?
                    if (errorMessage.status != "0") {
                        code = errorMessage.status
                        msg = errorMessage.message
                    } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                        code = errorMessage.code
                        msg = errorMessage.message
                    } else {
                        code = errorMessage.errorCode
                        val d = errorMessage.data
                        msg = if (d is String && d.isNotBlank()) {
                            d
                        } else {
                            errorMessage.errorMessage
                        }
                    }
                    "API 错误: 响应信息 - ${code}  ${msg}$".songLE()
                    repositoryResult.state = RepositoryState.FAILURE(msg, code, api = true)
                }
            } else {
                "服务器错误: 响应码 - ${response.status} $".songLE()
                val msg = "服务器错误 : ${response.status}"
                // The numeric status is used as the code, e.g. 500 becomes "500".
                val code = "${response.status.value}"
                repositoryResult.state = RepositoryState.FAILURE(msg, code, service = true)
            }
        }
    } catch (e: Exception) {
        var msg: String?
        if (!AppConfig.isCurrentlyConnected()) {
            ("异常：无网络").songLE()
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            ("异常：取消请求事件 $apiService").songLE()
            repositoryResult.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Known exception types get fixed messages; the exception itself is kept in the
            // FAILURE state.
            when (e) {
                is UnknownHostException -> msg = "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> msg = "异常：访问出错 "
                is NoTransformationFoundException -> msg = "异常：类型转换异常 "
                else -> msg = "异常：其他错误 "
            }
            repositoryResult.state = RepositoryState.FAILURE(msg, exception = e)
        }
    }
    // data is set only on the success path and is left untouched on every failure.
    return repositoryResult
}
