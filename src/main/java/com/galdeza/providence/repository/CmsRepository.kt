/*
 * Wraps CMS HTTP calls into RepositoryResult values, so callers get either data or a classified
 * failure instead of an exception. createShopActivity passes its resource to the generic
 * handleRequest, which builds a signed POST form, checks connectivity, executes the request and
 * decodes an ErrorMessage envelope. otherChannelList repeats the same steps inline for a plain
 * GET. Both sort failures the same way: no network, a non-200 HTTP status, envelope error fields,
 * or a caught exception, and each case sets a different FAILURE flag. AppConfig's connectivity
 * check runs before the request and again inside the catch.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.plugins.resources.prepareGet
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.CreateStreamInfo
import com.galdeza.data.net.bean.ErrorMessage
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
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

// API 错误
private const val API_INTERFACE_ERROR_MESSAGE = "API 错误"

// API 错误描述
private const val API_INTERFACE_ERROR_DESCRIPTION = "响应信息"

// 服务器内部错误
private const val SERVER_INTERNAL_ERROR_MESSAGE = "服务器错误"

// 服务器响应信息
private const val SERVER_INTERNAL_DESCRIPTION = "响应码"

// ResponseHandling 异常：无法连接服务器
private const val EXCEPTION_UNKNOWN_HOST = "异常：无法连接服务器 "

// ResponseHandling 异常：类型转换异常
private const val EXCEPTION_NO_TRANSFORMATION_FOUND = "异常：类型转换异常 "

// ResponseHandling 异常：访问出错
private const val EXCEPTION_UNINITIALIZED_PROPERTY_ACCESS = "异常：访问出错 "

// ResponseHandling 异常：无网络
private const val EXCEPTION_NONETWORK = "异常：无网络"

// ResponseHandling 异常：其他错误
private const val EXCEPTION_OTHER_MESSAGE = "异常：其他错误 "

// ResponseHandling 异常：取消请求事件
private const val EXCEPTION_CANCELLATION_EVENT = "异常：取消请求事件 "

/**
 * Every argument, null or not, is sent as a field of the CreateShopActivity resource, and the
 * reply's data is decoded as CreateStreamInfo.
 */
suspend fun createShopActivity(
    sid: String?,
    shopId: String?,
    activityId: String?,
    activityName: String?,
    beginTime: String?,
    endTime: String?,
    duration: String?,
    tag: String?,
    goodsIds: String?,
    isShow: String?,
    spId: String?,
    isTest: String?,
    videoShowType: String?,
    coverImgUrl: String?,
    shopImId: String?
): RepositoryResult<CreateStreamInfo> {
    // No extra params and no encoded headers are passed, so the form body holds only the signed
    // url parameters of the resource.
    return handleRequest<ApiServiceCMS.CreateShopActivity, CreateStreamInfo>(
        ApiServiceCMS.CreateShopActivity(
            sid,
            shopId,
            activityId,
            activityName,
            beginTime,
            endTime,
            duration,
            tag,
            goodsIds,
            isShow,
            spId,
            isTest,
            videoShowType,
            coverImgUrl,
            shopImId
        )
    )
}

