/*
 * Cancels a shop live stream by sending a form-encoded POST built from the
 * ApiServiceCMS.CancelShopLive resource, then turns the outcome into a
 * RepositoryResult<CreateStreamInfo>. The request is fully assembled before the try block, and
 * only executed inside it, so every network or parsing exception becomes a FAILURE state instead
 * of escaping to the caller. Outcomes are checked in order: no connectivity, non-200 HTTP status,
 * API-level error fields, then success with data.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.CreateStreamInfo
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
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * 取消购物直播
 */
suspend fun cancelShopLive(activityId: String,
                           userId: String
): RepositoryResult<CreateStreamInfo> {
    val apiService = ApiServiceCMS.CancelShopLive(activityId,userId)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // href must write the resource's path and query into builder.url first, because mergeParams
    // reads that URL to produce the parameters that are signed and sent as the form body.
    client.href(apiService, builder.url)
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    builder.method = HttpMethod.Post
    builder.host = apiService.host
    builder.port = apiService.port
    builder.url.protocol = apiService.protocol
    builder.headers {
        // 请求头加密当前未启用
        if (false) {
            NetUtil.encodeHeader().forEach {
                append(it.key, it.value)
            }
        }
    }
    // The signed parameters go into the POST body as form fields, one field per map entry.
    builder.setBody(FormDataContent(Parameters.build {
        params.forEach {
            append(it.key, it.value)
        }
    }))
    builder.onDownload(null)
    // Creating the statement does not send anything; the call happens at execute() below.
    val statement = HttpStatement(builder, client)
    return RepositoryResult<CreateStreamInfo>().apply {
        try {
            // 判断 是否网络异常
            if(AppConfig.isCurrentlyConnected().not()){
                songLE("异常：无网络")
                state = RepositoryState.FAILURE(
                    net = true
                )
                return@apply
            }

            val response = statement.execute()

            // Any status other than exactly 200 counts as a service failure, so 201 or 204 also
            // fail here.
            if (response.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${response.status} $")
                state = RepositoryState.FAILURE(
                    "服务器错误 : ${response.status}",
                    code = response.status.value.toString(),
                    service = true
                )
            } else {
                val errorMessage = response.body<ErrorMessage<CreateStreamInfo>>()
                // Success needs all three: status "0", errorCode "0", and code "200" or "SUCCESS";
                // e.g. status "0", errorCode "7", code "200" fails.
                if (errorMessage.status != "0" || errorMessage.errorCode != "0"||
                    (errorMessage.code != "200" && errorMessage.code != "SUCCESS")) {
                    //获取失败详细信息
                    val failureMessage : String?
                    val failureCode : String?
                    if (errorMessage.status != "0") {
                        // status is checked first, so a non-"0" status wins over bad code or
                        // errorCode values.
                        failureMessage = errorMessage.message
                        failureCode =  errorMessage.status
                    }else {
                        // Only codes "200" and "SUCCESS" fall through to errorCode.
                        if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                            failureMessage = errorMessage.message
                            failureCode = errorMessage.code

                        } else {
                            // In the errorCode case, a non-blank String payload in data is
                            // preferred as the message over errorMessage.
                            if (errorMessage.data is String && (errorMessage.data as String).isNotBlank()) {
                                failureMessage = errorMessage.data as String
                            } else {
                                failureMessage = errorMessage.errorMessage
                            }
                            failureCode = errorMessage.errorCode
                        }
                    }
                    songLE("API 错误: 响应信息 - ${failureCode}  ${failureMessage}$")
                    state = RepositoryState.FAILURE(
                        failureMessage,
                        code = failureCode,
                        api = true
                    )
                } else {
                    // data is only set on success, so failed results keep their initial data.
                    data = errorMessage.data
                    state = RepositoryState.SUCCESS
                }
            }
        } catch (e: Exception) {
            // Connectivity is checked again, so any exception thrown while offline, even a
            // cancellation, is reported as a net failure.
            if(AppConfig.isCurrentlyConnected().not()){
                songLE("异常：无网络")
                state = RepositoryState.FAILURE(
                    net = true
                )
                return@apply
            }
            when (e) {
                is CancellationException -> { //取消请求事件
                    songLE("异常：取消请求事件 $statement")
                    state = RepositoryState.FAILURE(
                        cancel = true
                    )
                }
                else -> {
                    // Only these three exception types get specific messages; every other
                    // exception uses the generic one and keeps the exception on the result.
                    val msg = when (e) {
                        is UnknownHostException -> "异常：无法连接服务器 "
                        is UninitializedPropertyAccessException -> "异常：访问出错 "
                        is NoTransformationFoundException -> "异常：类型转换异常 "
                        else -> "异常：其他错误 "
                    }
                    state = RepositoryState.FAILURE(msg, exception = e)
                }
            }
        }
    }
}
