/*
 * Posts a new comment on a topic through a Ktor client and turns the outcome into a
 * RepositoryResult carrying a RepositoryState. The request is prepared first, then connectivity is
 * checked, and only then is it executed, so no call is sent while offline. An HTTP 200 reply is
 * read as an ErrorMessage envelope whose status, errorCode and code fields choose between SUCCESS
 * and an API failure. Other HTTP statuses become service failures, and thrown exceptions are
 * sorted into no-network, cancellation or generic failures.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.preparePost
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

// Insert-comment request: builds the signed form request, sends it, and maps the response
// or any failure onto a RepositoryResult.
suspend fun insertComment(
    topicId: String = "",
    comment: String = "",
    isAuthor: Boolean = false
): RepositoryResult<ShortVideoCommentListItem> {

    // The topic id is sent with an "mc_" prefix, so a caller passing "42" produces "mc_42".
    val res = ApiServiceOpen.InsertComment(
        topicId = "mc_" + topicId,
        comment = comment,
        isAuthor = isAuthor
    )
    // The builder block runs here, outside the try, so an exception from mergeParams or signParams
    // reaches the caller rather than becoming a FAILURE result.
    val statement = NetClient.client().preparePost(res) {
        // the signature is computed over the parameters already placed in the resource url
        val formParameters = NetClient.signParams(NetClient.mergeParams(url, null), true)
        host = res.host
        port = res.port
        url.protocol = res.protocol
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach {
                    append(it.key, it.value)
                }
            }
        }
        // The signed parameters travel in a url-encoded form body, one form field per entry.
        setBody(FormDataContent(Parameters.build {
            formParameters.forEach {
                append(it.key, it.value)
            }
        }))
        onDownload(null)
    }

    val result = RepositoryResult<ShortVideoCommentListItem>()

    try {
        // Checked before execute, so an offline device gets a net failure without any request
        // being sent.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val response = statement.execute()

        if (response.status == HttpStatusCode.OK) {

            val data = response.body<ErrorMessage<ShortVideoCommentListItem>>()
            // Success needs all three checks. For example, status "0", errorCode "0" and code
            // "500" falls to the else branch with code "500".
            if (data.status == "0" && data.errorCode == "0" && (data.code == "200" || data.code == "SUCCESS")) {
                result.data = data.data

                result.state = RepositoryState.SUCCESS
            } else {
                // The error code is picked by precedence: a non-"0" status first, then a code
                // other than "200" and "SUCCESS", else errorCode.
                val errorCode: String? = if (data.status != "0") data.status else if (data.code != "200" && data.code != "SUCCESS") data.code else data.errorCode
                var md = data.data

                val emsg: String?
                emsg = if (data.status != "0") data.message else if (data.code != "200" && data.code != "SUCCESS") data.message else if (md != null && md is String && md.isNotBlank()) md else data.errorMessage

                songLE("API 错误: 响应信息 - $errorCode  $emsg$")
                result.state = RepositoryState.FAILURE(
                    emsg,
                    code = errorCode,
                    api = true
                )
                return result
            }
        } else {
            // Any status other than 200, even another 2xx, is a service failure whose code is the
            // numeric status, for example 404 gives "404".
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
            return result
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so any exception raised while offline is reported
        // as net, even a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Any other exception is kept on the state with a message picked by its type; unlisted
            // types get the generic text.
            result.state = RepositoryState.FAILURE(
                "${when (e) {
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
                }}",
                exception = e
            )
        }
    }

    // Only the success path and the catch block reach this return; every other branch returns
    // early.
    return result
}
