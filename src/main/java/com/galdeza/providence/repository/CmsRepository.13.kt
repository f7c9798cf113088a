/*
 * Sends two form-encoded POST requests to the CMS service, one deleting records for a session and
 * channel and one saving an order, and turns each reply into a RepositoryResult. Both functions
 * follow the same path: build a signed request from an ApiServiceCMS resource, check connectivity,
 * execute, reject any HTTP status other than 200, then unpack the ErrorMessage envelope into data
 * plus a SUCCESS or FAILURE state. Every outcome, thrown exceptions included, ends as a returned
 * result, and each failure is logged through songLE.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.SaveOrderInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

suspend fun deleteRecords(
    sid: String,
    channelName: String
): RepositoryResult<List<Unit>> {
    // The resource object supplies the request path as well as the host, port and protocol copied
    // onto the request below.
    val api = ApiServiceCMS.DeleteRecords(sid, channelName)
    val client = NetClient.client()
    // Starts with no state set; each branch below assigns exactly one state before the result is
    // returned.
    val result = RepositoryResult<List<Unit>>()
    // The builder block runs when the statement is prepared, so parameters are signed here even if
    // the connectivity check later stops the request; nothing goes over the network until execute.
    val call = client.prepareRequest(api) {
        // Parameters merged from the URL the resource produced are signed and then sent in the
        // form body below.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Post
        // Host, port and protocol are taken from the resource, so the request goes wherever the
        // resource points.
        host = api.host
        port = api.port
        url.protocol = api.protocol
        headers {
            // Header encoding is switched off.
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) ->
                    append(key, value)
                }
            }
        }
        setBody(FormDataContent(Parameters.build {
            params.forEach { (key, value) ->
                append(key, value)
            }
        }))
        // Passing null clears any download progress listener for this request.
        onDownload(null)
    }
    try {
        // Checked before execute so an offline device fails at once with the no-network FAILURE
        // shape (fourth argument true) and no request is sent.
        if(!AppConfig.isCurrentlyConnected()){
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
            return result
        }
        val response = call.execute()
        // Only 200 counts as a reply worth parsing; for example a 404 gives a FAILURE whose code
        // is "404" and whose sixth argument is true, and the body is never read.
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            val message = "服务器错误 : ${response.status}"
            result.state = RepositoryState.FAILURE(
                message,
                response.status.value.toString(),
                false,
                false,
                false,
                true
            )
            return result
        }
        val data = response.body<ErrorMessage<List<Unit>>>()
        // All three envelope fields must agree: status "0", errorCode "0", and code "200" or
        // "SUCCESS"; any other combination goes to the error branch.
        if (data.status == "0" && data.errorCode == "0" && (data.code == "200" || data.code == "SUCCESS")) {
            result.data = data.data
            result.state = RepositoryState.SUCCESS
        } else {
            // Error code priority is status, then code, then errorCode; a code of "SUCCESS" counts
            // like "200", so errorCode is reported when only errorCode failed.
            val errorCode = if (data.status != "0") {
                data.status
            } else if (data.code != "200" && data.code != "SUCCESS") {
                data.code
            } else {
                data.errorCode
            }
            // Worked example: status "0", code "SUCCESS", errorCode "E1" yields code "E1" and, if
            // data is a non-blank String, that string as the message, otherwise errorMessage;
            // status "3" yields code "3" with data.message.
            val errorMag = if (data.status != "0") {
                data.message
            } else if (data.code != "200" && data.code != "SUCCESS") {
                data.message
            } else {
                val payload: Any? = data.data
                if (payload != null && payload is String && payload.isNotBlank()) {
                    payload
                } else {
                    data.errorMessage
                }
            }
            songLE("API 错误: 响应信息 - ${errorCode}  ${errorMag}$")
            // API-level failures pass true as the third argument, which sets them apart from the
            // no-network, HTTP and exception failures that pass false there.
            result.state = RepositoryState.FAILURE(
                errorMag,
                errorCode,
                true
            )
        }
    } catch (e: Exception) {
        // Connectivity is rechecked first, so any exception thrown while offline, cancellation
        // included, is reported as no network.
        if(!AppConfig.isCurrentlyConnected()){
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
        } else if(e is CancellationException){
            songLE("异常：取消请求事件 $call")
            result.state = RepositoryState.FAILURE(null, null, false, false, true)
        } else{
            // Each recognised exception type maps to a fixed message; the exception itself is kept
            // as the seventh argument so callers can inspect it.
            val message = when(e){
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
            result.state = RepositoryState.FAILURE(message, null, false, false, false, false, e)
        }
    }
    return result
}

/**
 * Uses the same request and result handling as deleteRecords; only the signing step, the missing
 * header and listener setup, and the payload type differ.
 */
suspend fun saveOrder(
    prdId: String,
    outTradeNo: String,
    prdType: String,
    userId: String,
    payType: String,
    attach: String
): RepositoryResult<SaveOrderInfo> {
    val api = ApiServiceCMS.SaveOrder(prdId, outTradeNo, prdType, userId, payType, attach)
    val client = NetClient.client()
    val result = RepositoryResult<SaveOrderInfo>()
    val call = client.prepareRequest(api) {
        // Signed with NetUtil.wjjSign rather than NetClient.signParams, and the signed map becomes
        // the form body.
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = api.host
        port = api.port
        url.protocol = api.protocol
        setBody(FormDataContent(Parameters.build {
            params.forEach { (key, value) ->
                append(key, value)
            }
        }))
    }
    try {
        // Same fail-fast rule as in deleteRecords: no request is sent while offline.
        if(!AppConfig.isCurrentlyConnected()){
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
            return result
        }
        val response = call.execute()
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            val message = "服务器错误 : ${response.status}"
            result.state = RepositoryState.FAILURE(
                message,
                response.status.value.toString(),
                false,
                false,
                false,
                true
            )
            return result
        }
        // The envelope is read with SaveOrderInfo as its data; a body that cannot be converted can
        // throw NoTransformationFoundException, which the catch below maps to its own message.
        val data = response.body<ErrorMessage<SaveOrderInfo>>()
        if (data.status == "0" && data.errorCode == "0" && (data.code == "200" || data.code == "SUCCESS")) {
            result.data = data.data
            result.state = RepositoryState.SUCCESS
        } else {
            // Same priority as in deleteRecords: status, then code, then errorCode.
            val errorCode = if (data.status != "0") {
                data.status
            } else if (data.code != "200" && data.code != "SUCCESS") {
                data.code
            } else {
                data.errorCode
            }
            val errorMag = if (data.status != "0") {
                data.message
            } else if (data.code != "200" && data.code != "SUCCESS") {
                data.message
            } else {
                val payload: Any? = data.data
                // A null, non-String or blank payload falls back to errorMessage.
                if (payload != null && payload is String && payload.isNotBlank()) {
                    payload
                } else {
                    data.errorMessage
                }
            }
            songLE("API 错误: 响应信息 - ${errorCode}  ${errorMag}$")
            result.state = RepositoryState.FAILURE(
                errorMag,
                errorCode,
                true
            )
        }
    } catch (e: Exception) {
        // Same rule as above: being offline takes precedence over the exception type.
        if(!AppConfig.isCurrentlyConnected()){
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
        } else if(e is CancellationException){
            songLE("异常：取消请求事件 $call")
            result.state = RepositoryState.FAILURE(null, null, false, false, true)
        } else{
            val message = when(e){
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
            // Unmapped exceptions still yield a FAILURE with the generic message, so no Exception
            // propagates to the caller.
            result.state = RepositoryState.FAILURE(message, null, false, false, false, false, e)
        }
    }
    return result
}
