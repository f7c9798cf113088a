/*
 * Builds a signed GET request for the goods-group resource, checks connectivity, executes the
 * request and sorts the outcome into a single RepositoryResult. Data flows from the resource
 * object to a prepared statement, then to the HTTP response, then to the ErrorMessage envelope,
 * and finally into the result's data and state. Each path sets the state once before returning.
 * Failures are flagged as net, api, service or cancel, or carry the caught exception.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.GoodsClassify
import com.galdeza.data.net.bean.ListData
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

// Fetches the goods group list from the shop API and maps the outcome, success or failure, to a result.
suspend fun getGoodsGroup(id: String?): RepositoryResult<ListData<GoodsClassify>> {

    // The resource combines the caller's id, which may be null, with the stored user id.
    val service = ApiServiceBShop.GetGoodsGroup(id, UserInfoStore.id)

    // The builder block runs here, so signing and headers are prepared before the connectivity
    // check, but nothing is sent until execute.
    val statement = NetClient.client().prepareRequest(service) {
        // Signed query parameters, computed from the resource URL
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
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
            for ((key, value) in params) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
        onDownload(null)
    }

    val repositoryResult = RepositoryResult<ListData<GoodsClassify>>()

    try {
        // When offline, this returns early with a net failure and makes no network call.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
        val httpResponse = statement.execute()
        when (httpResponse.status) {
            HttpStatusCode.OK -> {
                val errorMessage = httpResponse.body<ErrorMessage<ListData<GoodsClassify>>>()
                // All three fields must match for success. For example, status "0", errorCode "0"
                // and code "500" falls through to the final else branch below, which reports code
                // "500".
                if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
                    repositoryResult.data = errorMessage.data
                    repositoryResult.state = RepositoryState.SUCCESS
                } else {
                    val code: String?
                    val msg: String?
                    if (errorMessage.status != "0") {
                        code = errorMessage.status
                        msg = errorMessage.message
                    } else if (errorMessage.code == "200" || errorMessage.code == "SUCCESS") {
                        code = errorMessage.errorCode
                        // Widening to Any? allows a runtime String check even though data is
                        // declared as ListData.
                        val data: Any? = errorMessage.data
                        // With code "200" or "SUCCESS", a non-blank String in data is used as the
                        // message in preference to errorMessage.
                        msg = if (data != null && data is String && data.isNotBlank()) {
                            data
                        } else {
                            errorMessage.errorMessage
                        }
                    } else {
                        code = errorMessage.code
                        msg = errorMessage.message
                    }
                    // Both the code and the message are logged before the api failure is recorded.
                    songLE("API 错误: 响应信息 - $code  $msg\$")
                    repositoryResult.state = RepositoryState.FAILURE(msg, code = code, api = true)
                }
            }
            else -> {
                val errorContext = "服务器错误 : ${httpResponse.status}"
                songLE("服务器错误: 响应码 - ${httpResponse.status} \$")
                repositoryResult.state = RepositoryState.FAILURE(errorContext, code = httpResponse.status.value.toString(), service = true)
            }
        }
    } catch (e: Exception) {
        // Connectivity is checked first, so any exception raised while offline, including a
        // cancellation, is reported as a net failure.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                repositoryResult.state = RepositoryState.FAILURE(net = true)
            }
            // The coroutine CancellationException is a typealias of this java.util.concurrent
            // class, so coroutine cancellation matches here.
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                // Only the message text depends on the exception type; the exception itself is
                // attached in every case.
                val errorContext = when (e) {
                    is UnknownHostException -> {
                        "异常：无法连接服务器 "
                    }
                    is UninitializedPropertyAccessException -> {
                        "异常：访问出错 "
                    }
                    is NoTransformationFoundException -> {
                        "异常：类型转换异常 "
                    }
                    else -> {
                        "异常：其他错误 "
                    }
                }
                repositoryResult.state = RepositoryState.FAILURE(errorContext, exception = e)
            }
        }
    }
    return repositoryResult
}
