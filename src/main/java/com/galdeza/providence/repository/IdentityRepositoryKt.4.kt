/*
 * Builds a signed GET request for the goods-detail resource of one id, sends it only when the
 * device reports a connection, and turns every outcome into a RepositoryResult that holds a
 * RepositoryState and, on success, the GoodsDetail. The request builder takes host, port and
 * scheme from the resource object, adds encoded headers, and re-adds the signed parameter map as
 * query parameters. Responses are sorted into HTTP errors, API-level errors and success.
 * Exceptions are sorted into network, cancel or other failures, and each failure is logged through
 * songLE.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException

// It requests the goods details for an id, maps the response or any failure into a RepositoryResult, and reports errors.
suspend fun getGoodsInfo(id:String): RepositoryResult<GoodsDetail> {
    val service = ApiServiceBShop.GoodsInfo(id)
    val statement = NetClient.client().prepareRequest(service) {
        // The parameters are read from the url the resource has already filled in, then merged and
        // signed, and the resulting map is appended to the query in the url block below.
        val map = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Get
        host = service.host
        port = service.port
        url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
        url {
            for ((key, value) in map) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
        onDownload(null)
    }

    // Every branch of the try and catch assigns state, so it is definitely set before the final
    // return.
    var state: RepositoryState
    var data: GoodsDetail? = null
    try {
        // With no connection the request is never executed, and the result carries FAILURE(net =
        // true) with no data.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            return RepositoryResult(data = null,state = RepositoryState.FAILURE(net = true))
        }
        val resp = statement.execute()
        // Only a 200 response has its body parsed; a 500 becomes a service failure with code
        // "500".
        if (resp.status == HttpStatusCode.OK) {
            val bean = resp.body<ErrorMessage<GoodsDetail>>()
            // Success needs status "0", errorCode "0", and code "200" or "SUCCESS"; for example
            // status "0", errorCode "12", code "200" falls into the errorCode branch below.
            if (bean.status == "0" && bean.errorCode == "0" && bean.code == "200"
                || bean.status == "0" && bean.errorCode == "0" && bean.code == "SUCCESS"
            ) {
                data = bean.data
                state = RepositoryState.SUCCESS
            } else {
                // The code and message are taken from the first field that shows a failure: status
                // first, then errorCode when code looks successful, otherwise code.
                val code: String?
                val msg: String?
                if (bean.status != "0") {
                    code = bean.status
                    msg = bean.message
                } else if (bean.code == "200" || bean.code == "SUCCESS") {
                    code = bean.errorCode
                    // A non-blank text payload carries the error description
                    val payload: Any? = bean.data
                    // The data is widened to Any so that a String payload can be detected even
                    // though its declared type is GoodsDetail.
                    msg = if (payload != null && payload is String && payload.isNotBlank()) {
                        payload
                    } else {
                        bean.errorMessage
                    }
                } else {
                    code = bean.code
                    msg = bean.message
                }
                songLE("API 错误: 响应信息 - $code  ${msg}$")
                state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${resp.status} $")
            state = RepositoryState.FAILURE("服务器错误 : ${resp.status}", code = "${resp.status.value}", service = true)
        }

    } catch (e: Exception) {
        // Connectivity is checked again here, so a lost connection is reported as a network
        // failure ahead of any exception type, cancellation included.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            state = RepositoryState.FAILURE(net = true)
        } else {
            if (e is CancellationException) {
                songLE("异常：取消请求事件 ${statement}")
                state = RepositoryState.FAILURE(cancel = true)
            } else {
                // The message is chosen by exception type, and the exception itself is kept in the
                // state.
                state =
                    RepositoryState.FAILURE(
                        when (e) {
                            is UnknownHostException ->  "异常：无法连接服务器 "
                            is UninitializedPropertyAccessException ->  "异常：访问出错 "
                            is NoTransformationFoundException -> "异常：类型转换异常 "
                            else -> "异常：其他错误 "
                        },
                        exception = e
                    )
            }
        }
    }
    // data is non-null only when the success branch ran.
    return RepositoryResult(state, data)
}
