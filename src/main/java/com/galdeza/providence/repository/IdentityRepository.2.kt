/*
 * Fetches an identity record with a signed GET request and, when the returned identity is "9",
 * follows up with a signed form POST for shop info whose state becomes the identity's userStatus.
 * Both functions build a prepared statement first, then check connectivity, execute the request,
 * and accept the body only when status and errorCode are "0" and code is "200" or "SUCCESS". Any
 * other outcome is recorded as a FAILURE flagged net, api, service, cancel or with the caught
 * exception. getIdentity returns its whole RepositoryResult, while getResultShopInfo hands back
 * only the data, so its failures reach the caller as null.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.data.net.bean.ShopAuthIdentity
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
import io.ktor.http.URLProtocol

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException
import kotlin.text.isBlank

// Loads the identity; for identity "9" it also loads the shop info and fills in the user status.
suspend fun getIdentity(vsid: String, sid: String, identityId: String): RepositoryResult<InformationFromData> {

    val service = ApiServiceMetaCode.GetIdentity(
        sid,
        identityId,
        vsid

    )

    // prepareRequest only builds the statement and sends nothing, so it exists before the
    // connectivity check and can be logged in the cancellation branch even if execute never ran.
    val statement = NetClient.client().prepareRequest(service) {
        // The URL's parameters, merged with no extras, are signed here and then appended back as
        // query parameters, so the signature travels in the query string of this GET.
        val map = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Get
        host = service.host
        port = service.port
        url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
            }
        }
        url {
            map.forEach { (key, value) -> parameters.append(key, value.ifEmpty { "" }) }
        }
        onDownload(null)
    }

    val result: RepositoryResult<InformationFromData> = RepositoryResult()

    try {

        // Without a connection the request is never sent and the result is only a net failure,
        // with data left null.
        if (!AppConfig.isCurrentlyConnected()) {

            songLE("异常：无网络")

            result.state = RepositoryState.FAILURE(net = true)

        } else {

            val response = statement.execute()

            // Only an exact 200 reads the body; any other code, 204 included, becomes a service
            // failure.
            if (response.status == HttpStatusCode.OK) {

                val errorMessage = response.body<ErrorMessage<InformationFromData>>()

                // All three fields must agree: status "0", errorCode "0" and code "SUCCESS"
                // succeed, while the same body with code "201" fails.
                if ((errorMessage.status == "0") && (errorMessage.errorCode == "0") && ((errorMessage.code == "200") || (errorMessage.code == "SUCCESS"))) {
                    result.data = errorMessage.data
                    result.state = RepositoryState.SUCCESS

                } else {
                    // The failure reason is picked in order: a nonzero status wins, then a code
                    // other than "200" and "SUCCESS", then errorCode. A body with code "SUCCESS"
                    // and a bad errorCode lands in the last branch, so its status is errorCode.
                    val status: String?
                    val message: String?
                    if (errorMessage.status != "0") {
                        status = errorMessage.status
                        message = errorMessage.message
                    } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                        status = errorMessage.code
                        message = errorMessage.message
                    } else {
                        status = errorMessage.errorCode
                        // The data field is used as the message only when it is a non-blank
                        // String; otherwise errorMessage is used.
                        message = if (errorMessage.data != null && errorMessage.data is String && !(errorMessage.data as String).isBlank()) {
                            errorMessage.data as String
                        } else {
                            errorMessage.errorMessage
                        }
                    }

                    songLE("API 错误: 响应信息 - $status  $message$")

                    result.state = RepositoryState.FAILURE(message, status, api = true)
                }
            } else {

                songLE("服务器错误: 响应码 - ${response.status} $")

                // The numeric status becomes the failure's status string; a 500 response gives
                // "500" next to the message text.
                result.state = RepositoryState.FAILURE("服务器错误 : ${response.status}", response.status.value.toString(), service = true)

            }
        }

    } catch (e: Exception) {

        // Connectivity is checked again before the exception type, so losing the network
        // mid-request is reported as a net failure, even for a cancellation or a host lookup
        // error.
        if (!AppConfig.isCurrentlyConnected()) {

            songLE("异常：无网络")

            result.state = RepositoryState.FAILURE(net = true)

        } else if (e is CancellationException) {

            // Coroutine cancellation is a subclass of this java.util.concurrent type on the JVM,
            // so it lands here and is turned into a cancel failure.
            songLE("异常：取消请求事件 $statement")

            result.state = RepositoryState.FAILURE(cancel = true)

        } else {

            // Each exception type gets its own message text, and the exception itself is kept on
            // the failure for the caller.
            val message = when (e) {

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

            result.state = RepositoryState.FAILURE(message, exception = e)
        }
    }

    // Every failure leaves data null, and null is not "9", so failed lookups and non-"9"
    // identities both return here without a shop request.
    if (result.data?.identityId != "9") return result

    //  根据 'B商家身份' 获取其 '商家信息'

    val resultShopInfo = getResultShopInfo(sid)

    //  用户状态
    val userStatus = result.data?.apply {
        // The shop state is compared as a string: "1", "2" and "3" pass through unchanged, "4"
        // becomes "0", and anything else, including a null shop result after a failed fetch, gives
        // an empty status.
        this.userStatus = when (resultShopInfo?.state?.toString()) {
            "1" -> {
                "1"
            }

            "2" -> {
                "2"
            }

            "3" -> {
                "3"
            }

            "4" -> {
                "0"
            }

            else -> {
                ""
            }
        }
    }

    //  商家信息
    userStatus?.shopAuthIdentity = resultShopInfo

    // A failed shop fetch never touches the SUCCESS state; it shows only as an empty userStatus
    // and a null shopAuthIdentity.
    return result
}

/**
 * Runs the same request and validation flow as getIdentity but returns only the data, so callers
 * see null on every failure and the details appear only in the log.
 */
