/*
 * Fetches one album message over a Ktor client and turns every outcome into a RepositoryResult,
 * catching exceptions rather than letting them reach the caller. getAlbumMsg first prepares a GET
 * statement from the resource descriptor, with signed query parameters and the scheme, host and
 * port the descriptor supplies. It checks connectivity before executing the statement. A 200 body
 * is decoded as ErrorMessage<AlbumMsg> and judged by its status, errorCode and code fields.
 * Non-200 responses and caught exceptions become FAILURE states flagged as network, API, server or
 * cancellation, so callers inspect result.state.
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
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

// Requests the album message and maps the response, API errors and exceptions into a RepositoryResult.
suspend fun getAlbumMsg(sid: String, aid: String): RepositoryResult<AlbumMsg> {
    val service = ApiServiceCMS.GetAlbumMsg(sid, aid)
    val tClient = NetClient.client()
    //设置请求路径
    val statement = tClient.prepareRequest(service) {

        // The signed map is built from the URL as prepared so far, and is appended to the query
        // inside the url block below.
        val mParams = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Get

        //设置域名，Https
        host = service.host
        port = service.port
        // The port is used as the descriptor gives it whatever scheme is chosen, so the descriptor
        // must pair isHttps with a matching port.
        url.protocol = if (service.isHttps) {
            URLProtocol.HTTPS
        } else {
            URLProtocol.HTTP
        }

        //设置请求头
        headers {
            if (false) {
                for ((key, value) in NetUtil.encodeHeader()) append(key, value)
            }
        }

        url {
            //设置url参数
            mParams.forEach { parameters.append(it.key, it.value.ifEmpty { "" }) }
        }
        onDownload(null)
    }
    // Every path below either sets state on this result or returns it early.
    val result = RepositoryResult<AlbumMsg>()


    try {
        // Checking connectivity first means an offline device gets FAILURE(net = true) without the
        // request ever being sent.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state =
                RepositoryState.FAILURE(
                    net = true
                )
            return result
        } else {
            val response = statement.execute()
            if (response.status == HttpStatusCode.OK) {

                val myRespMsg = response.body<ErrorMessage<AlbumMsg>>()
                // Success needs all three checks to pass. For example, status "0", errorCode "0"
                // and code "SUCCESS" succeeds, while status "0", errorCode "E5" and code "200"
                // fails.
                val failed: Boolean = (myRespMsg.status != "0" || myRespMsg.errorCode != "0" || (myRespMsg.code != "200" && myRespMsg.code != "SUCCESS"))
                if (!failed) {
                    result.data = myRespMsg.data
                    result.state = RepositoryState.SUCCESS
                } else {
                    // A non-"0" status wins and supplies both code and message. Otherwise code
                    // "200" or "SUCCESS" means errorCode holds the real reason; any other code is
                    // used as it stands.
                    val code    =  if (myRespMsg.status != "0") myRespMsg.status else { if (myRespMsg.code == "200" || myRespMsg.code == "SUCCESS") myRespMsg.errorCode else myRespMsg.code }
                    // When code is "200" or "SUCCESS", a non-blank String in data is preferred as
                    // the message and errorMessage is the fallback.
                    val message = if (myRespMsg.status != "0") myRespMsg.message else { if (myRespMsg.code == "200" || myRespMsg.code == "SUCCESS") { if (myRespMsg.data is String) { (myRespMsg.data as? String)?.ifBlank { null } ?: myRespMsg.errorMessage } else { myRespMsg.errorMessage } } else { myRespMsg.message }}
                    // Example: status "0", code "200", errorCode "E5" and data "" give code "E5".
                    // The blank data string becomes null, so errorMessage is used as the message.
                    songLE("API 错误: 响应信息 - $code  $message$")
                    result.state = RepositoryState.FAILURE(message, code, api = true)
                }
            } else {
                songLE("服务器错误: 响应码 - ${response.status} $")
                // A 404, for instance, yields code "404" with service = true, since there is no
                // body to decode.
                result.state = RepositoryState.FAILURE(
                    "服务器错误 : ${response.status}",
                    response.status.value.toString(),
                    service = true
                )

            }
        }

    } catch (e: Exception) {
        e.let {
            // Connectivity is rechecked before the exception type, so any exception raised while
            // offline is reported as a network failure.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                result.state =
                    RepositoryState.FAILURE(
                        net = true
                    )
            } else if (it is CancellationException) {
                songLE("异常：取消请求事件 $statement")
                result.state =
                    RepositoryState.FAILURE(cancel = true)
            } else {

                // Remaining exceptions get a category message chosen by type, and the exception
                // itself is kept so the caller can inspect it.
                result.state =
                    RepositoryState.FAILURE(
                        when (it) {
                            is UnknownHostException -> "异常：无法连接服务器 "
                            is UninitializedPropertyAccessException -> "异常：访问出错 "
                            is NoTransformationFoundException ->"异常：类型转换异常 "
                            else -> "异常：其他错误 "
                        },
                        exception = it
                    )
            }
        }
    }
    return result
}
