/*
 * Turns prepared Ktor requests into RepositoryResult values, and builds those requests. Each
 * execute function checks connectivity first, then runs the statement, and reads the body only for
 * HTTP 200. Every other outcome becomes a RepositoryState.FAILURE flagged net, service, api or
 * cancel, or one that carries the exception. The request builders take host, port and protocol
 * from an ApiService and put the parameters NetClient merges (and optionally signs) into a form
 * body, a JSON body or the query string. The small failure helpers set the same FAILURE shapes and
 * are what executeMessage uses.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * 下载文件时候的（请求）实现：使用 `ktor` 执行请求并写入临时文件
 * @return [RepositoryResult<File>] 将一组数据（[File]） 与 [RepositoryState] 联结在一起的组装类。
 */
suspend fun HttpStatement.executeDownloadRequest(): RepositoryResult<File> {
    // The result starts without data; every path below sets its state before it is returned.
    val result = RepositoryResult<File>()
    try {
        // Checking before execute skips a request that could only fail; the same check is repeated
        // in the catch block.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        // Any exception from execute, name parsing, file creation or writing falls through to the
        // catch block below.
        val httpResponse = execute()
        if (httpResponse.status == HttpStatusCode.OK) {
            // 处理 HTTP 状态成功 的情况
            val path = try {
                val url = httpResponse.request.url
                // Example: a URL ending in "app-1.2.apk" gives prefix "download-app-1.2-" and
                // suffix ".apk". A segment "report.pdf" keeps its extension inside prefix
                // "download-report.pdf-" with a null suffix, for which File.createTempFile uses
                // ".tmp".
                val segment = url.pathSegments.last()
                val file = segment.split(".")
                if (file.last() == "apk") {
                    // Drops the last four characters, which the apk check guarantees are ".apk".
                    val str = segment.substring(0, segment.length - 4)
                    val name = "download-$str-"
                    Pair(name, ".apk")
                } else {
                    Pair("download-$segment-", null)
                }

            } catch (e: Exception) {
                // Reached when, for example, pathSegments is empty and last() throws; "file" still
                // meets createTempFile's three-character prefix minimum.
                Pair("file", null)
            }

            val tempFile = File.createTempFile(path.first, path.second)
            // The whole body is read into memory before anything is written, so the download size
            // is bounded by the heap.
            val bytes = httpResponse.body<ByteArray>()
            tempFile.writeBytes(bytes)

            // 返回成功结果
            result.data = tempFile
            result.state = RepositoryState.SUCCESS
            return result
        }
        // 处理 HTTP状态 非 200 的情况
        songLE("服务器错误: 响应码 - ${httpResponse.status} $")
        // Any status other than 200, including other 2xx codes, is reported as a service failure
        // with the numeric status as its code, e.g. "404".
        result.state = RepositoryState.FAILURE(
            "服务器错误 : ${httpResponse.status}",
            code = httpResponse.status.value.toString(),
            service = true
        )
    } catch (e: Exception) {
        //网络维持稳定的情况下才去捕捉异常
        when {
            // Connectivity is tested first, so any exception raised while offline is reported as a
            // net failure, even a cancellation.
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }

            // Only reached while online; a cancellation gets its own flag and no message.
            e is CancellationException -> {
                songLE("异常：取消请求事件 $this")
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // The text names only a category; the exception itself is kept in the FAILURE for
                // detail.
                val netText = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(netText, exception = e)
            }
        }
    }
    return result
}

/**
 * Inline and reified so that body<ErrorMessage<T>> can deserialize with T's real type; the
 * envelope fields, not the HTTP status alone, decide success.
 */
