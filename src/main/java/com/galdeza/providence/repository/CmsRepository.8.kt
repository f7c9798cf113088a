package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.prepareGet
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlin.UninitializedPropertyAccessException

/**
 * Never throws for request or parsing errors: every outcome is recorded in the returned result's
 * state.
 */
suspend fun otherChannelList(siteStyleId: String): RepositoryResult<List<AppChannelInfo>> {
    val result = RepositoryResult<List<AppChannelInfo>>()
    val client = NetClient.client()
    val httpStatement = client
        .prepareGet(ApiServiceCMS.OtherChannelList(
            userId = UserInfoStore.id,
            siteStyleId = siteStyleId))
    try {
        // Without a connection the request is not sent at all
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = FAILURE(net = true)
            return result
        }
        val httpResponse = httpStatement.execute()
        if (httpResponse.status == HttpStatusCode.OK) {
            val apiResponse = httpResponse.body<ErrorMessage<List<AppChannelInfo>>>()
            // Success needs status and errorCode both "0" and code either "200" or "SUCCESS";
            // anything else is an API error even with HTTP 200.
            if (apiResponse.status == "0" && apiResponse.errorCode == "0" &&
                (apiResponse.code == "200" || apiResponse.code == "SUCCESS")) {
                result.data = apiResponse.data
                result.state = SUCCESS
            } else {
                val errorCode: String
                val errorMsg: String
                // The error source is chosen in order: a non-zero status wins, then code "200"
                // with a non-zero errorCode, otherwise code with message.
                if (apiResponse.status != "0") {
                    errorCode = apiResponse.status
                    errorMsg = apiResponse.message
                } else if (apiResponse.code == "200") {
                    errorCode = apiResponse.errorCode
                    // A non-blank string payload carries the error text
                    errorMsg =
                        (apiResponse.data as? String)?.takeIf { it.isNotBlank() } ?: apiResponse.errorMessage
                } else {
                    errorCode = apiResponse.code
                    errorMsg = apiResponse.message
                }
                songLE("API 错误: 响应信息 - $errorCode  $errorMsg$")
                result.state = FAILURE(errorMsg, code = errorCode, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${httpResponse.status} $")
            val errorMsg = "服务器错误 : ${httpResponse.status}"
            // The HTTP status number, e.g. "500", becomes the error code.
            val code = httpResponse.status.value.toString()
            result.state = FAILURE(errorMsg, code = code, service = true)
        }
    } catch (e: Exception) {
        // A failure while offline is reported as a network error whatever the exception, so the
        // connectivity check runs before the type checks.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = FAILURE(net = true)
        } else
        if (e is CancellationException) {
            songLE("异常：取消请求事件 $httpStatement")
            result.state = FAILURE(cancel = true)
        } else {
            val message: String = when (e){
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = FAILURE(message, exception = e)
        }
    }
    return result
}

/**
 *report播出单保存或者提交
 */
suspend fun reportSave(
    roomSysName: String,
    date: String,
    descriptions: String,
    state: String,
    periodId: String,
    siteStyleId: String): RepositoryState {
    // Unlike otherChannelList, result handling is left to processResult and only the state is
    // returned.
    return NetClient.client()
        .prepareGet(
            ApiServiceCMS.ReportSave(
                userName = UserInfoStore.name,
                state = state,
                tvName = roomSysName,
                broadcastDate = date,
                periodId = periodId,
                reason = descriptions,
                siteStyleId = siteStyleId))
        .processResult()
}

/**
 * Sends the request and reads the answer's envelope into a state only: SUCCESS when status and
 * errorCode are "0" and code is "200" or "SUCCESS"; otherwise FAILURE with the envelope's message
 * and code, or the HTTP or request failure.
 */
private suspend fun HttpStatement.processResult(): RepositoryState = try {
    if (!AppConfig.isCurrentlyConnected()) {
        FAILURE(net = true)
    } else {
        val httpResponse = execute()
        if (httpResponse.status != HttpStatusCode.OK) {
            FAILURE("服务器错误 : ${httpResponse.status}", code = httpResponse.status.value.toString(), service = true)
        } else {
            val apiResponse = httpResponse.body<ErrorMessage<JsonElement>>()
            if (apiResponse.status == "0" && apiResponse.errorCode == "0" &&
                (apiResponse.code == "200" || apiResponse.code == "SUCCESS")) {
                SUCCESS
            } else {
                FAILURE(
                    apiResponse.errorMessage.ifBlank { apiResponse.message },
                    code = if (apiResponse.status != "0") apiResponse.status else apiResponse.errorCode,
                    api = true
                )
            }
        }
    }
} catch (e: CancellationException) {
    FAILURE(cancel = true, exception = e)
} catch (e: UnknownHostException) {
    FAILURE(net = true, exception = e)
} catch (e: Exception) {
    FAILURE(exception = e)
}
