/*
 * Three network calls, a user-field update, an account cancellation and a logout, each build a
 * signed form-encoded POST from a Ktor resource object. Each turns the outcome into a
 * RepositoryResult whose RepositoryState is SUCCESS or a FAILURE flagged as net, service, api or
 * cancel. Control runs in the same order every time: build the request, check connectivity,
 * execute, reject any HTTP status but 200, decode an ErrorMessage body, then test its status,
 * errorCode and code fields together. Exceptions are sorted in a catch block. Only
 * requestUpdateUserById writes to UserInfoStore afterwards, and one test function just waits and
 * reports success.
 */
package com.galdeza.providence.repository

import android.content.Context
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.api.ApiServiceWjj
import com.galdeza.data.net.bean.Empty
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
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException
import kotlinx.coroutines.delay

/**
 * These are the accepted values of `type` in requestUpdateUserById, and they decide which
 * UserInfoStore field gets the new value after success; any other string still sends the request
 * but passes null for all three fields to UserInfoStore.save.
 */
const val user_info_type_name = "nickName"
const val user_info_type_birthday = "birthday"
const val user_info_type_gender = "gender"

/**
 * 修改用户信息
 * @param context  上下文
 * @param type  用户信息类型
 * @param value  修改值
 * @param token  用户认证token
 */