suspend inline fun <reified T> HttpStatement.executeRequest(): RepositoryResult<T> {
    val result = RepositoryResult<T>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val httpResponse = execute()
        if (httpResponse.status == HttpStatusCode.OK) {
            // A body that cannot become ErrorMessage<T> throws here and is reported through the
            // catch block below.
            val bean = httpResponse.body<ErrorMessage<T>>()
            when {
                // All three fields must agree: status "0", errorCode "0" and code "SUCCESS"
                // succeeds, while code "200" with errorCode "E1" fails.
                bean.status == "0" && bean.errorCode == "0" &&
                        (bean.code == "200" || bean.code == "SUCCESS") -> {
                    // 处理 接口业务数据状态 成功的情况
                    /*回调数据*/
                    result.data = bean.data
                    /*系统状态*/
                    result.state = RepositoryState.SUCCESS
                }

                // 处理 接口业务数据状态 不成功的情况
                else -> {
                    //定制返回的状态码和状态码中的信息
                    val pair = when {
                        // Precedence is status, then code, then errorCode: status "2" reports
                        // ("2", message) whatever code says; status "0" with code "404" reports
                        // ("404", message).
                        bean.status != "0" -> {
                            Pair(bean.status, bean.message)
                        }

                        bean.code != "200" && bean.code != "SUCCESS" -> {
                            Pair(bean.code, bean.message)
                        }

                        else -> {
                            // Reached only when status is "0" and code is "200" or "SUCCESS", so
                            // errorCode is not "0"; a non-blank String data is preferred over
                            // errorMessage as the error text.
                            if (bean.data is String && (bean.data as String).isNotBlank()) {
                                Pair(bean.errorCode, bean.data as String)
                            } else {
                                Pair(bean.errorCode, bean.errorMessage)
                            }
                        }
                    }
                    songLE("API 错误: 响应信息 - ${pair.first}  ${pair.second}$")
                    // The api flag separates business errors from HTTP ones; the message is
                    // whatever the envelope carried and may be null or empty.
                    result.state = RepositoryState.FAILURE(
                        pair.second,
                        code = pair.first,
                        api = true
                    )
                }
            }
            // Returning here for both success and API failure leaves the code below to handle only
            // non-200 statuses.
            return result
        }

        // 处理 HTTP状态 非 200 的情况
        songLE("服务器错误: 响应码 - ${httpResponse.status} $")
        result.state = RepositoryState.FAILURE(
            "服务器错误 : ${httpResponse.status}",
            code = httpResponse.status.value.toString(),
            service = true
        )
        return result
    } catch (e: Exception) {
        when {
            //网络维持稳定的情况下才去捕捉异常
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }

            e is CancellationException -> {
                songLE("异常：取消请求事件 $this")
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                val error = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(error, exception = e)
            }
        }
    }
    return result
}

/**
 * Callback variant: parseData receives only 200 responses plus the shared result, and must set
 * data and state itself because this function sets nothing for a 200. Exceptions it throws go
 * through the same catch mapping.
 */
suspend fun <T> HttpStatement.executeRequest(
    parseData: (data: HttpResponse, result: RepositoryResult<T>) -> Unit
): RepositoryResult<T> {
    val result = RepositoryResult<T>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }

        val httpResponse = execute()
        if (httpResponse.status == HttpStatusCode.OK) {
            parseData(httpResponse, result)
            return result
        }
        // 处理 HTTP状态 非 200 的情况
        songLE("服务器错误: 响应码 - ${httpResponse.status} $")
        // Uses the same service-failure shape as the other execute functions, so callers can
        // handle all of them alike.
        result.state = RepositoryState.FAILURE(
            "服务器错误 : ${httpResponse.status}",
            code = httpResponse.status.value.toString(),
            service = true
        )
        return result
    } catch (e: Exception) {
        when {
            //网络维持稳定的情况下才去捕捉异常
            !AppConfig.isCurrentlyConnected() -> {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
            }

            e is CancellationException -> {
                songLE("异常：取消请求事件 $this")
                result.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                val error = when (e) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(error, exception = e)
            }
        }
    }
    return result
}

/**
 * 资源请求（POST）：资源路径上的参数合并并签名后，以表单提交
 */
suspend inline fun <reified T : ApiService> HttpClient.mPost(service: T): HttpStatement = prepareRequest(service) {
    // Parameters are gathered from the URL the resources plugin built and signed before host, port
    // and protocol are overridden from service; they are then sent as form fields.
    val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
    method = HttpMethod.Post
    host = service.host
    port = service.port
    url.protocol = service.protocol
    // FormDataContent sends the pairs as application/x-www-form-urlencoded.
    setBody(FormDataContent(Parameters.build {
        params.forEach { (key, value) -> append(key, value) }
    }))
}

/**
 * 资源请求体：主机、端口、协议取自 [service]，资源路径上的参数合并（[sign] 时签名）后以表单提交
 */
fun HttpRequestBuilder.setParametersBodyWithSign(service: ApiService, sign: Boolean) {
    // Does the same as mPost except set the method, which the caller must do, as httpPostBodySign
    // does. With sign false the merged parameters are sent unsigned.
    val params = NetClient.signParams(NetClient.mergeParams(url, null), sign)
    host = service.host
    port = service.port
    url.protocol = service.protocol
    setBody(FormDataContent(Parameters.build {
        params.forEach { (key, value) -> append(key, value) }
    }))
}