// Posts the signed url parameters of the api as a form and maps the reply onto a RepositoryResult
private suspend inline fun <reified A : ApiService, reified T> handleRequest(
    api: A,
    params: Map<String, String>? = null,
    encodeHeader: Boolean = false
): RepositoryResult<T> {
    // The statement is only prepared here; nothing goes over the network until execute is called
    // after the connectivity check.
    val call: HttpStatement = NetClient.client().prepareRequest(api) {
        // The resource's url parameters are merged with params, which adds nothing when null, and
        // the merged map is signed before being copied into the form body.
        val mergeParams: Map<String, String> = NetClient.signParams(
            NetClient.mergeParams(
                url,
                params
            ),
            false
        )
        // Host, port and protocol come from the api object, overriding whatever base url the
        // shared client carries.
        method = HttpMethod.Post
        host = api.host
        port = api.port
        url.protocol = api.protocol
        // The header block always runs but appends nothing unless encodeHeader is true.
        headers {
            if (encodeHeader) {
                NetUtil.encodeHeader().forEach { (key, value) ->
                    append(key, value)
                }
            }
        }
        setBody(FormDataContent(Parameters.build {
            mergeParams.forEach { (key, value) ->
                append(key, value)
            }
        }))
        onDownload(null)
    }
    val result = RepositoryResult<T>()
    try {
        // An offline device gets FAILURE(net = true) and no request is attempted.
        if (!AppConfig.isCurrentlyConnected()) { // 异常：无网络
            songLE("$EXCEPTION_NONETWORK")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val httpResponse = call.execute()
        // Any status other than exactly 200, including other 2xx codes, is a service failure
        // carrying the numeric code; for example, 500 gives code "500".
        if (httpResponse.status != HttpStatusCode.OK) {
            songLE("$SERVER_INTERNAL_ERROR_MESSAGE: $SERVER_INTERNAL_DESCRIPTION - ${httpResponse.status} $")
            result.state = RepositoryState.FAILURE(
                "$SERVER_INTERNAL_ERROR_MESSAGE : ${httpResponse.status}",
                httpResponse.status.value.toString(),
                service = true
            )
            return result
        }
        // The body is decoded as the ErrorMessage envelope with T as its data type; if decoding
        // fails, the exception lands in the catch and is reported by its type.
        val errorMessage = httpResponse.body<ErrorMessage<T>>()
        val errorCode: String?
        val errorText: String?
        if (
            errorMessage.status != "0"
            || errorMessage.errorCode != "0"
            || (errorMessage.code != "200" && errorMessage.code != "SUCCESS")
        ) {
            // The first non-zero field decides the error: a non-"0" status wins, then a code other
            // than "200" and "SUCCESS", then errorCode.
            if (errorMessage.status != "0") {
                errorCode = errorMessage.status
                errorText = errorMessage.message
            } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                errorCode = errorMessage.code
                errorText = errorMessage.message
            } else {
                // This branch is reached only when status is "0" and code is "200" or "SUCCESS",
                // so errorCode is the non-zero field. For example, errorCode "5" with data "quota"
                // reports ("quota", "5"), while non-String or blank data falls back to
                // errorMessage.
                errorCode = errorMessage.errorCode
                errorText =
                    if (errorMessage.data is String && errorMessage.data.toString()
                            .isNotBlank()
                    ) {
                        errorMessage.data.toString()
                    } else {
                        errorMessage.errorMessage
                    }
            }
            songLE("$API_INTERFACE_ERROR_MESSAGE: $API_INTERFACE_ERROR_DESCRIPTION - $errorCode  $errorText$")
            result.state = RepositoryState.FAILURE(errorText, errorCode, api = true)
            return result
        } else {
            // Success needs all three fields: status "0", errorCode "0", and code "200" or
            // "SUCCESS".
            result.data = errorMessage.data
            result.state = RepositoryState.SUCCESS
            return result
        }
    } catch (cancellationException: Exception) {
        // Connectivity is checked before the exception type, so an exception thrown after the
        // connection dropped is reported as a net failure even if it was a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("$EXCEPTION_NONETWORK")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (cancellationException is CancellationException) { // 异常：请求取消
            songLE("$EXCEPTION_CANCELLATION_EVENT$call")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // Remaining exceptions get a fixed message chosen by type, and the exception itself is
            // kept for the caller.
            result.state = RepositoryState.FAILURE(
                when (cancellationException) {
                    is UnknownHostException ->  
                        EXCEPTION_UNKNOWN_HOST

                    is UninitializedPropertyAccessException -> 
                        EXCEPTION_UNINITIALIZED_PROPERTY_ACCESS

                    is NoTransformationFoundException -> 
                        EXCEPTION_NO_TRANSFORMATION_FOUND

                    else -> { 
                        EXCEPTION_OTHER_MESSAGE
                    }
                },
                exception = cancellationException
            )
        }
        return result
    }
}

/**
 * Fetches the channel list for siteStyleId and the stored user id with a GET built from the
 * OtherChannelList resource. It follows the same connectivity, status and envelope rules as
 * handleRequest but without signing or a form body.
 */
suspend fun otherChannelList(siteStyleId: String): RepositoryResult<List<AppChannelInfo>> {
    val result = RepositoryResult<List<AppChannelInfo>>()
    val client = NetClient.client()
    // The user id is read here, before the try block, so only the connectivity check, execution
    // and decoding fall under the exception handling below.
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
            // This is the same success test as handleRequest; for example, status "0", errorCode
            // "0" and code "SUCCESS" store the list as data.
            if (apiResponse.status == "0" && apiResponse.errorCode == "0" &&
                (apiResponse.code == "200" || apiResponse.code == "SUCCESS")) {
                result.data = apiResponse.data
                result.state = SUCCESS
            } else {
                val errorCode: String
                val errorMsg: String
                // The error source is chosen in order: a non-zero status wins, then code "200"
                // or "SUCCESS" with a non-zero errorCode, otherwise code with message.
                if (apiResponse.status != "0") {
                    errorCode = apiResponse.status
                    errorMsg = apiResponse.message
                } else if (apiResponse.code == "200" || apiResponse.code == "SUCCESS") {
                    // Here status is "0" and code is accepted, so the failure must come from
                    // errorCode.
                    errorCode = apiResponse.errorCode
                    // A non-blank string payload carries the error text
                    errorMsg =
                        (apiResponse.data as? String)?.takeIf { it.isNotBlank() } ?: apiResponse.errorMessage
                } else {
                    // For example, status "0" with code "404" reports code "404" and message,
                    // whatever errorCode holds.
                    errorCode = apiResponse.code
                    errorMsg = apiResponse.message
                }
                songLE("API 错误: 响应信息 - $errorCode  $errorMsg$")
                result.state = FAILURE(errorMsg, code = errorCode, api = true)
            }
        } else {
            // For example, HTTP 503 yields code "503" with service = true.
            songLE("服务器错误: 响应码 - ${httpResponse.status} $")
            val errorMsg = "服务器错误 : ${httpResponse.status}"
            val code = httpResponse.status.value.toString()
            result.state = FAILURE(errorMsg, code = code, service = true)
        }
    } catch (e: Exception) {
        // As in handleRequest, a lost connection is checked first and takes precedence over the
        // actual exception type.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = FAILURE(net = true)
        } else
        if (e is CancellationException) {
            // The statement itself is logged to identify which request was cancelled.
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
    // Every branch except the offline early return, including the caught ones, falls through to
    // this single return.
    return result
}
