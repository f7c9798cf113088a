/*
 * Top-level suspend functions that each send one HTTP request for an ApiServiceBC, ApiServiceOpen
 * or ApiServiceWjj resource and turn the outcome into a RepositoryResult. Each function builds the
 * resource from its arguments and prepares a Ktor statement whose merged parameters are signed, by
 * NetClient.signParams for the BC and Open resources and by NetUtil.wjjSign for the Wjj ones. It
 * then checks connectivity through AppConfig, executes the statement and decodes the body as an
 * ErrorMessage envelope wrapping the expected payload. A call succeeds only on HTTP 200 with
 * status "0", errorCode "0" and code "200" or "SUCCESS". Every other outcome, including caught
 * exceptions, becomes a RepositoryState.FAILURE flagged as net, api, service or cancel, or
 * carrying the exception.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceBC
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.api.ApiServiceWjj
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.LiveStreamSPInfo
import com.galdeza.data.net.bean.LiveStreamStopInfo
import com.galdeza.data.net.bean.NewestVersionInfo
import com.galdeza.data.net.bean.StreamStorageInfo
import com.galdeza.data.net.bean.StreamUploadAuthData
import com.galdeza.data.net.bean.TimeStampInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig

import io.ktor.client.call.body
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.URLProtocol

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException

/**
 * 开启直播活动
 */
