/*
 * Sends two signed form POST requests to the CMS service and turns each reply into a
 * RepositoryResult. Both functions follow the same steps: build a prepared statement from an
 * ApiServiceCMS resource, check connectivity, execute, reject any non-OK HTTP status, then read
 * the ErrorMessage envelope. All exceptions are caught and mapped, so callers always get a result
 * whose state is set, never a thrown error.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.GiftBeanInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

// This part of the file holds the two CMS requests, order info and exchange. Each builds the
// form request, runs it, maps the returned ErrorMessage to a RepositoryResult and turns any
// failure into a matching RepositoryState.
suspend fun cmsOrderInfo(orderId: String, userId: String?): RepositoryResult<GiftBeanInfo> {
    // The resource is used twice: prepareRequest builds the URL from it, and the block below
    // copies its host, port and protocol onto the request.
    val resource = ApiServiceCMS.CmsOrderInfo(orderId, userId)
    // prepareRequest only builds the statement. Nothing is sent until execute, so an offline call
    // never touches the network.
    val statement = NetClient.client().prepareRequest(resource) {
        // signed form parameters, posted to the service's own host
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        // Each signed pair becomes a form field, so the parameters travel in the POST body as well
        // as being built from the URL.
        setBody(FormDataContent(Parameters.build {
            for ((key, value) in params) append(key, value)
        }))
    }
    // Every branch below assigns state before returning, whether it is the offline check, a bad
    // status, success, an API error or the catch block.
    val result = RepositoryResult<GiftBeanInfo>()
    try {
        // A return inside try skips the catch and gives back the FAILURE(net = true) result at
        // once.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val response = statement.execute()

        // Only exactly 200 passes. A 204 or 201 is also reported as a service failure, with code
        // "204" or "201".
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
        // If the body cannot be read as the envelope, this throws, and the catch maps
        // NoTransformationFoundException to its own message.
        val data: ErrorMessage<GiftBeanInfo> = response.body()
        if (data.status == "0" && data.errorCode == "0" && (data.code == "200"||data.code == "SUCCESS")) {
            result.apply {
                this.data = data.data
                state = RepositoryState.SUCCESS
            }
        } else {
            // The first failing field decides the reported error, checked as status, then code,
            // then errorCode. A code of "SUCCESS" counts like "200", so with status "0" and
            // errorCode nonzero it lands in the errorCode branch.
            val finalError=if (data.status != "0")
                // The pair is (code, message). For example, status "0" with code "500" gives
                // ("500", message), while status "1" gives ("1", message) whatever the other
                // fields hold.
                data.status to data.message
            else if (data.code != "200" && data.code != "SUCCESS") data.code to data.message
            else data.errorCode to
                    (if(data.data is String && (data.data as String).isNotBlank() ) data.data as String else data.errorMessage)
            songLE("API 错误: 响应信息 - ${finalError.first}  ${finalError.second}$")
            result.apply {
                state = RepositoryState.FAILURE(
                    finalError.second,
                    code = finalError.first,
                    api = true
                )
            }
        }
    } catch (e: Exception){
        // Connectivity is checked again first, so a failure while offline is reported as a network
        // failure even if it was a cancellation or unknown host.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            result.apply {
                val errMsg = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                // The original exception is kept in the state, so the caller can see more than the
                // generic message.
                state = RepositoryState.FAILURE(errMsg, exception = e)
            }
        }
    }
    return result
}

/**
 * Runs the same flow as cmsOrderInfo, but the payload type is String. That makes the errorCode
 * branch's payload fallback reachable whenever data is a non-blank string.
 */
suspend fun exchange(prdId: String, userId: String, promCode: String): RepositoryResult<String> {
    val resource = ApiServiceCMS.Exchange(prdId, userId, promCode)
    val statement = NetClient.client().prepareRequest(resource) {
        // signed form parameters, posted to the service's own host
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        setBody(FormDataContent(Parameters.build {
            for ((key, value) in params) append(key, value)
        }))
    }
    val result = RepositoryResult<String>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val response = statement.execute()

        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return result
        }
        // With the String type, data.data carries the exchange reply on success, and may carry the
        // error text on failure.
        val data: ErrorMessage<String> = response.body()
        if (data.status == "0" && data.errorCode == "0" && (data.code == "200"||data.code == "SUCCESS")) {
            result.apply {
                this.data = data.data
                state = RepositoryState.SUCCESS
            }
        } else {
            val finalError=if (data.status != "0")
                data.status to data.message
            else if (data.code != "200" && data.code != "SUCCESS") data.code to data.message
            else data.errorCode to
                    (if(data.data is String && (data.data as String).isNotBlank() ) data.data as String else data.errorMessage)
            songLE("API 错误: 响应信息 - ${finalError.first}  ${finalError.second}$")
            result.apply {
                state = RepositoryState.FAILURE(
                    finalError.second,
                    code = finalError.first,
                    api = true
                )
            }
        }
    } catch (e: Exception){
        // The same order as cmsOrderInfo: offline first, then cancellation, then the exception
        // type decides the message.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            result.apply {
                val errMsg = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                state = RepositoryState.FAILURE(errMsg, exception = e)
            }
        }
    }
    return result
}
