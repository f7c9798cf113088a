/*
 * Two suspend functions each send a signed form POST and turn the outcome into a RepositoryResult.
 * Each builds its request before the try block, checks connectivity, executes, and then checks the
 * HTTP status and the reply's status, code and errorCode fields. Failures become FAILURE states
 * flagged as net, service, api or cancel, or they carry the caught exception. Only an all-success
 * reply yields SUCCESS with data copied from the reply.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.plugins.resources.href
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.resources.href
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.CancellationException
import java.net.UnknownHostException
import kotlin.UninitializedPropertyAccessException

// Posts a praise for a shared item as a signed form request and maps the
// server reply, or any failure, onto a repository result.
suspend fun praiseShare(id: String, sid: String): RepositoryResult<Unit> {
    // The caller passes a bare id, and the resource receives it with the mc_ prefix added.
    val service = ApiServiceOpen.PraiseShare(id = "mc_$id", sid = sid)
    val client = NetClient.client()
    val builder = HttpRequestBuilder()
    // href writes the resource's path and query into builder.url, so it has to run before
    // mergeParams reads that URL on the next line.
    client.href(service, builder.url)
    val map = NetClient.signParams(NetClient.mergeParams(builder.url, null), true)
    builder.method = HttpMethod.Post
    builder.host = service.host
    builder.port = service.port
    builder.url.protocol = service.protocol
    builder.headers {
        // Header encoding is switched off
        if (false) {
            for (entry in NetUtil.encodeHeader().entries) {
                append(entry.key, entry.value)
            }
        }
    }
    // Each signed entry becomes a form field, so the parameters and their signature travel in the
    // POST body.
    val parameters = Parameters.build {
        for (entry in map.entries) {
            append(entry.key, entry.value)
        }
    }
    builder.setBody(FormDataContent(parameters))
    builder.onDownload(null)
    // Everything up to here runs outside the try block, so an exception while building the request
    // reaches the caller instead of becoming a FAILURE.
    val statement = HttpStatement(builder, client)

    val result = RepositoryResult<Unit>()
    try {
        // Checking before execute means that with no connection the result is net=true and no
        // request is attempted.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            result.state = FAILURE(net = true)
            return result
        }

        val response = statement.execute()
        // Only 200 counts as success here, so a 204 is also reported as a service failure, with
        // code set to its number, such as "204".
        if (response.status != HttpStatusCode.OK) {

            "服务器错误: 响应码 - ${response.status} $".songLE()

            result.state = FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
            return result
        }

        // A null body fails the cast to the non-null type, and the catch below records that as the
        // generic case.
        val errorMessage: ErrorMessage<Unit> =
            response.call.bodyNullable(typeInfo<ErrorMessage<Unit>>()) as ErrorMessage<Unit>

        //AppApi Success
        if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
            result.data = errorMessage.data
            result.state = SUCCESS
            return result
        }

        // Branch order sets which code is reported: a non-"0" status wins, then a code other than
        // "200" and "SUCCESS", and only then errorCode. A code of "SUCCESS" with a non-"0"
        // errorCode lands in the last branch, so apiCode becomes errorCode.
        val apiCode: String?
        val errMsg: String?
        when {
            // Example: status "1" with code "404" gives apiCode "1" and the reply's message.
            errorMessage.status != "0" -> {
                apiCode = errorMessage.status
                errMsg = errorMessage.message
            }

            errorMessage.code != "200" && errorMessage.code != "SUCCESS" -> {
                apiCode = errorMessage.code
                errMsg = errorMessage.message
            }

            else -> {
                apiCode = errorMessage.errorCode
                errMsg =
                    if (errorMessage.data is String && (errorMessage.data as String).isNotBlank()) errorMessage.data as String else errorMessage.errorMessage
            }
        }

        "API 错误: 响应信息 - $apiCode  $errMsg$".songLE()

        result.state = FAILURE(
            errMsg,
            code = apiCode,
            api = true
        )
        return result

    } catch (throwable: Exception) {

        // Connectivity is tested before the exception type, so any exception while offline,
        // cancellation included, is reported as net=true.
        if (!AppConfig.isCurrentlyConnected()) {

            "异常：无网络".songLE()
            result.state = FAILURE(net = true)

        } else if (throwable is CancellationException) {

            "异常：取消请求事件 $statement".songLE()
            // A cancellation ends here as a cancel=true result and is not rethrown.
            result.state = FAILURE(cancel = true)

        } else if (throwable is UninitializedPropertyAccessException) {

            // For these typed cases the message is a fixed prefix, and the cause is kept in
            // exception.
            result.state = FAILURE("异常：访问出错 ", exception = throwable)

        } else if (throwable is NoTransformationFoundException) {

            result.state = FAILURE("异常：类型转换异常 ", exception = throwable)

        } else if (throwable is UnknownHostException) {

            result.state = FAILURE("异常：无法连接服务器 ", exception = throwable)

        } else {

            result.state = FAILURE("异常：其他错误 ", exception = throwable)

        }

        return result
    }
}

/**
 * This function follows the same request and mapping flow as praiseShare, written with
 * prepareRequest and when-expressions.
 */
