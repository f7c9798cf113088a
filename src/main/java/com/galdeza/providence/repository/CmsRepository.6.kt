/*
 * Fetches one page of the caller's CMS curriculum and always returns it wrapped in a
 * RepositoryResult instead of throwing ordinary exceptions. A GET request is built from the
 * ApiServiceCMS resource, given signed query parameters, and run through the shared NetClient. An
 * HTTP 200 body is parsed as ErrorMessage<ContentList>. The outcome is then sorted into success,
 * an API error, a server error, a network loss, a cancellation or a caught exception.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * CMS接口 数据请求仓库类
 * Cms API 数据请求
 */

suspend fun yjzgMyCurriculum(
    sid: String,
    page: String,
    pageSize: String = "20"
):RepositoryResult<ContentList> {
    val ApiService = ApiServiceCMS.YjzgMyCurriculum(sid, page, pageSize)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // The resource path has to be written into builder.url first, because the merge-and-sign step
    // below reads its parameters from that URL.
    client.href(ApiService, builder.url)
    // 合并并签名请求参数
    val signedParams = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    builder.method = HttpMethod.Get
    // Host, port and scheme come from the resource object itself, so this request does not depend
    // on whatever defaults the client holds.
    builder.host = ApiService.host
    builder.port = ApiService.port
    builder.url.protocol = if (ApiService.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
    builder.headers {
        if (false) {
            NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
        }
    }
    // Each entry of the signed map is added to the query string of the outgoing URL.
    builder.url {
        signedParams.forEach { (key, value) ->
            parameters.append(key, value.ifEmpty { "" })
        }
    }
    builder.onDownload(null)
    val statement = HttpStatement(builder, client)
    val repositoryResult = RepositoryResult<ContentList>()
    try {

        // Connectivity is checked before execution, so nothing is sent while offline and the
        // caller gets FAILURE(net = true).
        if (!AppConfig.isCurrentlyConnected()) {
            songLE( "异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
        val response: HttpResponse = statement.execute()
        // Only exactly 200 reaches body parsing; any other status, including other 2xx codes,
        // becomes a service failure that carries the numeric code.
        if (response.status == HttpStatusCode.OK) {
            val apiResponse = response.body<ErrorMessage<ContentList>>()

            // 分别检查两个 code 字段
            val isStatusSuccess = apiResponse.status == "0"
            // Success needs all three fields to agree. For example, status "0", code "SUCCESS" and
            // errorCode "0" succeeds, while status "0", code "200" and errorCode "1001" falls into
            // the error branch.
            val isCodeSuccess = apiResponse.code == "200" || apiResponse.code == "SUCCESS"


            when {
                // 两个 code 都成功
                isStatusSuccess && isCodeSuccess && apiResponse.errorCode == "0"-> {
                    repositoryResult.data = apiResponse.data
                    repositoryResult.state = RepositoryState.SUCCESS
                }
                // 如果有任何一个 code 失败
                else -> {

                    // 确定使用哪个 errorCode 和 message
                    val errorCode: String
                    val errorMessage: String

                    // Picks the reported error by precedence: a non-"0" status wins, then
                    // errorCode when code is "200" or "SUCCESS", otherwise code itself.
                    when {
                        // 优先使用失败的 status
                        apiResponse.status != "0" -> {
                            errorCode = apiResponse.status
                            errorMessage = apiResponse.message
                        }
                        // code 为 200 或 SUCCESS 时使用 errorCode
                        apiResponse.code == "200" || apiResponse.code == "SUCCESS" -> {
                            errorCode = apiResponse.errorCode
                            errorMessage = when {
                                // 如果 data 不为空且不为默认的字符串消息
                                apiResponse.data != null && apiResponse.data is String -> {
                                    val dataString = apiResponse.data  as? String
                                    if (dataString.isNullOrBlank()) {
                                        apiResponse.errorMessage
                                    } else {
                                        dataString
                                    }
                                }
                                else -> apiResponse.errorMessage
                            }
                        }
                        // 最后使用 code
                        else -> {
                            // The status and code branches report the message field, while the
                            // errorCode branch reports errorMessage or data.
                            errorCode = apiResponse.code
                            errorMessage = apiResponse.message
                        }
                    }
                    songLE( "API 错误: 响应信息 - ${errorCode}  ${errorMessage}$")
                    val apiFailure = RepositoryState.FAILURE(
                        errorMessage,
                        code = errorCode,
                        api = true
                    )
                    repositoryResult.state = apiFailure
                }
            }
        } else {
            songLE( "服务器错误: 响应码 - ${response.status} $")
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so a failure caused by a dropped connection is
        // reported as a network failure rather than a generic exception.
        if(!AppConfig.isCurrentlyConnected()){
            songLE( "异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
        // Cancellation is checked only after the network check, so a cancelled call made while
        // offline is still reported as a network failure.
        if( e is CancellationException) {
            songLE( "异常：取消请求事件 $statement")
            repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            return repositoryResult
        }

        // The exception type is mapped to a fixed message, and the exception itself is kept in the
        // failure state for the caller.
        val errorMessage = when (e) {
            is UnknownHostException -> "异常：无法连接服务器 "
            is UninitializedPropertyAccessException -> "异常：访问出错 "
            is NoTransformationFoundException -> "异常：类型转换异常 "
            else -> "异常：其他错误 "
        }
        repositoryResult.state = RepositoryState.FAILURE(
            errorMessage,
            exception = e
        )
    }
    // Every path above sets state before reaching here, and data is filled only on full success.
    return repositoryResult
}
