/*
 * Builds and sends a signed prepay POST for a PayViewModel, turns the outcome into a
 * RepositoryResult, and passes that result to success or failure callbacks. The inline builder
 * takes order fields from data. It adds extra parameters under an "attach." prefix, plus the
 * account when it is not blank. It merges these with the Prepay resource's URL parameters, signs
 * the merged map by one of two schemes chosen by signatureType, and posts the signed map as a form
 * body. The response body, HTTP status or caught exception becomes SUCCESS or a FAILURE flagged as
 * api, service, net or cancel. The second function reads that state and resets loadingState to
 * IDLE.
 */
package com.galdeza.providence.activity

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.PayCloudResponse
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.viewmodel.UiState

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException

internal suspend inline fun PayViewModel.prepayRequest(payType: Int): RepositoryResult<PayCloudResponse> {
    // Missing data gives an empty order id and description instead of failing.
    val orderId = data?.orderId ?: ""
    val desc = data?.title ?: ""
    val account = account(payType)
    // Price in yuan converted to cents, rounded to the nearest (19.9 × 100 is 1989.99…, sent as
    // 1990); a missing price sends "0".
    val totalFee =
        Math.round((data?.price ?: 0.0) * 100).toString()
    val notifyUrl = notifyUrl(payType)
    val payFromId = fromId() // 从哪里支付
    val extraParams = extraParams() // 追加入参
    // Logs the same attach./account map that the builders below put into the signed parameters;
    // the order fields are not part of this log.
    songLE(
        "支付参数 " + mutableMapOf<String, String>().apply {
            extraParams.forEach { (key, value) ->
                put("attach.$key", value)
            }

            "account".takeIf { account.isNotBlank() }?.let { key ->
                put(key, account)
            }
        }
    )
    // 创建客户端请求
    val request = if (signatureType == "WJJ") {
        // WJJ 支付签名
        ApiServiceOpen.Prepay(
            user_id = UserInfoStore.id,
            frmId = payFromId,
            out_trade_no = orderId,
            body = desc,
            total_fee = totalFee,
            notify_url = notifyUrl,
            type = payType.toString()
        ).let { NetClient.client().prepareRequest(it) {
            // Rebuilt inside the builder with the same keys as the log: each extra parameter as
            // attach.<key>, and account only when not blank, so a blank account is left out rather
            // than sent empty.
            val params = mutableMapOf<String, String>().apply {
                extraParams.forEach { (key, value) ->
                    put("attach.$key", value)
                }

                "account".takeIf { account.isNotBlank() }?.let { key ->
                    put(key, account)
                }
            }

            // The WJJ signer receives the resource's URL parameters merged with params, and its
            // output, not params, becomes the form body.
            val signParams = NetUtil.wjjSign(
                NetClient.mergeParams(
                    url,
                    params
                )
            )
            method = HttpMethod.Post
            // Host, port and protocol come from the Prepay resource.
            host = it.host
            port = it.port
            url.protocol = it.protocol
            setBody(
                FormDataContent(
                    Parameters.build {
                        // Each signed entry becomes one form field.
                        for ((key, value) in signParams) {
                            append(key, value)
                        }
                    }
                )
            )
        } }
    } else {

        // Default branch: the same Prepay resource and params, but signed with
        // NetClient.signParams and sent with ShopSignHeaders(false).
        ApiServiceOpen.Prepay(
            user_id = UserInfoStore.id,
            frmId = payFromId,
            out_trade_no = orderId,
            body = desc,
            total_fee = totalFee,
            notify_url = notifyUrl,
            type = payType.toString()
        ).let { NetClient.client().prepareRequest(it) {
            val params = mutableMapOf<String, String>().apply {
                extraParams.forEach { (key, value) ->
                    put("attach.$key", value)
                }

                "account".takeIf { account.isNotBlank() }?.let { key ->
                    put(key, account)
                }
            }
            // 网络参数签名
            val signParams = NetClient.signParams(
                NetClient.mergeParams(
                    url,
                    params
                ), true
            )
            method = HttpMethod.Post
            host = it.host
            port = it.port
            url.protocol = it.protocol
            // Constructed with false, ShopSignHeaders appends nothing, so this branch adds no
            // encodeHeader entries.
            headers(ShopSignHeaders(false))
            setBody(
                FormDataContent(
                    Parameters.build {
                        for ((key, value) in signParams) {
                            append(key, value)
                        }
                    }
                )
            )
            onDownload(null)
        } }
    }
    val result = RepositoryResult<PayCloudResponse>()
    return try {
        // Connectivity is checked before executing, and when offline the request is never sent;
        // the result is a net FAILURE.
        if (AppConfig.isCurrentlyConnected()) {
            val response: HttpResponse = request.execute()
            if (response.status == HttpStatusCode.OK) {
                val body = response.body<ErrorMessage<PayCloudResponse>>()
                // All three checks must pass. For example, status "0", errorCode "0" and code
                // "SUCCESS" succeeds, while code "200" with errorCode "E1" fails.
                val success =
                    body.status == "0"
                            && body.errorCode == "0"
                            && (body.code == "200" || body.code == "SUCCESS")
                if (success) {
                    result.data = body.data
                    result.state = RepositoryState.SUCCESS
                    result
                } else {
                    // The first failing field decides the reported code, checked in this order:
                    // status, then code, then errorCode. Each case is paired with body.message
                    // except the errorCode case.
                    val code: String?
                    val message: String?
                    if (body.status != "0") {
                        code = body.status
                        message = body.message
                    } else if (body.code != "200" && body.code != "SUCCESS") {
                        code = body.code
                        message = body.message
                    } else {
                        code = body.errorCode
                        // 返回数据为非空字符串时作为错误信息
                        val data: Any? = body.data
                        // For example, data "limit reached" wins over errorMessage, while null,
                        // blank or non-string data falls back to errorMessage.
                        message = (data as? String)?.takeIf { it.isNotBlank() } ?: body.errorMessage
                    }
                    songLE("API 错误: 响应信息 - " + code + "  " + message + "$")
                    result.state =
                        RepositoryState.FAILURE(
                            message,
                            code = code,
                            api = true
                        )
                    result
                }
            } else {
                // Any status other than 200, including other 2xx codes, is a service failure whose
                // code is the numeric status, e.g. "502".
                songLE("服务器错误: 响应码 - ${response.status} $")
                result.state =
                    RepositoryState.FAILURE(
                        "服务器错误 : " + response.status,
                        code = response.status.value.toString(),
                        service = true
                    )
                result
            }
        } else {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(
                net = true
            )
            result
        }
    } catch (e: Exception) {
        // Connectivity is checked again after an exception, so anything thrown while offline is
        // reported as net rather than by its type.
        if (AppConfig.isCurrentlyConnected()) {
            // On the JVM this is the type coroutine cancellation throws, so a cancelled call is
            // recorded as cancel instead of as an error.
            if (e is CancellationException) {
                songLE("异常：取消请求事件 $request")
                result.state = RepositoryState.FAILURE(
                    cancel = true
                )
            } else {
                // Only the exception class chooses the message; the exception itself is kept in
                // the FAILURE for callers.
                val exceptionMessage = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(
                    exceptionMessage,
                    exception = e
                )
            }
        } else {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(
                net = true
            )
        }
        result
    }
}

/**
 * Runs the request and routes its state. SUCCESS also needs data with a non-blank order_id,
 * otherwise failCallback gets (false, "", null). FAILURE forwards net, message and exception.
 */
suspend fun PayViewModel.prepayRequest(
    request: suspend () -> RepositoryResult<PayCloudResponse>,
    successCallback: (PayCloudResponse) -> Unit,
    failCallback: (net: Boolean, errMsg: String?, exception: Exception?) -> Unit,
) {
    try {
        val result = request()
        when (val state = result.state) {
            is RepositoryState.SUCCESS -> {
                val data = result.data
                if (data != null && !data.order_id.isNullOrBlank()) {
                    successCallback(data)
                } else {
                    failCallback(false, "", null)
                }
            }

            is RepositoryState.FAILURE -> {
                failCallback(state.net, state.message, state.exception)
            }
        }
        // Loading goes back to IDLE after either callback. An exception thrown by request or by
        // either callback goes to the catch below, which also resets it.
        loadingState.setState(UiState.IDLE)
    } catch (e: Exception) {
        // Request or result handling failed; report whether the device is offline
        failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        loadingState.setState(UiState.IDLE)
    }
}
