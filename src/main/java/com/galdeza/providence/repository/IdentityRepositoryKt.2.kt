/*
 * Fetches one page of the caller's auth identity list from the MyList endpoint and wraps the
 * outcome in a RepositoryResult. The request URL comes from the MyList resource, and its query
 * pairs go through NetClient.mergeParams and NetClient.signParams before being appended.
 * Connectivity is checked before sending. An HTTP 200 body is then classified as success or as an
 * API error, any other status is a server error, and exceptions are mapped to FAILURE flags.
 * Failures are never thrown; the caller reads repoResult.state.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.AuthIdentityItem
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ListData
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
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.resources.href
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

// 获取我的列表
suspend fun getMyList(
    sid: String = "",
    vsid: String,
    page: Int = 1,
    pageSize: Int = 20,
): RepositoryResult<ListData<AuthIdentityItem>> {
    val service = ApiServiceMetaCode.MyList(
        sid = sid,
        vsid = vsid,
        page = page,
        pageSize = pageSize
    )
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    client.href(service, builder.url)
    // The pairs returned here, not the raw href query, are what the url block below appends.
    val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
    builder.method = HttpMethod.Get
    builder.host = service.host
    builder.port = service.port
    // Host, port and scheme come from the service object because href fills in only the path and
    // query.
    builder.url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
    builder.headers {
        // 请求头加密当前未启用
        if (false) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    builder.url {
        for ((key, value) in params) {
            parameters.append(key, value.ifEmpty { "" })
        }
    }
    builder.onDownload(null)
    val statement = HttpStatement(builder, client)
    val repoResult = RepositoryResult<ListData<AuthIdentityItem>>()

    try {
        // Without a connection no request is made, and the result carries FAILURE(net = true).
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repoResult.state = RepositoryState.FAILURE(net = true)
            return repoResult
        }

        val reps = statement.execute()

        // 根据响应码返回状态
        if (reps.status == HttpStatusCode.OK) {
            // A body that cannot be deserialized throws here and ends up in the
            // NoTransformationFoundException branch below.
            val result = reps.body<ErrorMessage<ListData<AuthIdentityItem>>>()

            // Success needs all three fields to agree, so for example code "200" with errorCode
            // "E1" is still an error.
            if (result.status == "0" &&
                result.errorCode == "0" &&
                (result.code == "200" || result.code == "SUCCESS")
            ) {
                repoResult.data = result.data
                repoResult.state = RepositoryState.SUCCESS
                return repoResult
            }

            // Picks the first failing field. With status "1", errCode is "1". With status "0" and
            // code "500", it is "500". With status "0", code "SUCCESS" and errorCode "E1", it is
            // "E1", and the message comes from data if that is a non-blank String.
            val errCode: String?
            val errMessage: String?

            if (result.status != "0") {
                errCode = result.status
                errMessage = result.message
            } else {
                if (result.code == "200" || result.code == "SUCCESS") {
                    errCode = result.errorCode
                    errMessage =
                        if (result.data != null && result.data is String && !(result.data as String).isBlank()) result.data as String else result.errorMessage
                } else {
                    errCode = result.code
                    errMessage = result.message
                }
            }

            songLE("API 错误: 响应信息 - $errCode  $errMessage$")
            repoResult.state = RepositoryState.FAILURE(
                errMessage,
                code = errCode,
                api = true
            )
            return repoResult
        }

        // Any status other than 200, including other 2xx codes, counts as a server error. A 404
        // gives code "404" with service = true.
        songLE("服务器错误: 响应码 - ${reps.status} $")
        repoResult.state = RepositoryState.FAILURE(
            "服务器错误 : ${reps.status}",
            code = "${reps.status.value}",
            service = true
        )
        return repoResult

        // 若出现异常，则判断异常的类型，并反馈给 Repo
    } catch (ex: Exception) {
        // 判断是否是因为没网络导致异常
        when {
            // Connectivity is tested first, so a request cancelled while offline is reported as
            // net, not cancel.
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                repoResult.state = RepositoryState.FAILURE(net = true)
            }
            // On the JVM, coroutine cancellation exceptions are this class, so a cancelled
            // coroutine lands here.
            ex is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                repoResult.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val logInfo = when (ex) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                repoResult.state = RepositoryState.FAILURE(
                    logInfo,
                    exception = ex
                )
            }
        }
    }
    // This is reached only through the catch block, since every try path returns early.
    return repoResult
}
