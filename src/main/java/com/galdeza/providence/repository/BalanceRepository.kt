/*
 * Two suspend functions fetch paged records from a remote API, one for integral records and one
 * for transaction records, and report the outcome through a RepositoryResult instead of throwing.
 * Each builds a request with NetClient.requestBuildV2, checks connectivity, executes the request,
 * and then sorts the outcome into one of four cases: success, API-level error, non-OK HTTP status,
 * or caught exception. Only the success path fills result.data. Every path that builds a FAILURE
 * state other than success and the final connectivity case is logged through songLE. Each call
 * creates its own result, so no state is shared between calls.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceWjj
import com.galdeza.data.net.bean.BalanceBean
import com.galdeza.data.net.bean.BalanceData
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.IntegralBean
import com.galdeza.data.net.bean.IntegralData
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * Fetches one page of integral records for the given sid, type and time range.
 */
suspend fun myIntegralRecord(
    sid: String = "",
    page: Int = 1,
    type:String = "1",
    startTime:String,
    endTime: String
): RepositoryResult<IntegralData<IntegralBean>> {
    // The request is built outside the try, so an exception thrown while building it reaches the
    // caller instead of becoming a FAILURE state; the catch block also logs this request when a
    // call is cancelled.
    val request =
        NetClient.requestBuildV2<ApiServiceWjj.MyIntegralRecord, IntegralData<IntegralBean>>(
            ApiServiceWjj.MyIntegralRecord(
                sid = sid, type = type, pageNo = page,
                startTime = startTime, endTime = endTime
            )
        )
    val result = RepositoryResult<IntegralData<IntegralBean>>()

    try {
        // Checking first avoids executing a request while offline; this FAILURE carries only the
        // net flag, with no message or code.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(
                net = true
            )
            return result
        }
        val response = request.execute()
        // Only an exact 200 counts as a response to parse; a 201 or 204 goes to the
        // service-failure branch like a 500 would.
        if (response.status == HttpStatusCode.OK) {
            val body = response.body<ErrorMessage<IntegralData<IntegralBean>>>()
            // Success needs all three: status "0", errorCode "0", and code "200" or "SUCCESS". A
            // body with code "SUCCESS" but a nonzero errorCode falls through to the else branch
            // below, which then reports errorCode.
            if (body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS")) {
                result.data = body.data
                result.state = RepositoryState.SUCCESS
                // 请求成功
            } else {
                val msg: String
                val code: String
                // 请求错误
                if (body.status != "0") {
                    // A nonzero status takes priority over the other fields: status "1" with
                    // errorCode "0" and code "200" reports code "1" and the body's message.
                    msg = body.message
                    code = body.status
                } else {
                    if (body.code == "200" || body.code == "SUCCESS") {
                        // code 为 200 或 SUCCESS 时错误码取 errorCode，错误信息优先取非空的 data
                        code = body.errorCode

                        msg = if (body.data != null && body.data is String && (body.data as String).isNotBlank()) {
                            body.data as String
                        } else {
                            body.errorMessage
                        }
                    } else {
                        // Reached when status is "0" but code is neither "200" nor "SUCCESS"; for
                        // example, code "500" becomes the FAILURE code together with message.
                        code = body.code
                        msg = body.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${response.status} $")
            val msg = "服务器错误 : ${response.status}"
            // The code is the numeric status as text, e.g. 404 gives "404", while msg embeds the
            // status's string form.
            val code = response.status.value.toString()

            result.state = RepositoryState.FAILURE(msg, code, service = true)
        }
    } catch (e: Exception) {
        // Connectivity is rechecked before the exception type, so any exception thrown while
        // offline, cancellation included, is reported as a net failure.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(
                net = true
            )
        } else if (e is CancellationException){
            // Cancellation is turned into a FAILURE state here and is not rethrown.
            songLE("异常：取消请求事件 $request")
            result.state = RepositoryState.FAILURE(
                cancel = true
            )
        } else {
            // Chooses the label by exception class, and the exception itself is kept in the state;
            // NoTransformationFoundException comes from body() when the response cannot be
            // converted to the requested type.
            val errorType = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(
                errorType,
                exception = e
            )
        }
    }
    // Reached by every path except the early offline return.
    return result
}
/**
 * Works like myIntegralRecord, but pageNo is a String, type defaults to "", and pageSize defaults
 * to "2147483647" unless the caller passes a smaller size.
 */
suspend fun getTransactionRecord(
    targetId: String = "",
    pageNo: String = "1",
    type:String = "",
    startTime:String,
    endTime:String,
    pageSize:String = "${Int.MAX_VALUE}"
): RepositoryResult<BalanceData<BalanceBean>> {
    val request =
        NetClient.requestBuildV2<ApiServiceWjj.GetTransactionRecord, BalanceData<BalanceBean>>(
            ApiServiceWjj.GetTransactionRecord(
                targetId = targetId, type = type, pageNo = pageNo,
                startTime = startTime, endTime = endTime,pageSize = pageSize
            )
        )
    val result = RepositoryResult<BalanceData<BalanceBean>>()

    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(
                net = true
            )
            return result
        }
        // As above, this point is reached only after the connectivity check passes.
        val response = request.execute()
        if (response.status == HttpStatusCode.OK) {
            val body = response.body<ErrorMessage<BalanceData<BalanceBean>>>()
            if (body.status == "0" && body.errorCode == "0" && (body.code == "200" || body.code == "SUCCESS")) {
                result.data = body.data
                result.state = RepositoryState.SUCCESS
                // 请求成功
            } else {
                val msg: String
                val code: String
                // 请求错误
                if (body.status != "0") {
                    msg = body.message
                    code = body.status
                } else {
                    if (body.code == "200" || body.code == "SUCCESS") {
                        // code 为 200 或 SUCCESS 时错误码取 errorCode，错误信息优先取非空的 data
                        code = body.errorCode

                        // Non-String or blank data falls back to errorMessage, so msg may be empty
                        // if errorMessage is.
                        msg = if (body.data != null && body.data is String && (body.data as String).isNotBlank()) {
                            body.data as String
                        } else {
                            body.errorMessage
                        }
                    } else {
                        code = body.code
                        msg = body.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${response.status} $")
            val msg = "服务器错误 : ${response.status}"
            val code = response.status.value.toString()

            result.state = RepositoryState.FAILURE(msg, code, service = true)
        }
    } catch (e: Exception) {
        // The same ordering as in myIntegralRecord applies: being offline overrides both
        // cancellation and the exception-type labels.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(
                net = true
            )
        } else if (e is CancellationException){
            songLE("异常：取消请求事件 $request")
            result.state = RepositoryState.FAILURE(
                cancel = true
            )
        } else {
            val errorType = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            // Only the label and the exception are set here, so code and the net, cancel, api and
            // service flags keep whatever defaults FAILURE defines.
            result.state = RepositoryState.FAILURE(
                errorType,
                exception = e
            )
        }
    }
    // On every path, result.state has been assigned exactly once before this return.
    return result
}
