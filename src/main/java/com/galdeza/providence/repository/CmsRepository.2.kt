/*
 * Fetches one page of albums from the CMS service and wraps the outcome in a RepositoryResult
 * whose state tells callers how the call ended. The HTTP statement is built first but only
 * executed once connectivity is confirmed. A non-200 status becomes a service failure, and
 * otherwise the decoded ErrorMessage envelope decides success or an API failure. Any thrown
 * exception is sorted into a network, cancel or generic failure.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * 分页查询专辑列表
 */
suspend fun albumList(
    sid: String?,
    aid: String?,
    page: String?,
    pageSize: String?
): RepositoryResult<ContentList> {
    val cmsAlbumList = ApiServiceCMS.AlbumList(sid, aid, page, pageSize)
    val httpStatement = NetClient.httpStatement(cmsAlbumList, false)
    val repositoryResult = RepositoryResult<ContentList>()
    try {
        // Checking connectivity first means an offline call never executes the request.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
        val response = httpStatement.execute()
        // Every status other than 200, including other 2xx codes, counts as a service failure,
        // with the numeric value kept as a string code.
        if (response.status != HttpStatusCode.OK) {
            "服务器错误: 响应码 - ${response.status} \$".songLE()
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
            return repositoryResult
        }
        val message: ErrorMessage<ContentList> = response.body()

        val status = message.status
        val code = message.code
        val errorCode = message.errorCode
        val errorMessage = message.errorMessage

        // Success needs all three checks: status "0", errorCode "0", and code "200" or "SUCCESS".
        // For example, status "0", errorCode "5" and code "200" falls through with showErrorCode
        // "5".
        if (status == "0" && errorCode == "0" && (code == "200" || code == "SUCCESS")) {
            repositoryResult.data = message.data
            repositoryResult.state = RepositoryState.SUCCESS
            return repositoryResult
        }

        val showErrorCode: String?
        val errorMsg: String?

        if (status != "0") {
            // A non-zero status takes priority over code and errorCode when choosing what to
            // report.
            showErrorCode = status
            errorMsg = message.message
        } else {
            if (code == "200" || code == "SUCCESS") {
                showErrorCode = errorCode
                // A non-blank string payload carries the error text
                errorMsg = if (message.data != null && message.data is String && !(message.data as String).isBlank()) {
                    message.data as String
                } else {
                    errorMessage
                }
            } else {
                // Here status is "0" but code is not a success value, so code and message are
                // reported.
                showErrorCode = code
                errorMsg = message.message
            }
        }
        "API 错误: 响应信息 - $showErrorCode  $errorMsg\$".songLE()
        repositoryResult.state = RepositoryState.FAILURE(
            errorMsg,
            code = showErrorCode,
            api = true
        )
        return repositoryResult
    } catch (e: Exception) {
        // Connectivity is checked again so a dropped connection is reported as a network failure
        // whatever exception was thrown.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            "异常：取消请求事件 $httpStatement".songLE()
            // Cancellation is recorded in the state, and the function still returns normally.
            repositoryResult.state = RepositoryState.FAILURE(cancel = true)
        } else {
            val errorMsg = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            // The exception is kept with the message so callers can inspect the cause.
            repositoryResult.state = RepositoryState.FAILURE(errorMsg, exception = e)
        }
    }
    // Only reached after the catch block, since every path inside try returns.
    return repositoryResult
}