suspend fun checkVerifyCodeForRegistered(mobile : String, verificationCode: String): RepositoryResult<Unit> {
    val result = ApiServiceOpen.CheckVerifyCodeForRegistered(mobile, verificationCode)
    val client = NetClient.client()
    // prepareRequest applies the resource URL before it runs this block, so url already holds the
    // resource parameters when mergeParams reads it inside.
    val statement = client
        .prepareRequest(result) {
            val params = NetClient.signParams(
                NetClient.mergeParams(url, null), true
            )
            method = HttpMethod.Post
            host = result.host
            port = result.port
            url.protocol = result.protocol
            headers {
                // Encoded headers are switched off
                if (false) {
                    NetUtil.encodeHeader().forEach { (key, value) -> append(key, value) }
                }
            }
            setBody(FormDataContent(Parameters.build {
                params.forEach { (i, j) -> append(i, j) }
            }))
            onDownload(null)
        }
    val repositoryResult = RepositoryResult<Unit>()

    try {
        // With no connection, this returns before the prepared statement ever runs.
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            repositoryResult.state =
                RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
        val response = statement.execute()
        if (response.status != HttpStatusCode.OK) {
            "服务器错误: 响应码 - ${response.status} \$".songLE()
            // A non-200 status such as 500 gives code "500" with service=true.
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
            return repositoryResult
        }
        // If the body cannot be converted, body throws NoTransformationFoundException, and the
        // catch maps it to its own prefix.
        val responseBody = response.body<ErrorMessage<Unit>>()
        // All three fields must match at once. For example, status "0", errorCode "0" and code
        // "SUCCESS" succeed.
        return if (responseBody.status == "0" &&
            responseBody.errorCode == "0" &&
            (responseBody.code == "200" || responseBody.code == "SUCCESS")
        ) {
            repositoryResult.data = responseBody.data
            repositoryResult.state = RepositoryState.SUCCESS
            repositoryResult
        } else {
            // The branches set precedence: a non-"0" status wins, then a code other than "200"
            // and "SUCCESS", then errorCode.
            val (code, message) = when {
                // Example: status "2" yields the pair ("2", message) whatever code and errorCode
                // hold.
                responseBody.status != "0" -> responseBody.status to responseBody.message
                responseBody.code != "200" && responseBody.code != "SUCCESS" -> responseBody.code to responseBody.message
                else -> responseBody.errorCode to ((responseBody.data as? String)
                    ?.takeIf { it.isNotBlank() }
                    ?: responseBody.errorMessage)
            }
            "API 错误: 响应信息 - $code  $message\$".songLE()
            // In the errorCode case, the message comes from non-blank String data; as? gives null
            // for other types and takeIf gives null for blank text, and either falls back to
            // errorMessage.
            repositoryResult.state = RepositoryState.FAILURE(
                message,
                code = code,
                api = true
            )
            repositoryResult
        }
    } catch (exception: Exception) {
        when {
            // As in praiseShare, a lost connection outranks the exception type.
            !AppConfig.isCurrentlyConnected() -> {
                "异常：无网络".songLE()
                repositoryResult.state = RepositoryState.FAILURE(
                    net = true
                )
            }
            exception is CancellationException->{
                "异常：取消请求事件 $statement".songLE()
                repositoryResult.state = RepositoryState.FAILURE(
                    cancel = true
                )
            }
            else -> {
                // None of these exception types inherits from another, so the order of the
                // branches does not change which prefix is picked.
                val prefix = when (exception) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                // The message is only the prefix, and the exception object holds the details.
                repositoryResult.state = RepositoryState.FAILURE(
                    "$prefix",
                    exception = exception
                )
            }
        }
        // Every path through the catch returns a result, so once the try block is entered the
        // caller gets a FAILURE state instead of an exception.
        return repositoryResult
    }
}