suspend fun requestUpdateUserById(
    context: Context,
    type: String,
    value: String,
    token: String,
): RepositoryResult<Empty> {
    // The resource carries type, value and token; its host, port and protocol are copied onto the
    // request below so the target comes from this object.
    val updateUserById = ApiServiceOpen.UpdateUserById(
        type, value, token
    )
    // prepareRequest runs this builder immediately but sends nothing; the call happens only at
    // request.execute() inside the try, after the connectivity check, and an exception thrown
    // while building is outside the try and reaches the caller.
    val request = NetClient.client().prepareRequest(updateUserById) {
        // The url parameters are merged by NetClient.mergeParams and passed through
        // NetClient.signParams with true; the resulting pairs become the form body further down.
        val params = NetClient.signParams(
            NetClient.mergeParams(url, null), true
        )
        // Setting method, host, port and protocol explicitly overwrites whatever the client or
        // resource defaults would have put on the request.
        method = HttpMethod.Post
        host = updateUserById.host
        port = updateUserById.port
        url.protocol = updateUserById.protocol
        headers {
            // 请求头编码，当前未启用
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) ->
                    append(key, value)
                }
            }
        }
        // Every signed pair is appended as an application/x-www-form-urlencoded field; an empty
        // params map gives an empty form body.
        setBody(
            FormDataContent(Parameters.build {
                params.forEach { (key, value) ->
                    append(key, value)
                }
            })
        )
        onDownload(null)
    }

    // Every branch below mutates this single result object, then either returns it directly or
    // hands it out through the .run block.
    val requestResult = RepositoryResult<Empty>()
    // The try expression's value is discarded and .run reads only requestResult; the early returns
    // inside the try skip .run entirely, so offline and non-200 outcomes never reach the save
    // step.
    return try {
        // 检查网络连接情况
        if (!AppConfig.isCurrentlyConnected()) {
            // 网络未连接
            "异常：无网络".songLE()
            // Checking before execute means no request is attempted while the app reports no
            // connection.
            requestResult.state = RepositoryState.FAILURE(net = true)
            return requestResult
        }
        // 获取网络请求响应
        val httpResponse = request.execute()

        // 服务返回错误状态
        if (httpResponse.status != HttpStatusCode.OK) {
            // 服务器错误
            "服务器错误: 响应码 - ${httpResponse.status} $".songLE()
            // Any status other than 200 counts as a service failure, including other 2xx codes;
            // the numeric value is kept as text, so a 500 gives code "500".
            requestResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${httpResponse.status}",
                code = "${httpResponse.status.value}",
                service = true
            )
            return requestResult
        }

        // If the body cannot be decoded into ErrorMessage, the exception lands in the catch and is
        // reported through the NoTransformationFoundException branch.
        val errorMessage = httpResponse.body<ErrorMessage<Empty>>()
        // 响应成功
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
            // 请求成功
            requestResult.data = errorMessage.data
            // Success needs all three checks at once: status "0", errorCode "0", and code "200" or
            // "SUCCESS"; status "0", errorCode "0", code "201" is treated as an API failure.
            requestResult.state = RepositoryState.SUCCESS
        } else {
            // API 接口消息异常
            val message: String
            // The failing field is chosen by priority: a non-"0" status wins, then a code outside
            // "200"/"SUCCESS", and errorCode is reported only when both of those pass; status "1"
            // with code "500" yields code "1".
            val code: String
            if (errorMessage.status != "0") {
                code = errorMessage.status
                message = errorMessage.message
            } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                code = errorMessage.code
                message = errorMessage.message
            } else {
                code = errorMessage.errorCode
                val data = errorMessage.data
                // A non-blank String payload is preferred over errorMessage as the user-facing
                // text. This is only reachable when code is "200" or "SUCCESS" but errorCode is
                // not "0".
                if (data != null && data is String) {
                    message = if (data.isNotBlank()) {
                        data
                    } else {
                        errorMessage.errorMessage
                    }
                } else {
                    message = errorMessage.errorMessage
                }
            }
            "API 错误: 响应信息 - ${code}  ${message}$".songLE()
            // api = true separates failures reported inside a 200 response from the net, service
            // and cancel flags set elsewhere.
            requestResult.state = RepositoryState.FAILURE(
                message,
                code = code,
                api = true
            )
        }

    } catch (throwable: Exception) {
        // Connectivity is re-checked first, so any exception while offline, cancellation included,
        // becomes a net failure; only while connected are cancellation and the exception types
        // told apart.
        when {
            // App无网络
            !AppConfig.isCurrentlyConnected() -> {
                "异常：无网络".songLE()
                requestResult.state = RepositoryState.FAILURE(net = true)
            }

            // 请求被取消
            throwable is CancellationException -> {
                "异常：取消请求事件 $request".songLE()
                // Cancellation becomes a FAILURE result returned from this function instead of
                // being rethrown.
                requestResult.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // 异常
                val message = when (throwable) {
                    // 地址无法解析异常
                    is UnknownHostException -> {
                        "异常：无法连接服务器 "
                    }
                    // 变量未初始会异常
                    is UninitializedPropertyAccessException -> {
                        "异常：访问出错 "
                    }
                    // 类型转换异常异常
                    is NoTransformationFoundException -> {
                        "异常：类型转换异常 "
                    }
                    // 其他异常
                    else -> {
                        "异常：其他错误 "
                    }
                }
                // The throwable is kept alongside one of the fixed messages above; any type not
                // listed gets the last, generic message.
                requestResult.state = RepositoryState.FAILURE(message, exception = throwable)
            }
        }
    }.run {
        // 不是成功状态直接返回请求结果
        if (requestResult.state !is RepositoryState.SUCCESS) {
            // The catch paths also fall through to this block, so this state test is what keeps
            // failures from being saved.
            return requestResult
        }

        // 保存用户信息到dataStore
        UserInfoStore.save(
            context = context,
            name = if (type == user_info_type_name) {
                // Only the field matching `type` gets `value`; for example, type "gender" with
                // value "1" saves gender "1" while name and birthday are passed as null.
                value
            } else {
                null
            },
            birthday = if (type == user_info_type_birthday) {
                value
            } else {
                null
            },
            gender = if (type == user_info_type_gender) {
                value
            } else {
                null
            }
        )

        // 返回请求结果
        requestResult
    }
}

/**
 * 测试兑换积分
 * @param context  上下文
 * @param integral  兑换积分
 */
suspend fun requestExchangeIntegralTest(
    context: Context,
    integral: Long,
): RepositoryResult<Boolean> {
    // Suspends for 3000 ms, then always reports SUCCESS with data true, whatever integral is
    // passed.
    delay(3000)
    return RepositoryResult(
        RepositoryState.SUCCESS, data = true
    )
}

/**
 * Follows the same request and result pipeline as requestUpdateUserById, but signs with
 * NetUtil.wjjSign, sets no headers or download listener, and stores nothing on success.
 */
