/*
 * Fetches the home page configuration list over HTTP and turns the outcome into a
 * RepositoryResult. The one suspend function builds a signed GET request, checks connectivity and
 * then executes it. An HTTP 200 whose body has status "0", errorCode "0" and code "200" or
 * "SUCCESS" yields data and SUCCESS. Other 200 bodies become API failures and other HTTP statuses
 * become service failures. Caught exceptions are sorted into no network, cancellation, or a
 * labelled error that keeps the exception.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.HomePageConfigList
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
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException

suspend fun homePageConfigList(): RepositoryResult<HomePageConfigList> {
    // 发起请求
    val service = ApiServiceMetaCode.HomePageConfigList()
    val httpstate = NetClient.client().prepareRequest(service) {
        // 合并公共参数并签名
        val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Get
        host = service.host
        port = service.port
        // Host, port and scheme all come from the service object, so one request builder can
        // target whichever server that service names.
        url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            if (false) {
                for ((key, value) in NetUtil.encodeHeader()) {
                    append(key, value)
                }
            }
        }
        url {
            for ((key, value) in params) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
        onDownload(null)
    }
    val result = RepositoryResult<HomePageConfigList>()
    try {
        // 拿到服务器返回内容 或者 无网络异常
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            // Being offline is caught before execute, so no request is sent and the failure
            // carries only the net flag.
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        // Any exception thrown while sending or reading the response skips the status checks and
        // goes to the catch below.
        val response: HttpResponse = httpstate.execute()
        if (response.status == HttpStatusCode.OK) {
            // 请求正常
            var data: HomePageConfigList? = null
            // The body is read into the ErrorMessage wrapper, and a body that cannot be converted
            // throws NoTransformationFoundException, which the catch labels as a type conversion
            // error.
            val errorMessage: ErrorMessage<HomePageConfigList> =
                response.body()

            // For example, status "0", errorCode "0" and code "SUCCESS" succeeds, while status
            // "0", errorCode "0" and code "404" falls through to the last error branch and reports
            // "404".
            if (errorMessage.status  == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {

                // 请求正确，并且返回正常数据
                data = errorMessage.data
                result.data = data
                result.state = RepositoryState.SUCCESS
                return result
            } else {
                var tip: String? = null // 错误提示
                var errorCode: String? = null //错误编码
                // The error source is picked in order: a non-zero status wins, then code "200"
                // or "SUCCESS" with a failing errorCode, then any other code.
                if(errorMessage.status != "0") {
                    tip = errorMessage.message
                    errorCode = errorMessage.status
                }
                else if (errorMessage.code == "200" || errorMessage.code == "SUCCESS") {
                    errorCode = errorMessage.errorCode

                    //data字段返回是string类型 并且有数据  使用这个 tip = data  否则继续使用 errorMessage
                    val tmpData: Any? = errorMessage.data
                    var tmpTip: String = ""
                    // For example, data "token expired" becomes the tip, while blank or non-string
                    // data uses errorMessage.errorMessage instead.
                    if (tmpData != null && tmpData is String) {
                        tmpTip = tmpData as String

                        if (tmpTip.isNotBlank()) {
                            tip = tmpTip
                        } else {
                            tip = errorMessage.errorMessage
                        }

                    } else {
                        tip = errorMessage.errorMessage
                    }
                } else {
                    tip = errorMessage.message
                    errorCode = errorMessage.code
                }

                // 请求错误
                "API 错误: 响应信息 - ${errorCode}  ${tip}$".songLE()
                result.state = RepositoryState.FAILURE(tip, errorCode, api = true)
                return result
            }
        } else {
            // 请求异常
            "服务器错误: 响应码 - ${response.status} $".songLE()
            // The body is not read for a non-OK status, so a 500 reply gives errorCode "500" and a
            // tip built from the status text.
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                response.status.value.toString(),
                service = true
            )
        }
        return result
    }catch (e: Exception){
        // Connectivity is checked again first, so any exception raised while offline is reported
        // as a net failure, even a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = RepositoryState.FAILURE(net = true)
        }else if(e is CancellationException){
            "异常：取消请求事件 $httpstate".songLE()
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            var error: String? = null
            when(e){
                is UnknownHostException -> error = "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> error = "异常：访问出错 "
                is  NoTransformationFoundException -> error = "异常：类型转换异常 "
                else -> error = "异常：其他错误 "
            }
            // The failure keeps the caught exception alongside the label, so callers can still
            // inspect the original cause.
            result.state = RepositoryState.FAILURE(error, exception = e)
        }
      return result
    }
}
