/*
 * Fetches a CMS page's blocks and a channel's content list with signed HTTP GET requests, and
 * turns each outcome into a RepositoryResult that holds either data with SUCCESS or a FAILURE
 * state. Both functions follow the same path. They prepare a statement from an ApiServiceCMS
 * resource, check connectivity, execute it and then sort the response. An HTTP 200 body is decoded
 * into an ErrorMessage envelope, whose status, errorCode and code fields choose between SUCCESS
 * and an API failure. Any other HTTP status becomes a service failure, and a caught Exception
 * becomes a network, cancel or generic failure.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState.FAILURE
import com.galdeza.providence.repository.RepositoryState.SUCCESS
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

// Top-level functions of the CMS repository. They fetch a CMS page and a content list
// from the remote API and turn the outcome into a repository result.
suspend fun getPage(

    pageId: String



): RepositoryResult<List<BlockInfo>> {
    // The result starts empty and is filled in by exactly one branch below, so each path sets
    // state before it returns.
    val repo = RepositoryResult<List<BlockInfo>>()
    val service = ApiServiceCMS.GetPage(pageId)
    // prepareRequest only builds the statement and sends nothing, so no traffic happens until
    // execute() runs after the connectivity check.
    val httpStatement = NetClient.client().prepareRequest(service) {
        // sign the merged query parameters and put them back on the url
        val map = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Get
        host = service.host
        port = service.port
        // The scheme follows the resource's isHttps flag, so a resource with isHttps false goes
        // out over plain HTTP.
        url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        url {
            for ((key, value) in map) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
    }

        try {
            // When there is no connection, the request is never executed and the result carries
            // FAILURE(net = true) with no message or code.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                repo.state = FAILURE(net = true)
                return repo
            }
            val response = httpStatement.execute()
            if (response.status == HttpStatusCode.OK) {
                // Decoding can throw NoTransformationFoundException when the body cannot be read
                // as this type, and the catch block below maps that exception to its own message.
                val errorMessage = response.body<ErrorMessage<List<BlockInfo>>>()
                // Success needs all three checks at once: status "0", errorCode "0", and code
                // either "200" or "SUCCESS".
                if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
                    //代表服务器状态码为200 ，请求有结果 说明请求正常
                    repo.data = errorMessage.data
                    repo.state = SUCCESS
                } else {
                    val errorCode: String
                    val errorMsm: String
                    // The error fields are checked in a fixed order. A non-zero status wins first,
                    // then an unexpected code, and only then errorCode.
                    if (errorMessage.status != "0") {
                        errorMsm = errorMessage.message
                        errorCode = errorMessage.status
                    } else {
                        if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                            errorMsm = errorMessage.message
                            errorCode = errorMessage.code
                        } else {
                            // This branch is reached only when status is "0" and code is accepted,
                            // which means errorCode was not "0". For example, errorCode "1001"
                            // with a non-blank String in data reports that string as the message;
                            // otherwise errorMessage.errorMessage is used.
                            errorCode = errorMessage.errorCode
                            val data: Any? = errorMessage.data
                            errorMsm =
                                if (data != null && data is String && data.isNotBlank()) {
                                    //特殊情况处理 ，当接口返回成功后，实际内容是错误信息，
                                    // 需要将内容转为错误信息输出
                                    data
                                } else {
                                    errorMessage.errorMessage
                                }

                        }

                    }
                    songLE("API 错误: 响应信息 - $errorCode  $errorMsm$")
                    repo.state = FAILURE(
                        errorMsm,
                        code = errorCode,
                        api = true
                    )
                }
            } else {
                songLE("服务器错误: 响应码 - ${response.status} $")

                // A non-200 reply is marked service = true, and its numeric status becomes the
                // code, so a 502 gives code "502".
                repo.state = FAILURE(
                    "服务器错误 : ${response.status}",
                    code = response.status.value.toString(),
                    service = true
                )

            }

        } catch (e: Exception) {
            // Connectivity is checked again first, so any exception thrown while offline,
            // including a cancellation, is reported as a network failure.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                repo.state = FAILURE(net = true)
            } else if (e is CancellationException) {
                //取消请求事件   情况
                songLE("异常：取消请求事件 $httpStatement")
                // java.util.concurrent.CancellationException is the same type that coroutine
                // cancellation throws, so a cancelled coroutine lands here and gets a cancel
                // failure instead of propagating.
                repo.state = FAILURE(cancel = true)
            } else {
                // Every other exception keeps the caught instance in exception, while the message
                // is picked from its type.
                repo.state = FAILURE(
                    when (e) {
                        is UnknownHostException -> "异常：无法连接服务器 "
                        is UninitializedPropertyAccessException -> "异常：访问出错 "
                        is NoTransformationFoundException -> "异常：类型转换异常 "
                        else -> "异常：其他错误 "
                    },
                    exception = e
                )
            }
        }

    return repo
}




/**
 * Follows the same request and classification path as getPage, but decodes the envelope's data as
 * a ContentList.
 */