suspend fun cancellationAccount(): RepositoryResult<Unit> {
    // UserInfoStore.id is read when this line runs, outside the try, so an exception while reading
    // it reaches the caller instead of becoming a FAILURE.
    val cancellationAccount = ApiServiceWjj.CancellationAccount(UserInfoStore.id)
    val request = NetClient.client().prepareRequest(cancellationAccount) {
        // Parameters go through NetUtil.wjjSign rather than NetClient.signParams, so the signed
        // form differs from the other two calls.
        val params = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Post
        host = cancellationAccount.host
        port = cancellationAccount.port
        url.protocol = cancellationAccount.protocol
        setBody(
            FormDataContent(Parameters.build {
                params.forEach { (key, value) ->
                    append(key, value)
                }
            })
        )
    }
    val requestResult = RepositoryResult<Unit>()
    // From here the handling matches requestUpdateUserById step for step; only the result type is
    // Unit.
    return try {
        // 检查网络连接情况
        if (!AppConfig.isCurrentlyConnected()) {
            // 网络未连接
            "异常：无网络".songLE()
            requestResult.state = RepositoryState.FAILURE(net = true)
            return requestResult
        }
        // 获取网络请求响应
        val httpResponse = request.execute()

        // 服务返回错误状态
        if (httpResponse.status != HttpStatusCode.OK) {
            // 服务器错误
            "服务器错误: 响应码 - ${httpResponse.status} $".songLE()
            requestResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${httpResponse.status}",
                code = "${httpResponse.status.value}",
                service = true
            )
            return requestResult
        }

        // The body is decoded with a Unit payload, and success copies that payload into
        // requestResult.data.
        val errorMessage = httpResponse.body<ErrorMessage<Unit>>()
        // 响应成功
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
            // 请求成功
            requestResult.data = errorMessage.data
            requestResult.state = RepositoryState.SUCCESS
        } else {
            // API 接口消息异常
            val message: String
            val code: String
            // Failing fields follow the same priority: status first, then code, then errorCode
            // with a non-blank String payload preferred as the message.
            if (errorMessage.status != "0") {
                code = errorMessage.status
                message = errorMessage.message
            } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                code = errorMessage.code
                message = errorMessage.message
            } else {
                code = errorMessage.errorCode
                val data = errorMessage.data
                if (data != null && data is String) {
                    message = if (data.isNotBlank()) {
                        data
                    } else {
                        errorMessage.errorMessage
                    }
                } else {
                    message = errorMessage.errorMessage
                }
            }
            "API 错误: 响应信息 - ${code}  ${message}$".songLE()
            requestResult.state = RepositoryState.FAILURE(
                message,
                code = code,
                api = true
            )
        }

    } catch (throwable: Exception) {
        // As above, the offline check outranks the exception type, so a cancellation while offline
        // is reported as net = true.
        when {
            // App无网络
            !AppConfig.isCurrentlyConnected() -> {
                "异常：无网络".songLE()
                requestResult.state = RepositoryState.FAILURE(net = true)
            }

            // 请求被取消
            throwable is CancellationException -> {
                "异常：取消请求事件 $request".songLE()
                requestResult.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // 异常
                val message = when (throwable) {
                    // 地址无法解析异常
                    is UnknownHostException -> {
                        "异常：无法连接服务器 "
                    }
                    // 变量未初始会异常
                    is UninitializedPropertyAccessException -> {
                        "异常：访问出错 "
                    }
                    // 类型转换异常异常
                    is NoTransformationFoundException -> {
                        "异常：类型转换异常 "
                    }
                    // 其他异常
                    else -> {
                        "异常：其他错误 "
                    }
                }
                // Unlisted exception types fall into the generic message, with the throwable kept
                // on the state.
                requestResult.state = RepositoryState.FAILURE(message, exception = throwable)
            }
        }
    }.run {
        // 返回请求结果
        requestResult
    }
}

/**
 * Uses the same signing, disabled-header block and form body as requestUpdateUserById, sending sid
 * and token; on success nothing is persisted and the caller gets only the state.
 */
