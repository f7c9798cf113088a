/*
 * Two suspend functions post a JSON payload to a save endpoint and turn the outcome into a
 * RepositoryResult. Both take the same path: build a prepared POST from an ApiServiceMetaCode
 * resource, check connectivity, execute it, then classify what came back. A 200 response is
 * decoded as an ErrorMessage envelope and counts as success only when its status, errorCode and
 * code fields agree. Other envelopes become API failures, non-200 statuses become service
 * failures, and thrown exceptions become network, cancel or generic failures; result.data is set
 * only on success.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement

/**
 * Sends the work payload; every path below sets the result's state before returning.
 */
suspend fun saveVitaeWork(jsonElement: JsonElement): RepositoryResult<String?> {
    // A nullable copy of the prepared statement, kept so the cancellation branch can include it in
    // its log line; it is assigned before the try, so it is non-null there.
    var httpStatement: HttpStatement? = null
    val apiService = ApiServiceMetaCode.SaveVitaeWork()
    val client = NetClient.Companion.client()
    val resources = client.plugin(Resources)
    // The request is only prepared here, not sent; href writes the resource's path into the URL
    // using the Resources plugin's format, and the next lines set method, host, port and protocol
    // from apiService.
    val httpStatement1 = client.prepareRequest {
        href(
            resources.resourcesFormat,
            apiService,
            this.url
        )
        method = HttpMethod.Post
        this.host = apiService.host
        this.port = apiService.port
        this.url.protocol = apiService.protocol
        this.contentType(ContentType.Application.Json)
        // The JSON element is sent as its serialized string under an explicit JSON content type.
        this.setBody(jsonElement.toString())
    }
    httpStatement = httpStatement1
    val result = RepositoryResult<String?>()
    // Connectivity is checked before executing, so an offline device returns a net failure without
    // attempting the request.
    try {
        // 检查网络连接状态
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        // 执行网络请求
        val response = httpStatement1.execute()

        // 处理成功响应
        if (response.status == HttpStatusCode.OK) {
            // Decoding the envelope can throw, for example NoTransformationFoundException, which
            // the catch maps to its own message.
            val body = response.call.body<ErrorMessage<String>>()
            // Success needs all three conditions: status "0", errorCode "0", and code "200" or
            // "SUCCESS"; for example status "0", errorCode "0", code "SUCCESS" yields SUCCESS with
            // data copied over.
            if (body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS")) {
                result.data = body.data
                result.state = RepositoryState.SUCCESS
            } else {
                // Picks which field names the failure: a non-"0" status wins first; otherwise,
                // when code holds a success value, the failure comes from errorCode; otherwise
                // code itself is reported.
                val errorType: String?
                val errorMessage: String?

                if (body.status != "0") {
                    errorType = body.status
                    errorMessage = body.message
                } else if (body.code == "200" || body.code == "SUCCESS") {
                    errorType = body.errorCode
                    val data = body.data
                    // For example status "0", code "200", errorCode "E1" reports "E1", with data
                    // as the message when data is a non-null, non-blank string, else errorMessage.
                    errorMessage = if (data is String && data.isNotBlank()) {
                        data
                    } else {
                        body.errorMessage
                    }
                } else {
                    // This covers status "0" with a code other than "200" and "SUCCESS".
                    errorType = body.code
                    errorMessage = body.message
                }

                val errorMsg = "API 错误: 响应信息 - $errorType  $errorMessage$"
                songLE(errorMsg)
                // api = true marks failures reported inside a 200 envelope, as opposed to service
                // failures for other HTTP statuses.
                result.state =
                    RepositoryState.FAILURE(errorMessage, code = errorType, api = true)
            }
        }
        // 处理服务器错误
        else {
            val errorMsg = "服务器错误: 响应码 - ${response.status} $"
            songLE(errorMsg)
            // For a 500 status the code passed is "500" and service is true; no body is decoded on
            // this path.
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
        }

    } catch (e: Exception) {
        // 分类处理不同类型的异常
        when {
            // Connectivity is rechecked first, so any exception raised while offline is reported
            // as a net failure, even a cancellation or host lookup error.
            !AppConfig.isCurrentlyConnected() -> {
                val errorMsg = "异常：无网络"
                songLE(errorMsg)
                result.state = RepositoryState.FAILURE(net = true)
            }

            // Because the catch takes Exception, cancellation is caught here and reported as a
            // cancel failure rather than propagated.
            e is CancellationException -> {
                val errorMsg = "异常：取消请求事件 $httpStatement"
                songLE(errorMsg)
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // Remaining exceptions get a fixed message chosen by type, and the exception
                // itself is kept in the result; unlike the other branches, this one writes no log
                // line.
                val errorMsg = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMsg, exception = e)
            }
        }
    }
    return result
}

/**
 * Same flow as saveVitaeWork, but the request is built from the SaveVitaeAwards resource; the
 * envelope rules and failure mapping are identical.
 */
suspend fun saveVitaeAwards(jsonElement: JsonElement): RepositoryResult<String?> {
    var httpStatement: HttpStatement? = null
    val apiService = ApiServiceMetaCode.SaveVitaeAwards()
    val client = NetClient.Companion.client()
    val resources = client.plugin(Resources)
    val httpStatement1 = client.prepareRequest {
        href(
            resources.resourcesFormat,
            apiService,
            this.url
        )
        method = HttpMethod.Post
        this.host = apiService.host
        this.port = apiService.port
        this.url.protocol = apiService.protocol
        this.contentType(ContentType.Application.Json)
        this.setBody(jsonElement.toString())
    }
    httpStatement = httpStatement1
    val result = RepositoryResult<String?>()
    try {
        // 检查网络连接状态
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        // 执行网络请求
        val response = httpStatement1.execute()

        // 处理成功响应
        if (response.status == HttpStatusCode.OK) {
            val body = response.call.body<ErrorMessage<String>>()
            // Same three-field success rule as in saveVitaeWork.
            if (body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS")) {
                result.data = body.data
                result.state = RepositoryState.SUCCESS
            } else {
                val errorType: String?
                val errorMessage: String?

                if (body.status != "0") {
                    errorType = body.status
                    errorMessage = body.message
                } else if (body.code == "200" || body.code == "SUCCESS") {
                    errorType = body.errorCode
                    val data = body.data
                    errorMessage = if (data is String && data.isNotBlank()) {
                        data
                    } else {
                        body.errorMessage
                    }
                } else {
                    // Reached when status is "0" but code is neither "200" nor "SUCCESS".
                    errorType = body.code
                    errorMessage = body.message
                }

                val errorMsg = "API 错误: 响应信息 - $errorType  $errorMessage$"
                songLE(errorMsg)
                result.state =
                    RepositoryState.FAILURE(errorMessage, code = errorType, api = true)
            }
        }
        // 处理服务器错误
        else {
            val errorMsg = "服务器错误: 响应码 - ${response.status} $"
            songLE(errorMsg)
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
        }

    } catch (e: Exception) {
        // 分类处理不同类型的异常
        when {
            // As in saveVitaeWork, the offline check precedes the checks on the exception type.
            !AppConfig.isCurrentlyConnected() -> {
                val errorMsg = "异常：无网络"
                songLE(errorMsg)
                result.state = RepositoryState.FAILURE(net = true)
            }

            e is CancellationException -> {
                val errorMsg = "异常：取消请求事件 $httpStatement"
                songLE(errorMsg)
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                val errorMsg = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMsg, exception = e)
            }
        }
    }
    return result
}