/** 无网络 */
fun <T> RepositoryResult<T>.failureNoCurrentlyConnected() {
    // These helpers produce the same FAILURE shapes as the inline branches above; executeMessage
    // relies on them.
    state = RepositoryState.FAILURE(net = true)
}

/** 服务器错误（HTTP 状态非 200） */
fun <T> RepositoryResult<T>.failureNetWork(message: String, code: String) {
    state = RepositoryState.FAILURE(message, code = code, service = true)
}

/** API 错误 */
fun <T> RepositoryResult<T>.failureAPI(message: String, code: String) {
    state = RepositoryState.FAILURE(message, code = code, api = true)
}

/** 取消请求 */
fun <T> RepositoryResult<T>.failureCancel() {
    state = RepositoryState.FAILURE(cancel = true)
}

/** 其他异常 */
fun <T> RepositoryResult<T>.failureOtherException(message: String, exception: Exception) {
    state = RepositoryState.FAILURE(message, exception = exception)
}

/**
 * 资源请求（GET）：资源路径上的参数合并并签名后作为查询参数
 */
suspend inline fun <reified T : Any> httpGetSign(client: HttpClient, resource: T, service: ApiService): HttpStatement =
    client.prepareRequest(resource) {
        // The signed parameters become query parameters on the built URL instead of a body.
        val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Get
        host = service.host
        port = service.port
        url.protocol = service.protocol
        url {
            params.forEach { (key, value) -> parameters.append(key, value) }
        }
    }

/**
 * 资源请求（POST）：请求体为 JSON 文本 [body]
 */
suspend inline fun <reified T : Any> httpPostBody(client: HttpClient, resource: T, service: ApiService, body: String): HttpStatement =
    client.prepareRequest(resource) {
        method = HttpMethod.Post
        host = service.host
        port = service.port
        url.protocol = service.protocol
        // The body string is sent as given, with no signing; nothing here checks that it is valid
        // JSON.
        contentType(ContentType.Application.Json)
        setBody(body)
    }

/**
 * 资源请求（POST）：资源路径上的参数合并并签名后以表单提交
 */
suspend inline fun <reified T : Any> httpPostBodySign(client: HttpClient, resource: T, service: ApiService): HttpStatement =
    client.prepareRequest(resource) {
        method = HttpMethod.Post
        // The method is set before the helper, which never touches it.
        setParametersBodyWithSign(service, true)
    }

/**
 * 执行请求，按接口消息 [ErrorMessage] 取结果：status、errorCode 为 "0" 且 code 为 "200" 或 "SUCCESS" 时成功；
 * 否则依次取 status、code、errorCode 中第一个不成功的作为错误码
 */
suspend inline fun <reified T> HttpStatement.executeMessage(): RepositoryResult<T> {
    // Applies the same outcome mapping as the reified executeRequest, but checks non-200 before
    // reading the body and sets failures through the helpers.
    val result = RepositoryResult<T>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.failureNoCurrentlyConnected()
            return result
        }
        val response = execute()
        // The early return keeps body parsing limited to 200 responses.
        if (response.status != HttpStatusCode.OK) {
            songLE("服务器错误: 响应码 - ${response.status} $")
            result.failureNetWork("服务器错误 : ${response.status}", "${response.status.value}")
            return result
        }
        val msg = response.body<ErrorMessage<T>>()
        if (msg.status == "0" && msg.errorCode == "0" && (msg.code == "200" || msg.code == "SUCCESS")) {
            result.data = msg.data
            result.state = RepositoryState.SUCCESS
        } else {
            // The last branch uses data only when it is a non-blank String and otherwise
            // errorMessage; e.g. errorCode "E1" with data "token expired" reports ("E1", "token
            // expired").
            val (code, message) = when {
                msg.status != "0" -> msg.status to msg.message
                msg.code != "200" && msg.code != "SUCCESS" -> msg.code to msg.message
                else -> msg.errorCode to ((msg.data as? String)?.takeIf { it.isNotBlank() } ?: msg.errorMessage)
            }
            songLE("API 错误: 响应信息 - $code  $message$")
            result.failureAPI(message, code)
        }
    } catch (e: Exception) {
        // As in the other functions, being offline outranks cancellation when classifying the
        // exception.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.failureNoCurrentlyConnected()
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $this")
            result.failureCancel()
        } else {
            val head = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            // head is only a category label; e carries the details.
            result.failureOtherException(head, e)
        }
    }
    return result
}