private suspend fun getResultShopInfo(sid: String): ShopAuthIdentity? {

    val service = ApiServiceBShop.ApplyShopInfo(
        sid

    )

    val statement = NetClient.client().prepareRequest(service) {
        // These parameters are signed with false instead of true and are sent as a form body
        // rather than in the query.
        val map = NetClient.signParams(NetClient.mergeParams(url, null), false)
        method = HttpMethod.Post
        host = service.host
        port = service.port
        // Unlike the identity request, the protocol is taken directly from the service object
        // instead of being derived from an isHttps flag.
        url.protocol = service.protocol
        headers {
            // Encoded headers are appended on every shop request.
            NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
        }
        setBody(FormDataContent(Parameters.build {
            map.forEach { (key, value) -> append(key, value) }
        }))
        onDownload(null)
    }

    val result: RepositoryResult<ShopAuthIdentity> = RepositoryResult()

    try {

        if (!AppConfig.isCurrentlyConnected()) {

            songLE("异常：无网络")

            result.state = RepositoryState.FAILURE(net = true)

        } else {

            val response = statement.execute()

            if (response.status == HttpStatusCode.OK) {

                val errorMessage = response.body<ErrorMessage<ShopAuthIdentity>>()

                // This uses the same success rule as the identity call, so a shop body with code
                // "SUCCESS" and errorCode "0" succeeds only when its status is also "0".
                if ((errorMessage.status == "0") && (errorMessage.errorCode == "0") && ((errorMessage.code == "200") || (errorMessage.code == "SUCCESS"))) {

                    result.data = errorMessage.data
                    result.state = RepositoryState.SUCCESS

                } else {
                    val status: String?
                    val message: String?
                    if (errorMessage.status != "0") {
                        status = errorMessage.status
                        message = errorMessage.message
                    } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                        status = errorMessage.code
                        message = errorMessage.message
                    } else {
                        status = errorMessage.errorCode
                        message = if (errorMessage.data != null && errorMessage.data is String && !(errorMessage.data as String).isBlank()) {
                            errorMessage.data as String
                        } else {
                            errorMessage.errorMessage
                        }
                    }

                    songLE("API 错误: 响应信息 - $status  $message$")

                    result.state = RepositoryState.FAILURE(message, status, api = true)
                }
            } else {

                songLE("服务器错误: 响应码 - ${response.status} $")

                // This failure state stays local, because the function returns only the data,
                // which is null here.
                result.state = RepositoryState.FAILURE("服务器错误 : ${response.status}", response.status.value.toString(), service = true)

            }
        }

    } catch (e: Exception) {

        if (!AppConfig.isCurrentlyConnected()) {

            songLE("异常：无网络")

            result.state = RepositoryState.FAILURE(net = true)

        } else if (e is CancellationException) {

            songLE("异常：取消请求事件 $statement")

            result.state = RepositoryState.FAILURE(cancel = true)

        } else {

            val message = when (e) {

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

            result.state = RepositoryState.FAILURE(message, exception = e)
        }
    }

    // Every failure path leaves data unset, so null is returned; a successful response with no
    // data also returns null.
    return result.data
}
