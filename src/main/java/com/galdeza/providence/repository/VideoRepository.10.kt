/*
 * Sends a signed POST form request to the mobile-login resource through the shared client and
 * turns the outcome into a RepositoryResult. The resource's route goes into the URL first, because
 * the signing step reads that URL. The signed pairs then become the form body. At run time the
 * code checks connectivity, then the HTTP status, then the decoded envelope's status fields. Each
 * failure ends as a network, service, API, cancel or exception state.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.OpenUserInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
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
import io.ktor.http.ParametersBuilder
import io.ktor.resources.href
import io.ktor.util.reflect.typeInfo
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Sends the signed mobile login form request and maps the response or any
 * failure onto a [RepositoryResult].
 */
suspend fun getMobileAndLoginApp(accessToken: String): RepositoryResult<OpenUserInfo> {
    // 请求
    val api = ApiServiceOpen.GetMobileAndLogin(accessToken)
    val client = NetClient.client()

    // href must run before mergeParams reads url, or the signed parameters would be derived from
    // an empty route.
    val builder: HttpRequestBuilder = HttpRequestBuilder().apply {
        //设置资源路由路径
        href(client.plugin(Resources).resourcesFormat, api, url)

        // 添加签名
        val signedParams = NetClient.signParams(NetClient.mergeParams(url, null), true)

        //设置请求方式
        method = HttpMethod.Post
        host = api.host
        port = api.port
        url.protocol = api.protocol

        headers {
            // 添加自定义请求头
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) ->
                    append(key, value)
                }
            }
        }

        // 配置表单数据
        setBody(FormDataContent(ParametersBuilder().apply {
            // Each signed key/value pair becomes a form field; append keeps repeated keys as
            // multiple values instead of replacing them.
            signedParams.forEach { (key, value) -> append(key, value) }
        }.build()))
        onDownload(null)
    }

    //创建请求对象
    val httpStatement = HttpStatement(builder, client)
    val result = RepositoryResult<OpenUserInfo>()
    try {
        // Checked before execute, so an offline device gets a network failure without any request
        // being sent.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = httpStatement.execute()
        // Only 200 passes; other 2xx codes such as 204 are also reported as service failures, with
        // the numeric code as a string.
        if (response.status != HttpStatusCode.OK) {
            val responseMsg = "服务器错误: 响应码 - ${response.status} $"
            responseMsg.songLE()
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
        // The body is decoded as the ErrorMessage envelope; a missing converter throws
        // NoTransformationFoundException, which is mapped in the catch below.
        val resultText = response.call.bodyNullable(typeInfo<ErrorMessage<OpenUserInfo>>()) as ErrorMessage<OpenUserInfo>

        // All three must hold. For example, status "0", errorCode "0" and code "SUCCESS" succeed,
        // while code "201" fails.
        if (resultText.status == "0" &&
            resultText.errorCode == "0" &&
            (resultText.code == "200" || resultText.code == "SUCCESS")
        ) {
            val message = resultText.data
            result.data = message
            result.state = RepositoryState.SUCCESS
            return result
        }
        // 错误码
        var code: String = ""
        var message: String? = ""

        // The first failing field wins, in the order status, code, errorCode. For example, status
        // "1" with code "500" reports "1". Only the errorCode branch uses data as the message, and
        // only when data is a non-blank String.
        when {
            resultText.status != "0" -> {
                code = resultText.status
                message = resultText.message
            }
            resultText.code != "200" && resultText.code != "SUCCESS" -> {
                code = resultText.code
                message = resultText.message
            }
            else -> {
                code = resultText.errorCode
                message = (resultText.data as? String)?.takeIf { it.isNotBlank() }
                    ?: resultText.errorMessage
            }
        }
        val responseMsg = "API 错误: 响应信息 - $code  $message$"
        responseMsg.songLE()
        result.state = RepositoryState.FAILURE(message, code = code, api = true)

    } catch ( e: Exception) {
        // Connectivity is tested first, so any exception raised while offline, including a
        // cancellation, is reported as a network failure.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                "异常：无网络".songLE()
                result.state = RepositoryState.FAILURE(net = true)
            }
            // Coroutine cancellation on the JVM is this same exception type, so it is caught and
            // returned as a cancel state rather than propagated.
            e is CancellationException -> {
                ("异常：取消请求事件 $httpStatement").songLE()
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // Known exception types get specific messages, and the exception itself is kept in
                // the state for callers.
                val message = when (e) {
                    is UnknownHostException -> {
                        "异常：无法连接服务器 "
                    }
                    is UninitializedPropertyAccessException -> {
                        "异常：访问出错 "
                    }
                    is NoTransformationFoundException -> {
                        "异常：类型转换异常 "
                    }
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(message, exception = e)
            }
        }
    }
    // Only the API-error path and the catch branches reach this line; success and early failures
    // return earlier.
    return result
}