suspend fun getList(
    channelId: String,
    modelId: String? = null,
    ts: String,
    page: String,
    pageSize: String
): RepositoryResult<ContentList> {

    val repo = RepositoryResult<ContentList>()


    // UserInfoStore.id is read at call time and sent with the channel, model, timestamp and paging
    // values, all passed through as strings; modelId may be null.
    val service = ApiServiceCMS.GetList(channelId, UserInfoStore.id, modelId, ts, page, pageSize)
    val httpStatement = NetClient.client().prepareRequest(service) {
        // sign the merged query parameters and put them back on the url
        val map = NetUtil.wjjSign(NetClient.mergeParams(url, null))
        method = HttpMethod.Get
        host = service.host
        port = service.port
        url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        url {
            for ((key, value) in map) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
    }


        try {
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                repo.state = FAILURE(net = true)
                return repo
            }
            val response = httpStatement.execute()
            if (response.status == HttpStatusCode.OK) {
                // A ContentList is one object rather than a list, but the envelope checks and the
                // failure mapping are the same as in getPage.
                val errorMessage = response.body<ErrorMessage<ContentList>>()
                if (errorMessage.status == "0" && errorMessage.errorCode == "0" && (errorMessage.code == "200" || errorMessage.code == "SUCCESS")) {
                    //代表服务器状态码为200 ，请求有结果 说明请求正常
                    repo.data = errorMessage.data
                    repo.state = SUCCESS
                } else {
                    val errorCode: String
                    val errorMsm: String
                    // The same priority applies as in getPage: a non-zero status first, then a
                    // code other than "200" or "SUCCESS", and then errorCode with the message
                    // taken from data when data is a non-blank String.
                    if (errorMessage.status != "0") {
                        errorMsm = errorMessage.message
                        errorCode = errorMessage.status
                    } else {
                        if (errorMessage.code != "200" && errorMessage.code != "SUCCESS") {
                            errorMsm = errorMessage.message
                            errorCode = errorMessage.code
                        } else {
                            errorCode = errorMessage.errorCode
                            val data: Any? = errorMessage.data
                            errorMsm =
                                if (data != null && data is String && data.isNotBlank()) {
                                    //特殊情况处理 ，当接口返回成功后，实际内容是错误信息，
                                    // 需要将内容转为错误信息输出
                                    data
                                } else {
                                    errorMessage.errorMessage
                                }

                        }

                    }
                    songLE("API 错误: 响应信息 - $errorCode  $errorMsm$")
                    repo.state = FAILURE(
                        errorMsm,
                        code = errorCode,
                        api = true
                    )
                }
            } else {
                songLE("服务器错误: 响应码 - ${response.status} $")

                repo.state = FAILURE(
                    "服务器错误 : ${response.status}",
                    code = response.status.value.toString(),
                    service = true
                )

            }

        } catch (e: Exception) {
            // The connectivity check again comes before the cancellation check, so offline
            // failures take precedence over cancel failures.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                repo.state = FAILURE(net = true)
            } else if (e is CancellationException) {
                //取消请求事件   情况
                songLE("异常：取消请求事件 $httpStatement")
                repo.state = FAILURE(cancel = true)
            } else {
                repo.state = FAILURE(
                    when (e) {
                        is UnknownHostException -> "异常：无法连接服务器 "
                        is UninitializedPropertyAccessException -> "异常：访问出错 "
                        is NoTransformationFoundException -> "异常：类型转换异常 "
                        else -> "异常：其他错误 "
                    },
                    exception = e
                )
            }
        }

    return repo
}
