/*
 * Fetches one page of replies to a comment and returns the outcome as a RepositoryResult instead
 * of throwing. Connectivity is checked before the request runs. An HTTP 200 body is decoded into
 * ErrorMessage and judged by its status, errorCode and code fields. Other statuses and caught
 * exceptions become FAILURE states flagged as net, api, service, cancel or exception, and data is
 * set only on success.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

suspend fun loadReplys(
    commentId:String,
    seqId:String,
    count:String= "20"
): RepositoryResult<ShortVideoCommentListItem> = RepositoryResult<ShortVideoCommentListItem>().apply {
    val path = ApiServiceOpen.LoadReplys(commentId,seqId,count)
    val c = NetClient.client()
    val request: HttpStatement = c.mPost(path)
    try {
        when {
            // When offline, the request is never executed.
            AppConfig.isCurrentlyConnected().not() -> {
                songLE("异常：无网络")
                state = FAILURE(net = true)
            }

            else -> {
                with(request.execute()) {
                    when (status) {
                        HttpStatusCode.OK -> {
                            val msg: ErrorMessage<ShortVideoCommentListItem> = body()

                            // All three checks must pass; for example, status "0", errorCode "0"
                            // and code "SUCCESS" succeeds.
                            if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
                                data = msg.data
                                state = SUCCESS
                            } else {
                                // Reports the first failing check. Status "1" gives status and
                                // message; status "0" with code "500" gives code and message.
                                // Otherwise it gives errorCode with data when data is a non-blank
                                // String, or errorMessage.
                                val (code, desc) = when {
                                    msg.status != "0" -> msg.status to msg.message
                                    msg.code != "200" && msg.code != "SUCCESS" -> msg.code to msg.message
                                    else -> msg.errorCode to if ((msg.data as Any?) is String && (msg.data as String).isNotBlank()) msg.data as String
                                    else msg.errorMessage
                                }
                                songLE("API 错误: 响应信息 - $code  $desc$")
                                state = FAILURE(desc, code = code, api = true)
                            }
                        }

                        else -> {
                            songLE("服务器错误: 响应码 - $status $")
                            val desc = "服务器错误 : $status"
                            // Any non-200 status fails here; a 404 yields code "404".
                            state = FAILURE(desc, code = status.value.toString(), service = true)
                        }
                    }
                }
            }
        }
    }catch (e: Exception) {
        when {
            // Connectivity is checked again first, so an exception thrown while offline is
            // reported as a network failure whatever its type.
            AppConfig.isCurrentlyConnected().not() -> {
                songLE("异常：无网络")
                state = FAILURE(net = true)
            }
            // Coroutine cancellation uses this exception type, so a cancelled call ends as a
            // FAILURE result rather than propagating.
            e is CancellationException -> {
                songLE("异常：取消请求事件 $request")
                state = FAILURE(cancel = true)
            }

            else -> {
                val msg = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                state = FAILURE(msg, exception = e)
            }
        }
    }
}
