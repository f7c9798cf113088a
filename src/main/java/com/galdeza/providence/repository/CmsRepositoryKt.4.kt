/*
 * Sends a signed form POST to the CMS album-collect endpoint and turns the outcome into a
 * RepositoryResult. The request is prepared first, with its signed parameters sent as form fields,
 * and runs only once connectivity is confirmed. An HTTP 200 is decoded as an ErrorMessage envelope
 * and counts as success only when its status, errorCode and code fields all agree. A non-200
 * status becomes a service failure, and thrown exceptions become network, cancel or typed-message
 * failures.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Note that the endpoint is built with aid before sid, the reverse of this function's parameter
 * order.
 */
suspend fun albumCollect(
    sid: String,
    aid: String,
    type: String
): RepositoryResult<Unit> {
    // 构建 Resources API 端点
    val api = ApiServiceCMS.AlbumCollect(aid, sid, type)
    
    // 使用 Ktor Resources 插件构建请求
    val client = NetClient.client()
    val statement = client.prepareRequest(api) {
        // 添加签名参数
        val mergedParams = NetClient.mergeParams(url, null)
        // Signing reads the URL parameters already filled in from the resource, so it has to
        // happen before anything else changes url.
        val params = NetClient.signParams(mergedParams, false)
        method = HttpMethod.Post
        // Host, port and protocol come from the endpoint object and override the client's
        // defaults.
        host = api.host
        port = api.port
        url.protocol = api.protocol
        // 请求头编码（当前关闭）
        headers {
            if (false) {
                NetUtil.encodeHeader().apply { entries.forEach { (key, value) -> append(key, value) }; }
            }
        }
        // 添加表单数据
        setBody(FormDataContent(Parameters.build {
            // Every signed parameter becomes a form field, so the body is form-urlencoded rather
            // than query-string data.
            params.forEach { (key, value) -> append(key, value) }
        }))
        onDownload(null)
    }
    
    // The result starts empty and each path below sets its state before returning.
    val repositoryResultState = RepositoryResult<Unit>()
    
    try {
        // This is checked before execute, so nothing is sent while offline and the caller gets
        // FAILURE with net set.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            repositoryResultState.state =
                RepositoryState.FAILURE(net = true) // 设置 RepositoryState 为 NoNet
            return repositoryResultState
        }
        val response = statement.run { execute() }
        if (response.status == HttpStatusCode.OK) {
            val body = response.body<ErrorMessage<Unit>>()
            // All three checks must pass: status "0", errorCode "0" and code "SUCCESS" succeeds,
            // while status "0" with code "201" fails.
            if (body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS")) { // 检查返回状态是否成功
                repositoryResultState.state =
                    RepositoryState.SUCCESS // 设置 RepositoryState 为 Success
                repositoryResultState.data = body.data
            } else {
                // Error code comes from the first failing check: status, then code, then
                // errorCode. A code of "SUCCESS" counts like "200" here, so errorCode is reported
                // when errorCode fails.
                val code = if (body.status != "0") {
                    body.status
                } else if (body.code != "200" && body.code != "SUCCESS") {
                    body.code
                } else body.errorCode
                val message = if (body.status != "0") {
                    body.message
                } else if (body.code != "200" && body.code != "SUCCESS") {
                    body.message
                } else {
                    // This branch is reached only when errorCode fails, and a non-blank String in
                    // data is then used in preference to errorMessage.
                    if ((body.data as Any?) is String && (body.data as String).isNotBlank()) body.data as String else body.errorMessage
                }
                "API 错误: 响应信息 - $code  $message$".songLE()
                repositoryResultState.state = RepositoryState.FAILURE(
                    message,
                    code = code,
                    api = true
                )
            }
        } else {
            "服务器错误: 响应码 - ${response.status} $".songLE()
            // The code is the numeric status, so a 404 response yields code "404".
            repositoryResultState.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so an offline failure is reported as net even when
        // the exception is a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            repositoryResultState.state =
                RepositoryState.FAILURE(net = true) // 设置 RepositoryState 为 NoNet
        } else if (e is CancellationException) {
            "异常：取消请求事件 $statement".songLE()
            // Coroutine cancellation is caught here and returned as a cancel failure instead of
            // being rethrown.
            repositoryResultState.state =
                RepositoryState.FAILURE(cancel = true) // 设置 isFailCancel 为 true
        } else repositoryResultState.state =
            RepositoryState.FAILURE(
                when {
                    // The message is picked by exception type, and the exception itself is passed
                    // along in every case.
                    e is UnknownHostException -> {
                        "异常：无法连接服务器 "
                    }

                    e is kotlin.UninitializedPropertyAccessException -> {
                        "异常：访问出错 "
                    }

                    e is NoTransformationFoundException -> {
                        "异常：类型转换异常 "
                    }

                    else -> {
                        "异常：其他错误 "
                    }
                },
                exception = e
            ) // 传递异常信息
    }
    return repositoryResultState
}
