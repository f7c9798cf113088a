/*
 * Wraps three message-center endpoints (a news page, one news item, and mark-all-read) as suspend
 * calls, plus a timed fake of the news page call. Each real call turns an ApiServiceMetaCode
 * resource into a prepared Ktor GET whose host, port, scheme and signed query come from NetClient
 * and the resource. It then checks connectivity, executes, decodes an ErrorMessage envelope and
 * reports the outcome in a RepositoryResult. Errors raised while executing or decoding become
 * FAILURE states with a flag for network, API, server, cancel or exception. Connectivity is tested
 * both before sending and first in the catch, so being offline outranks every other failure cause.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.Empty
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.viewmodel.MessageCenterNewsItem

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.util.reflect.typeInfo

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

/**
 * Fetches one page of news items, passing page and pageSize to GetNews. The payload goes into data
 * only on SUCCESS.
 */
suspend fun requestNews(page: Int = 1, pageSize: Int = 20): RepositoryResult<ListData<MessageCenterNewsItem>> {
    val api = ApiServiceMetaCode.GetNews(page, pageSize)
    val httpClient = NetClient.client()
    val statement = httpClient.prepareRequest(api) {

        // The signed map is built from the URL at this point with no extra parameters, and each
        // entry is appended to the query below.
        val map = NetClient.signParams(NetClient.mergeParams(this.url, null), true)
        method = HttpMethod.Get

        // Host, port and scheme come from the resource, so each endpoint decides its own server
        // and whether HTTPS is used.
        host = api.host
        port = api.port

        url.protocol =
            if (api.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

        headers {
            if (false) for ((key, value) in NetUtil.encodeHeader()) append(key, value)
        }

        url {
            // Every signed pair becomes a query parameter, empty values included; append adds a
            // value, so a key already present keeps both values.
            map.forEach { (k: String, v: String) ->
                parameters.append(
                    k, if (v.isEmpty()) {
                        ""
                    } else {
                        v
                    }
                )
            }
        }

        // No download progress listener is attached.
        onDownload(null)
    }

    // Only state and, on success, data are filled in below; callers should branch on state.
    val repositoryResult = RepositoryResult<ListData<MessageCenterNewsItem>>()


    try {
        // When offline, no request is sent and the result carries only the net flag.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        val response = statement.execute()
        // Only exactly 200 is decoded. Any other status, including other 2xx codes, becomes a
        // service failure whose code is the numeric status, e.g. 404 gives code "404".
        if (response.status == HttpStatusCode.OK) {
            // A body that cannot be converted to the envelope type throws
            // NoTransformationFoundException, which the catch maps to its own message.
            val responseData =
                response.call.bodyNullable(typeInfo<ErrorMessage<ListData<MessageCenterNewsItem>>>()) as ErrorMessage<ListData<MessageCenterNewsItem>>
            // Success needs all three fields to agree: status "0", errorCode "0", and code "200"
            // or "SUCCESS". For example, status "0", errorCode "0", code "500" falls to the last
            // branch with code "500".
            if (responseData.status == "0" && responseData.errorCode == "0" && (responseData.code == "200" || responseData.code == "SUCCESS")) {
                repositoryResult.data = responseData.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                var errorCode: String?
                var errorMessage: String?
                if (responseData.status != "0") {
                    errorCode = responseData.status
                    errorMessage = responseData.message
                } else if (responseData.code == "200" || responseData.code == "SUCCESS") {
                    errorCode = responseData.errorCode
                    // When code is "200" or "SUCCESS" but errorCode is not "0", a non-blank String
                    // payload in data is used as the message in preference to errorMessage. For
                    // example, data "token expired" with errorMessage "fail" yields "token
                    // expired".
                    errorMessage = if ((responseData.data as Any?) is String && (responseData.data as String).isNotBlank()) {
                        responseData.data as String
                    } else {
                        responseData.errorMessage
                    }
                } else {
                    // Reached when status is "0" but code is neither "200" nor "SUCCESS";
                    // errorCode is not looked at here.
                    errorCode = responseData.code
                    errorMessage = responseData.message
                }

                songLE("API 错误: 响应信息 - $errorCode  $errorMessage$")
                // The api flag marks a well-formed reply that the server rejected, as opposed to
                // transport or HTTP failures.
                repositoryResult.state = RepositoryState.FAILURE(errorMessage, errorCode, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${response.status} $")
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
        }
    } catch (e: Exception) {
        // Connectivity is checked again before the exception type, so a link that drops
        // mid-request reports net even if the exception was a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        // On the JVM, coroutine cancellation uses this same exception class, so cancelling the
        // caller ends here and returns a cancel result instead of rethrowing.
        if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            return repositoryResult
        }
        // Only the message text depends on the exception type; the exception itself is kept in the
        // result for the caller.
        val message = when (e) {
            is UnknownHostException -> "异常：无法连接服务器 "
            is UninitializedPropertyAccessException -> "异常：访问出错 "
            is NoTransformationFoundException -> "异常：类型转换异常 "
            else -> "异常：其他错误 "
        }
        repositoryResult.state = RepositoryState.FAILURE(message, exception = e)
    }

    return repositoryResult

}

/**
 * Returns generated pages after a one-second delay without touching the network. Page 2 with
 * pageSize 20 gives indices 21 to 40, with ids "121" to "140".
 */
suspend fun requestNewsTest(page: Int = 1, pageSize: Int = 20): RepositoryResult<ListData<MessageCenterNewsItem>> {
    delay(1000L)
    val newsList = arrayListOf<MessageCenterNewsItem>()
    for (index in (page - 1) * pageSize + 1..page * pageSize) {
        newsList.add(
            MessageCenterNewsItem(
                id = (index + 100).toString(), title = "Title $index",
                subTitle = "subTitle $index", content = "content $index"
            )
        )
    }
    // Pages 1 to 5 report a next page, numbered page + 1; from page 6 on, hasNextPage is false and
    // nextPage is 0.
    var pageResult = ListData(
        pageNum = page,
        nextPage = if (page <= 5) (page + 1) else 0,
        hasNextPage = page <= 5,
        list = newsList
    )
    val repositoryResult = RepositoryResult<ListData<MessageCenterNewsItem>>()
    // Page 4 returns its data but with a cancel failure, so callers can exercise that path while
    // data is non-null.
    if (page == 4) {
        repositoryResult.data = pageResult
        repositoryResult.state = RepositoryState.FAILURE(cancel = true)
    } else {
        repositoryResult.data = pageResult
        repositoryResult.state = RepositoryState.SUCCESS
    }

    return repositoryResult
}

/**
 * Fetches a single news item by nid with the same request building, envelope checks and failure
 * mapping as requestNews.
 */
suspend fun requestNewsDetail(nid: String): RepositoryResult<MessageCenterNewsItem> {
    val api = ApiServiceMetaCode.GetNewsDetail(nid)
    val httpClient = NetClient.client()
    val statement = httpClient.prepareRequest(api) {

        // Same signing and query-building steps as requestNews.
        val map = NetClient.signParams(NetClient.mergeParams(this.url, null), true)
        method = HttpMethod.Get

        host = api.host
        port = api.port

        url.protocol =
            if (api.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

        headers {
            if (false) for ((key, value) in NetUtil.encodeHeader()) append(key, value)
        }

        url {
            map.forEach { (k: String, v: String) ->
                parameters.append(
                    k, if (v.isEmpty()) {
                        ""
                    } else {
                        v
                    }
                )
            }
        }

        onDownload(null)
    }

    // Holds one news item rather than a page; data stays unset on every failure path.
    val repositoryResult = RepositoryResult<MessageCenterNewsItem>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        val response = statement.execute()
        if (response.status == HttpStatusCode.OK) {
            val responseData =
                response.call.bodyNullable(typeInfo<ErrorMessage<MessageCenterNewsItem>>()) as ErrorMessage<MessageCenterNewsItem>
            // The same three-field success test as requestNews, applied to a single-item envelope.
            if (responseData.status == "0" && responseData.errorCode == "0" && (responseData.code == "200" || responseData.code == "SUCCESS")) {
                repositoryResult.data = responseData.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                var errorCode: String?
                var errorMessage: String?
                if (responseData.status != "0") {
                    errorCode = responseData.status
                    errorMessage = responseData.message
                } else if (responseData.code == "200" || responseData.code == "SUCCESS") {
                    errorCode = responseData.errorCode
                    // Same preference as requestNews: a non-blank String in data replaces
                    // errorMessage.
                    errorMessage = if ((responseData.data as Any?) is String && (responseData.data as String).isNotBlank()) {
                        responseData.data as String
                    } else {
                        responseData.errorMessage
                    }
                } else {
                    errorCode = responseData.code
                    errorMessage = responseData.message
                }

                songLE("API 错误: 响应信息 - $errorCode  $errorMessage$")
                repositoryResult.state = RepositoryState.FAILURE(errorMessage, errorCode, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${response.status} $")
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
        }
    } catch (e: Exception) {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        // Cancellation is returned as a result here too, not rethrown.
        if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            return repositoryResult
        }
        val message = when (e) {
            is UnknownHostException -> "异常：无法连接服务器 "
            is UninitializedPropertyAccessException -> "异常：访问出错 "
            is NoTransformationFoundException -> "异常：类型转换异常 "
            else -> "异常：其他错误 "
        }
        repositoryResult.state = RepositoryState.FAILURE(message, exception = e)
    }

    return repositoryResult
}

/**
 * Asks the server to mark all news as read using a GET. The payload is Empty, so callers only need
 * the state.
 */
suspend fun requestSetNewsReadAll(): RepositoryResult<Empty> {
    val api = ApiServiceMetaCode.SetNewsReadAll()
    val httpClient = NetClient.client()
    val statement = httpClient.prepareRequest(api) {

        // Same signing and query-building steps as the other two requests.
        val map = NetClient.signParams(NetClient.mergeParams(this.url, null), true)
        method = HttpMethod.Get

        host = api.host
        port = api.port

        url.protocol =
            if (api.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

        headers {
            if (false) for ((key, value) in NetUtil.encodeHeader()) append(key, value)
        }

        url {
            map.forEach { (k: String, v: String) ->
                parameters.append(
                    k, if (v.isEmpty()) {
                        ""
                    } else {
                        v
                    }
                )
            }
        }

        onDownload(null)
    }

    val repositoryResult = RepositoryResult<Empty>()
    try {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        val response = statement.execute()
        if (response.status == HttpStatusCode.OK) {
            val responseData =
                response.call.bodyNullable(typeInfo<ErrorMessage<Empty>>()) as ErrorMessage<Empty>
            // Success still needs the full envelope match; an HTTP 200 alone is not enough.
            if (responseData.status == "0" && responseData.errorCode == "0" && (responseData.code == "200" || responseData.code == "SUCCESS")) {
                repositoryResult.data = responseData.data
                repositoryResult.state = RepositoryState.SUCCESS
            } else {
                var errorCode: String?
                var errorMessage: String?
                if (responseData.status != "0") {
                    errorCode = responseData.status
                    errorMessage = responseData.message
                } else if (responseData.code == "200" || responseData.code == "SUCCESS") {
                    errorCode = responseData.errorCode
                    // Same preference as requestNews: a non-blank String in data replaces
                    // errorMessage.
                    errorMessage = if ((responseData.data as Any?) is String && (responseData.data as String).isNotBlank()) {
                        responseData.data as String
                    } else {
                        responseData.errorMessage
                    }
                } else {
                    errorCode = responseData.code
                    errorMessage = responseData.message
                }

                songLE("API 错误: 响应信息 - $errorCode  $errorMessage$")
                repositoryResult.state = RepositoryState.FAILURE(errorMessage, errorCode, api = true)
            }
        } else {
            songLE("服务器错误: 响应码 - ${response.status} $")
            repositoryResult.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = "${response.status.value}",
                service = true
            )
        }
    } catch (e: Exception) {
        // Offline is reported before cancellation or any other exception type, as in the calls
        // above.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            return repositoryResult
        }
        val message = when (e) {
            is UnknownHostException -> "异常：无法连接服务器 "
            is UninitializedPropertyAccessException -> "异常：访问出错 "
            is NoTransformationFoundException -> "异常：类型转换异常 "
            else -> "异常：其他错误 "
        }
        // Any other exception ends here with a general message and the exception attached.
        repositoryResult.state = RepositoryState.FAILURE(message, exception = e)
    }

    return repositoryResult
}