suspend fun startLiveActivity(
    appId: String,
    activityId: String,
    spId: String,
    sid: String,
    sourceType: String = "ugc_shop",
    ip: String = "203_0_113_72",
    plantType: String = "qiniu",
): RepositoryResult<Unit> {
    // Builds the StartLiveActivity resource from the arguments. The resources plugin behind
    // prepareRequest derives the URL from it, while its host, port and protocol properties are
    // copied onto the request explicitly below.
    val resource = ApiServiceBC.StartLiveActivity(appId, activityId, spId, spId, sid, sourceType, ip, plantType)
    // prepareRequest only builds an HttpStatement. Nothing is sent until execute() inside the try,
    // so the connectivity check there can still stop the call.
    val statement = NetClient.client().prepareRequest(resource) {
        // The url builder already holds what the resource produced, so mergeParams collects those
        // parameters and signParams signs them with its flag set to false. getStorage and
        // getUploadAuthForApp pass true instead.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        // The method is fixed to POST, and host, port and protocol come from the resource, so the
        // request targets the resource's own server rather than a client default.
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        // Every signed pair becomes a form field, and FormDataContent encodes them as an
        // application/x-www-form-urlencoded body.
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
        // A null listener is registered, so no download progress is reported for this request.
        onDownload(null)
    }

    // The result starts without state or data. Each path below that returns sets its state first.
    val result = RepositoryResult<Unit>()
    try {
        // An offline device gets FAILURE(net = true) at once, and the prepared statement is never
        // executed, so data stays unassigned.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        // Called without a block, execute() hands back the response with its body already read,
        // which is why body() can still be called on it afterwards.
        val res = statement.execute()
        // Only exactly 200 OK is parsed as an envelope. Any other status, 201 or 204 included,
        // takes the service-error branch.
        if (res.status == HttpStatusCode.OK) {
            // The body is decoded as an ErrorMessage envelope with a Unit payload. When no
            // converter matches the response, NoTransformationFoundException reaches the catch
            // block below.
            val message = res.body<ErrorMessage<Unit>>()
            // All three envelope fields must agree for success. For example, status "0", errorCode
            // "0" and code "201" is still a failure, because the code is neither "200" nor
            // "SUCCESS".
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                // code and msg are vals without initialisers, so the compiler requires every
                // branch below to assign both exactly once.
                val code: String
                val msg: String
                // A non-zero status outranks the other fields: status "3" with code "200" yields
                // code "3" and the text from message.
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    // With status "0" and code "200" or "SUCCESS", the failure must lie in
                    // errorCode. The text is taken from data when data is a non-blank String, and
                    // from errorMessage otherwise. For example, errorCode "5" with data "expired"
                    // gives code "5" and message "expired".
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        // Here status is "0" and code is neither "200" nor "SUCCESS", so the code
                        // itself names the failure. Code "401" becomes a FAILURE with code "401"
                        // and the envelope's message.
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                // api = true marks a failure the server reported inside a 200 response. service =
                // true, used below, covers non-200 HTTP statuses instead.
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // The body is not read on this branch. The status text becomes the message and its
            // numeric value the code, so a 404 Not Found gives code "404".
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        // The connectivity check comes first, so any exception raised while the device is offline,
        // a cancellation included, is reported as a network failure rather than by its own type.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            // On the JVM, coroutine cancellation uses java.util.concurrent.CancellationException,
            // which is the type imported here. It is turned into FAILURE(cancel = true) and
            // returned rather than thrown.
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                // The first matching type picks the text. A failed host lookup, for example,
                // throws UnknownHostException and gets the cannot-connect text, while unlisted
                // exception types share the generic one.
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                // The caught exception travels with the failure, so callers can inspect the actual
                // cause.
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    // Apart from the early offline return, every outcome leaves through this return.
    return result
}

/**
 * 停止直播活动
 */
suspend fun stopLiveActivity(
    appId: String,
    activityId: String = "",
    spId: String = "",
    ip: String = "203_0_113_72",
    plantType: String = "qiniu",
): RepositoryResult<LiveStreamStopInfo> {
    // Built like startLiveActivity but without sid and sourceType. activityId and spId have
    // defaults, so a caller may pass only appId.
    val resource = ApiServiceBC.StopLiveActivity(appId, activityId, spId, spId, ip, plantType)
    val statement = NetClient.client().prepareRequest(resource) {
        // Signed with the flag false, the same as the start call, and sent below as a form body.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        // As in startLiveActivity, the protocol object is taken from the resource as is, whereas
        // the GET functions derive it from isHttps.
        url.protocol = resource.protocol
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
        onDownload(null)
    }

    // Typed for a LiveStreamStopInfo payload, which is what a successful stop hands back to the
    // caller.
    val result = RepositoryResult<LiveStreamStopInfo>()
    try {
        // The same offline short-circuit applies: no request is sent, and the result carries only
        // net = true.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            // The envelope payload is LiveStreamStopInfo here. A body whose data cannot be read as
            // that type ends in the catch block.
            val message = res.body<ErrorMessage<LiveStreamStopInfo>>()
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                // data is assigned only on success; each failure branch leaves it unset.
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    // With status "0" and a success code, the fault sits in errorCode. A
                    // well-typed LiveStreamStopInfo value is not a String, so errorMessage
                    // supplies the text.
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        // A code other than "200" or "SUCCESS" is reported together with the
                        // general message field.
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // A non-200 status skips body decoding entirely and is reported as a service failure.
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        // Exceptions are ordered as in startLiveActivity: offline first, then cancellation, then
        // classification by type.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                // Unlisted exception types fall through to the generic text but keep the exception
                // attached.
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 获取店铺信息
 */
suspend fun storeSpInfo(shopId: String): RepositoryResult<List<LiveStreamSPInfo>> {
    // The shop lookup needs only shopId. The reply is a list of LiveStreamSPInfo entries.
    val resource = ApiServiceBC.StoreSpInfo(shopId)
    val statement = NetClient.client().prepareRequest(resource) {
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        // This is a GET, so no body is set. The signed parameters are placed in the query string
        // further down.
        method = HttpMethod.Get
        host = resource.host
        port = resource.port
        // The protocol is chosen from the resource's isHttps flag: true gives HTTPS, and false
        // gives plain HTTP.
        url.protocol = if (resource.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        // Signed pairs are appended to the URL parameters one by one. This is how a GET carries
        // the signature that the POST functions put into their form bodies.
        url {
            params.forEach { (key, value) -> parameters.append(key, value.ifEmpty { "" }) }
        }
        onDownload(null)
    }

    val result = RepositoryResult<List<LiveStreamSPInfo>>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            // The payload is decoded as a list. On success the caller receives the list as the
            // server sent it, an empty list included.
            val message = res.body<ErrorMessage<List<LiveStreamSPInfo>>>()
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                // Status outranks code and errorCode here, as in the other functions.
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // A non-200 reply keeps the numeric status as the failure code, for example "500" for
            // an internal server error.
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        // Exceptions are sorted in the same order as elsewhere, so a cancellation while offline
        // counts as a network failure.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }

    // The result is returned with whichever state the path above set.
    return result
}

/**
 * 获取时间戳信息
 */
suspend fun timestamp(): RepositoryResult<TimeStampInfo> {
    // The Open timestamp endpoint takes no arguments, so the only parameters are those the
    // resource, mergeParams and signParams produce.
    val resource = ApiServiceOpen.Timestamp()
    val statement = NetClient.client().prepareRequest(resource) {
        // Signed with false, the same flag the BC calls use.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Get
        host = resource.host
        port = resource.port
        // As in storeSpInfo, isHttps decides between HTTPS and HTTP.
        url.protocol = if (resource.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        // Because this is a GET, the signed map goes into the query string.
        url {
            params.forEach { (key, value) -> parameters.append(key, value.ifEmpty { "" }) }
        }
        onDownload(null)
    }

    val result = RepositoryResult<TimeStampInfo>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            // Returning here skips execute(), so no timestamp request leaves the device while it
            // is offline.
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            // A TimeStampInfo payload is expected inside the envelope.
            val message = res.body<ErrorMessage<TimeStampInfo>>()
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    // A success code with a non-zero errorCode lands here, and errorCode becomes
                    // the failure code.
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // Non-200 statuses are reported without reading the body.
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                // The prepared statement is interpolated into the cancellation text passed to
                // songLE.
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 获取存储信息
 */
suspend fun getStorage(
    appId: String,
    storageType: String,
    state: String,
    contentType: String,
): RepositoryResult<List<StreamStorageInfo>> {
    // Four strings describe the storage query. The reply is a list of StreamStorageInfo.
    val resource = ApiServiceOpen.GetStorage(appId, storageType, state, contentType)
    val statement = NetClient.client().prepareRequest(resource) {
        // Unlike the BC calls and timestamp, the signing flag is true here. getUploadAuthForApp is
        // the other call that passes true.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        // Protocol, host and port are taken from the resource directly, as in the other POST
        // calls.
        url.protocol = resource.protocol
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        // The signed parameters, produced with the true flag, become the form body.
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
        onDownload(null)
    }

    val result = RepositoryResult<List<StreamStorageInfo>>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            // The envelope's data is read as a list of StreamStorageInfo.
            val message = res.body<ErrorMessage<List<StreamStorageInfo>>>()
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                // On success the list is handed over as decoded.
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    // errorCode supplies the code when status is "0" and code is "200" or
                    // "SUCCESS".
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        // Otherwise the code and message fields name the failure.
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // HTTP failures are flagged service = true and carry the numeric status.
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        // Connectivity is checked again after an exception, before the exception's type is
        // considered.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 获取上传授权
 */
suspend fun getUploadAuthForApp(
    appId: String,
    verb: String,
    md5: String,
    type: String,
    res: String,
    headers: String,
    date: String,
    storageType: String,
    bucket: String,
): RepositoryResult<StreamUploadAuthData> {
    // Nine strings are passed unchanged to the GetUploadAuth resource. The reply is a
    // StreamUploadAuthData.
    val resource = ApiServiceOpen.GetUploadAuth(appId, verb, md5, type, res, headers, date, storageType, bucket)
    val statement = NetClient.client().prepareRequest(resource) {
        // Signed with the flag true, like getStorage.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        // The form body is built from the signed map.
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
        onDownload(null)
    }

    val result = RepositoryResult<StreamUploadAuthData>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        // The response is named resp because res is already taken by a parameter of this function.
        val resp = statement.execute()
        // Only 200 OK reaches envelope decoding.
        if (resp.status == HttpStatusCode.OK) {
            // A reply whose data cannot be read as StreamUploadAuthData throws, and the catch
            // block classifies it.
            val message = resp.body<ErrorMessage<StreamUploadAuthData>>()
            // The same three-field success rule applies as in the other calls.
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                // A non-zero status wins over code and errorCode.
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // A non-200 status on resp becomes the failure text and code.
            songLE("服务器错误: 响应码 - ${resp.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${resp.status}", code = "${resp.status.value}", service = true)
        }
    } catch (e: Exception) {
        // Exceptions are mapped with offline first, cancellation second, then by type.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                // The exception is attached for the caller.
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 检查直播状态
 */
suspend fun checkLiveState(
    appId: String,
    activityId: String,
): RepositoryResult<Unit> {
    // This Wjj resource takes only appId and activityId. The success payload is Unit, so the
    // caller learns the outcome from the state alone.
    val resource = ApiServiceWjj.CheckLiveState(appId, activityId)
    val statement = NetClient.client().prepareRequest(resource) {
        // Wjj requests are signed by NetUtil.wjjSign instead of NetClient.signParams, and no flag
        // argument is passed.
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        // The request is a POST with host, port and protocol from the resource, like the BC and
        // Open POST calls.
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        // Unlike the BC and Open calls, this builder sets no headers block and no onDownload
        // listener. The signed map goes straight into the form body.
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
    }

    val result = RepositoryResult<Unit>()
    try {
        // The offline check runs before sending, as elsewhere.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            val message = res.body<ErrorMessage<Unit>>()
            // With a Unit payload, success carries no data worth reading, so the state is what
            // matters.
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                // The failure is flagged api = true with the chosen code and text.
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        // Exceptions are classified as in the other functions.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 收藏
 */
suspend fun collection(
    sid: String,
    type: String,
    collectionId: String,
    contentId: String,
    videoId: String,
    isHorizontalScreen: String,
    videoImg: String,
    text: String,
    collectionType: String,
    model: String,
    aProductId: String,
    productId: String,
    siteId: String,
): RepositoryResult<Unit> {
    // Thirteen string fields are forwarded by position, so their order must match the parameter
    // order of ApiServiceWjj.Collection.
    val resource = ApiServiceWjj.Collection(
        sid,
        type,
        collectionId,
        contentId,
        videoId,
        isHorizontalScreen,
        videoImg,
        text,
        collectionType,
        model,
        aProductId,
        productId,
        siteId
    )
    val statement = NetClient.client().prepareRequest(resource) {
        // Signed with wjjSign, like checkLiveState.
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        // Only the body is set; there is no headers block and no progress listener.
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
    }

    val result = RepositoryResult<Unit>()
    try {
        // An offline device does not send the request.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            val message = res.body<ErrorMessage<Unit>>()
            // Success uses the same three-field rule even though the Wjj calls are signed
            // differently.
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    // Status "0" with a success code puts the failure in errorCode.
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // HTTP statuses other than 200 become service failures.
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        // Exceptions follow the same order: connectivity, then cancellation, then type.
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 取消收藏
 */
suspend fun deleteCollection(
    sid: String,
    collectionId: String,
): RepositoryResult<Unit> {
    // Only sid and collectionId identify the item to remove.
    val resource = ApiServiceWjj.DeleteCollection(sid, collectionId)
    val statement = NetClient.client().prepareRequest(resource) {
        // Signed with wjjSign, with no signing flag.
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        // The request has a form body but no headers block or progress listener.
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
    }

    val result = RepositoryResult<Unit>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            val message = res.body<ErrorMessage<Unit>>()
            // Success requires status "0", errorCode "0" and a success code.
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                // A non-zero status takes precedence over code and errorCode.
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // A non-200 status is reported as a service failure with its numeric code.
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                // The failure keeps the caught exception.
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    return result
}

/**
 * 获取最新版本信息
 */
suspend fun getNewestVersion(
    deviceType: String,
    type: String,
): RepositoryResult<NewestVersionInfo> {
    // deviceType and type select the version record. The reply is a NewestVersionInfo.
    val resource = ApiServiceWjj.GetNewestVersion(deviceType, type)
    val statement = NetClient.client().prepareRequest(resource) {
        // Signed with wjjSign, like the other Wjj calls.
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = resource.host
        port = resource.port
        url.protocol = resource.protocol
        setBody(FormDataContent(Parameters.build { params.forEach { (key, value) -> append(key, value) } }))
    }

    val result = RepositoryResult<NewestVersionInfo>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val res = statement.execute()
        if (res.status == HttpStatusCode.OK) {
            // The envelope's data is decoded as NewestVersionInfo.
            val message = res.body<ErrorMessage<NewestVersionInfo>>()
            if (message.status == "0" && message.errorCode == "0" && (message.code == "200" || message.code == "SUCCESS")) {
                // data is assigned only on this success path.
                result.data = message.data
                result.state = RepositoryState.SUCCESS
            } else {
                val code: String
                val msg: String
                if (message.status != "0") {
                    code = message.status
                    msg = message.message
                } else {
                    if (message.code == "200" || message.code == "SUCCESS") {
                        code = message.errorCode
                        msg =
                            if (message.data != null && message.data is String && (message.data as String).isNotBlank()) {
                                message.data as String
                            } else {
                                message.errorMessage
                            }
                    } else {
                        // A code other than "200" or "SUCCESS" is reported with the message field.
                        code = message.code
                        msg = message.message
                    }
                }
                songLE("API 错误: 响应信息 - $code  $msg$")
                result.state = RepositoryState.FAILURE(msg, code = code, api = true)
            }
        } else {
            // A non-200 HTTP status becomes a service failure without reading the body.
            songLE("服务器错误: 响应码 - ${res.status} $")
            result.state =
                RepositoryState.FAILURE("服务器错误 : ${res.status}", code = "${res.status.value}", service = true)
        }
    } catch (e: Exception) {
        when {
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }
            e is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                // The text is picked by exception type, and unlisted types get the generic text.
                val errorMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errorMessage, exception = e)
            }
        }
    }
    // The result is returned with the state chosen above.
    return result
}
