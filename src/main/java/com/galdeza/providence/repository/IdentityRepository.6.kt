/*
 * Fetches the current user's shop information through a signed form POST and turns every outcome
 * into a RepositoryResult, either SUCCESS with data or a FAILURE flagged as net, service, api,
 * cancel or exception. It first prepares the request statement, then checks connectivity, executes
 * the statement, checks the HTTP status and decodes the ErrorMessage wrapper. The wrapper's three
 * status fields decide success, and otherwise which field supplies the error. Exceptions are
 * mapped after connectivity is checked again.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ShopInfo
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
 * 获取店铺信息
 */
suspend fun getShopInfo(): RepositoryResult<ShopInfo> {
    // The resource carries the stored user id, and its host, port and protocol are copied onto the
    // request below.
    val service = ApiServiceBShop.GetShopInfo(id = UserInfoStore.id)
    val statement = NetClient.client().prepareRequest(service) {
        // 签名后的参数以表单形式提交
        val map = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Post
        host = service.host
        port = service.port
        url.protocol = service.protocol
        headers {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
        setBody(FormDataContent(Parameters.build {
            for ((key, value) in map) {
                append(key, value)
            }
        }))
        onDownload(null)
    }
    val result = RepositoryResult<ShopInfo>()
    try {
        // When offline, the request is never executed and the result carries net = true.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response = statement.execute()
        // Any status other than 200 counts as a service failure, including other 2xx codes, and
        // its numeric value becomes the code, e.g. "404".
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
        val responseData = response.body<ErrorMessage<ShopInfo>>()

        // All three must hold: status "0", errorCode "0", and code "200" or "SUCCESS". For
        // example, status "0", errorCode "0" and code "500" fails and falls to the code branch.
        if (responseData.status == "0" && responseData.errorCode == "0" && (responseData.code == "200" || responseData.code == "SUCCESS")) {
            result.data = responseData.data
            result.state = RepositoryState.SUCCESS
        } else {

            // 确定真正的后端错误信息来源
            val actualErrorCode: String?
            val actualMessage: String?

            if (responseData.status != "0") {
                // Case 2: HTTP 200, 但后端 status 表示错误
                actualErrorCode = responseData.status
                // The order of checks decides which field wins: status first, then code, and
                // errorCode only when both of those look successful.
                actualMessage = responseData.message
            } else if (responseData.code != "200" && responseData.code != "SUCCESS") {
                // Case 3: HTTP 200, code 不是 "200" 或 "SUCCESS" (备用错误来源 1)
                actualErrorCode = responseData.code
                actualMessage = responseData.message
            } else {
                // Case 4: HTTP 200, 仅 errorCode 表示错误 (备用错误来源 2)
                actualErrorCode = responseData.errorCode

                // 错误描述优先取 data 字段中的字符串
                val dataMessage = responseData.data as? String
                // The cast only yields a value when data decoded as a string. Otherwise, or when
                // blank, errorMessage is used.
                actualMessage = if (!dataMessage.isNullOrBlank()) {
                    dataMessage
                } else {
                    // 如果 data 为空, 回退到 errorMessage
                    responseData.errorMessage
                }
            }

            songLE("API 错误: 响应信息 - $actualErrorCode  $actualMessage$")

            // 确保错误信息和错误码被传递
            result.state = RepositoryState.FAILURE(
                actualMessage,
                code = actualErrorCode,
                api = true
            )
        }
        return result
    } catch (e: Exception) {
        // Connectivity is checked again first, so any exception thrown while offline, cancellation
        // included, is reported as net = true.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else {
            // On the JVM, coroutine cancellation uses this same exception type, so a cancelled
            // caller gets a cancel result here instead of the exception propagating.
            when (e) {
                is CancellationException -> {
                    // 请求被取消
                    songLE("异常：取消请求事件 $statement")
                    result.state = RepositoryState.FAILURE(cancel = true)
                }

                else -> {
                    // The message is picked by exception type, and the exception itself is kept on
                    // the failure.
                    result.state = RepositoryState.FAILURE(
                        when (e) {
                            is UnknownHostException -> "异常：无法连接服务器 "
                            is UninitializedPropertyAccessException -> "异常：访问出错 "
                            is NoTransformationFoundException -> "异常：类型转换异常 "
                            else -> "异常：其他错误 "
                        },
                        exception = e
                    )
                }
            }
        }
    }
    // Only the catch path reaches this return.
    return result
}