suspend fun logOutForMetaCode(
    token: String, sid: String,
): RepositoryResult<Unit> {
    // Arguments are passed as sid then token, in the order the LogOutForMetaCode constructor takes
    // them.
    val service = ApiServiceOpen.LogOutForMetaCode(
        sid, token
    )
    // The builder runs at prepareRequest, outside the try, so signing errors here reach the caller
    // directly.
    val request = NetClient.client().prepareRequest(service) {
        val params = NetClient.signParams(
            NetClient.mergeParams(url, null), true
        )
        method = HttpMethod.Post
        host = service.host
        port = service.port
        url.protocol = service.protocol
        headers {
            // 请求头编码，当前未启用
            if (false) {
                NetUtil.encodeHeader().forEach { (key, value) ->
                    append(key, value)
                }
            }
        }
        setBody(
            FormDataContent(Parameters.build {
                params.forEach { (key, value) ->
                    append(key, value)
                }
            })
        )
        onDownload(null)
    }
    val requestResult = RepositoryResult<Unit>()
    // Response handling from here matches the other calls: an offline check, then 200-only, then
    // the three-field success test.
    return try {
        // 检查网络连接情况
        if (!AppConfig.isCurrentlyConnected()) {
            // 网络未连接
            "异常：无网络".songLE()
            requestResult.state = RepositoryState.FAILURE(net = true)
            return requestResult
        }
        // 获取网络请求响应
        val httpResponse = request.execute()

        // 服务返回错误状态
        if (httpResponse.status != HttpStatusCode.OK) {
            // 服务器错误
            "服务器错误: 响应码 - ${httpResponse.status} $".songLE()
            requestResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${httpResponse.status}",
                code = "${httpResponse.status.value}",
                service = true
            )
            return requestResult
        }

        // A decoding failure here is caught below and mapped to the conversion-error message.
        val errorMessage = httpResponse.body<ErrorMessage<Unit>>()
        // 响应成功
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
            // 请求成功
            requestResult.data = errorMessage.data
            requestResult.state = RepositoryState.SUCCESS
        } else {
            // API 接口消息异常
            val message: String
            val code: String
            if (errorMessage.status != "0") {
                code = errorMessage.status
                message = errorMessage.message
            } else if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                // Reached when status is "0" and code is neither "200" nor "SUCCESS".
                code = errorMessage.code
                message = errorMessage.message
            } else {
                // errorCode becomes the reported code only after both status and code have passed.
                code = errorMessage.errorCode
                val data = errorMessage.data
                if (data != null && data is String) {
                    message = if (data.isNotBlank()) {
                        data
                    } else {
                        errorMessage.errorMessage
                    }
                } else {
                    message = errorMessage.errorMessage
                }
            }
            "API 错误: 响应信息 - ${code}  ${message}$".songLE()
            requestResult.state = RepositoryState.FAILURE(
                message,
                code = code,
                api = true
            )
        }

    } catch (throwable: Exception) {
        // Offline is checked before cancellation, so the network flag wins whenever both apply.
        when {
            // App无网络
            !AppConfig.isCurrentlyConnected() -> {
                "异常：无网络".songLE()
                requestResult.state = RepositoryState.FAILURE(net = true)
            }

            // 请求被取消
            throwable is CancellationException -> {
                "异常：取消请求事件 $request".songLE()
                requestResult.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // 异常
                val message = when (throwable) {
                    // 地址无法解析异常
                    is UnknownHostException -> {
                        "异常：无法连接服务器 "
                    }
                    // 变量未初始会异常
                    is UninitializedPropertyAccessException -> {
                        "异常：访问出错 "
                    }
                    // 类型转换异常异常
                    is NoTransformationFoundException -> {
                        "异常：类型转换异常 "
                    }
                    // 其他异常
                    else -> {
                        "异常：其他错误 "
                    }
                }
                // The fixed message chosen above is stored together with the original exception.
                requestResult.state = RepositoryState.FAILURE(message, exception = throwable)
            }
        }
    }.run {
        // 返回请求结果
        requestResult
    }
}
