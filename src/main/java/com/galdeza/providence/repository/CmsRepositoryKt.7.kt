/*
 * Fetches one page of play records from a CMS endpoint with Ktor and wraps the outcome in a
 * RepositoryResult instead of throwing. getRecords builds a typed resource, prepares a GET whose
 * query parameters are merged and signed by NetClient, checks connectivity, executes the request,
 * and decodes the body as an ErrorMessage envelope. Only status "0" with errorCode "0" and code
 * "200" or "SUCCESS" counts as success. Any other envelope, a non-OK HTTP status or a thrown
 * exception becomes a FAILURE state flagged as net, service, cancel or exception.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.PlayRecordList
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

/**
 * 获取播放记录列表
 *
 * @param sid             伪cookie
 * @param channelName     频率标识
 * @param page            分页
 * @param pageSize        每页数量
 */
suspend inline fun getRecords(
    sid: String,
    channelName: String,
    page: String,
    pageSize: String,
): RepositoryResult<PlayRecordList?> {
    // The resource object supplies the path and query, plus the host, port and isHttps values
    // applied to the request below.
    val apiServiceGetRecords = ApiServiceCMS.GetRecords(sid, channelName, page, pageSize)
    val httpStatement =
        NetClient.client().prepareRequest(apiServiceGetRecords) {
            // Query parameters of the resource URL are merged and signed, then re-appended below
            val signedParams = NetClient.signParams(NetClient.mergeParams(url, null), false)
            method = HttpMethod.Get
            host = apiServiceGetRecords.host
            port = apiServiceGetRecords.port
            url.protocol = if (apiServiceGetRecords.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
            headers {
                if (false) {
                    NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                }
            }
            // The signed pairs are appended to the query, so the request carries them.
            url {
                signedParams.forEach { (key, value) -> parameters.append(key, value.ifEmpty { "" }) }
            }
            onDownload(null)
        }
    val repositoryResult = RepositoryResult<PlayRecordList?>()
    try {
        // Connectivity is checked before execute, so when offline the prepared statement is never
        // sent and the result is FAILURE(net = true).
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
        val httpResponse = httpStatement.execute()
        if (httpResponse.status == HttpStatusCode.OK) {
            // The envelope is decoded for every 200 response. A body that cannot be converted
            // throws NoTransformationFoundException, which is handled in the catch block.
            val errorResult = httpResponse.body<ErrorMessage<PlayRecordList>>()
            // For example, status "0", code "SUCCESS" and errorCode "0" succeed, while status "0",
            // code "200" and errorCode "5" fall to the error branch.
            when {
                (errorResult.status == "0" && errorResult.code == "200" && errorResult.errorCode == "0") ||
                        (errorResult.status == "0" && errorResult.code == "SUCCESS" && errorResult.errorCode == "0") -> {
                    repositoryResult.data = errorResult.data
                    repositoryResult.state = RepositoryState.SUCCESS
                    return repositoryResult
                }

                else -> {
                    // Error fields are picked by priority: a non-"0" status wins, then code "200"
                    // or "SUCCESS" with a non-"0" errorCode, otherwise the code and message fields.
                    val errorCode: String?
                    val errorMsg: String?
                    if (errorResult.status != "0") {
                        errorCode = errorResult.status
                        errorMsg = errorResult.message
                    } else if (errorResult.code == "200" || errorResult.code == "SUCCESS") {
                        errorCode = errorResult.errorCode
                        val data: Any? = errorResult.data
                        // For example, code "200" with errorCode "5" and data "expired" reports
                        // "expired". If data is blank or not a String, errorMessage is used
                        // instead.
                        errorMsg = if (data is String) {
                            if (data.isNotBlank()) {
                                data
                            } else errorResult.errorMessage
                        } else {
                            errorResult.errorMessage
                        }
                    } else {
                        errorCode = errorResult.code
                        errorMsg = errorResult.message
                    }
                    val errorMessage = "API 错误: 响应信息 - $errorCode  $errorMsg" + '$'
                    songLE(errorMessage)
                    // The third argument marks this as an API-level failure, while HTTP failures
                    // below set service instead.
                    repositoryResult.state = RepositoryState.FAILURE(errorMsg, errorCode, true)
                    return repositoryResult
                }
            }
        } else {
            val errorMessage = "服务器错误: 响应码 - ${httpResponse.status} " + '$'
            songLE(errorMessage)
            // A 500 response, for example, yields the code "500" and a message containing the
            // status text.
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${httpResponse.status}",
                httpResponse.status.value.toString(),
                service = true
            )
            return repositoryResult
        }
    } catch (exception: Exception) {
        // Connectivity is checked again first, so any exception raised while offline is reported
        // as a network failure rather than a cancellation or another cause.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        } else if (exception is CancellationException) {
            songLE("异常：取消请求事件 $httpStatement")
            repositoryResult.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // The log-style text is chosen by exception type, and the exception itself is kept on
            // the state for the caller.
            val errorMessage = when (exception) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            repositoryResult.state = RepositoryState.FAILURE(
                errorMessage,
                exception = exception
            )
        }
        // Every catch path ends here, so the function always returns a result.
        return repositoryResult
    }
}
