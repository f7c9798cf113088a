/*
 * Fetches one page of the user's albums over HTTP GET and turns the outcome into a
 * RepositoryResult. A Ktor statement is prepared first with signed query parameters and the host,
 * port and scheme taken from the ApiServiceCMS.MyAlbum resource. Connectivity is checked before
 * the statement runs. A 200 response is decoded into an ErrorMessage envelope, whose status,
 * errorCode and code fields decide success or an API failure. Other HTTP statuses and thrown
 * exceptions become FAILURE states with service, network, cancel or exception flags.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.ErrorMessage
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
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * 我的专辑接口
 */
suspend fun myAlbum(
    sid: String,
    page: String,
    pageSize: String = "20"
): RepositoryResult<List<AlbumMsg>> {
    // The resource carries sid, page and pageSize, with pageSize "20" unless the caller passes
    // one, and also supplies the host, port and HTTPS flag read below.
    val requestParams = ApiServiceCMS.MyAlbum(sid, page, pageSize)
    val client = NetClient.client()
    val statement: HttpStatement = client.prepareRequest(requestParams) {
        // The signed parameter map is built once here and then appended one entry at a time to the
        // URL query in the url block.
        val params = NetClient.signParams(
            NetClient.mergeParams(url, null),
            false
        )
        //添加请求头
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        method = HttpMethod.Get
        host = requestParams.host
        port = requestParams.port
        // The scheme follows requestParams.isHttps rather than any default of the client.
        url.protocol = if (requestParams.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP


        //添加url参数
        url {
            params.forEach {
                parameters.append(
                    it.key,
                    it.value.ifEmpty {
                        ""
                    }
                )
            }
        }

        onDownload(null)
    }

    // One result object is created before the try, so every branch sets its state and returns this
    // same instance.
    val repositoryResult = RepositoryResult<List<AlbumMsg>>()
    try {
        // Without a connection the request is never sent, and only the net flag marks the failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        // execute can throw, for example on an unknown host or a cancelled coroutine; those cases
        // end in the catch block below.
        val response = statement.execute()
        // 检查 HTTP 状态码
        if (response.status == HttpStatusCode.OK) {
            // 解析响应体
            val errorMessage = response.call.body<ErrorMessage<List<AlbumMsg>>>()
            // 判断 API 返回的状态码
            if (errorMessage.status == "0"
                && errorMessage.errorCode == "0"
                && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")
            ) {
                // Success needs all three fields to match, for example status "0", errorCode "0"
                // and code "SUCCESS"; if any one differs, the else branch runs.
                repositoryResult.data = errorMessage.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                // The error code and message come from whichever check failed first. A non-zero
                // status wins. With code "200" or "SUCCESS", the fault is in errorCode, and the
                // message is data when it is a non-blank string, else errorMessage. Otherwise code
                // and message are used.
                val (erroCode, msg) = when {
                    // Example: status "0", code "200", errorCode "1001" and data "" give ("1001",
                    // errorMessage.errorMessage), because blank data is skipped.
                    errorMessage.status != "0" -> errorMessage.status to errorMessage.message
                    errorMessage.code == "200" || errorMessage.code == "SUCCESS" -> {
                        errorMessage.errorCode to ((errorMessage.data as? String)
                            ?.takeUnless { it.isBlank() } ?: errorMessage.errorMessage)
                    }

                    else -> errorMessage.code to errorMessage.message
                }
                songLE("API 错误: 响应信息 - $erroCode  $msg$")
                repositoryResult.state = RepositoryState.FAILURE(msg, erroCode, api = true)
            }
            return repositoryResult
        } else {
            // 处理 HTTP 错误（例如 404, 500 等）
            songLE("服务器错误: 响应码 - ${response.status} $")
            // Only status 200 is treated as OK, so 201 or 404 both end here, with code set to the
            // numeric status such as "404".
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return repositoryResult
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so a connection lost during the call is reported as
        // a network failure and the exception is not recorded.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
        when (e) {
            is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                // A cancelled request becomes a FAILURE with the cancel flag and carries no
                // message.
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                //todo 可添加其他异常错误监听
                val msg = when (e) {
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
                // The message depends on the exception type, and the exception itself is kept on
                // the state for callers.
                repositoryResult.state = RepositoryState.FAILURE(msg, exception = e)
            }
        }
        return repositoryResult
    }
}
