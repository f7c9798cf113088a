/*
 * Fetches the apply-group list for a user id with a signed GET request and turns every outcome
 * into a RepositoryResult state instead of throwing. The request is prepared first, and
 * connectivity is checked before it is sent. A 200 response is decoded as an ErrorMessage envelope
 * and checked for success. Any other status, and any Exception, becomes a FAILURE flagged as net,
 * api, service, cancel or exception. Connectivity is checked again when an exception is caught.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ApplyGroupInfo
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.UninitializedPropertyAccessException

suspend fun getApplyGroup(uid: String): RepositoryResult<ListData<ApplyGroupInfo>> {

    val url = ApiServiceBShop.GetApplyGroup(uid)
    // The builder takes method, host, port and protocol from the resource object, then appends the
    // encoded headers and the signed parameters to the query.
    val statement = NetClient.client().prepareRequest(url) {
        // signed query parameters built from the resource url
        val params = NetClient.signParams(NetClient.mergeParams(this.url, null), false)
        method = HttpMethod.Get
        host = url.host
        port = url.port
        this.url.protocol = if (url.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
        url {
            for ((key, value) in params) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
        onDownload(null)
    }
    val result = RepositoryResult<ListData<ApplyGroupInfo>>()
    try {
        // Going offline skips the network call; the FAILURE carries only net = true, with no
        // message or code.
        if (!AppConfig.isCurrentlyConnected()) {
            //处理无网络访问
            "异常：无网络".songLE()
            result.state =
                RepositoryState.FAILURE(net = true)
            return result
        }
        val response = statement.execute()
        return when {
            // Only exactly 200 has its body decoded; every other status, including other 2xx
            // codes, falls to the server-error branch.
            response.status == HttpStatusCode.OK -> {
                // A body that cannot be decoded into the envelope throws here and is handled by
                // the NoTransformationFoundException case below.
                val errorMessage: ErrorMessage<ListData<ApplyGroupInfo>> = response.body()
                // Success needs all three checks: status "0", errorCode "0", and code either "200"
                // or "SUCCESS".
                if (errorMessage.status == "0" && errorMessage.errorCode == "0" &&
                    (errorMessage.code == "200" || errorMessage.code == "SUCCESS")
                ) {
                    //返回数据正常
                    result.data = errorMessage.data
                    result.state = RepositoryState.SUCCESS
                    result
                } else {
                    //查询不成功
                    val reason = when {
                        // The first matching case wins: a non-zero status beats everything, so
                        // status "3" with code "200" reports ("3", message).
                        errorMessage.status != "0" -> {
                            Pair(errorMessage.status, errorMessage.message)
                        }

                        // Here status is "0" and code means success, so errorCode must be
                        // non-zero. Example: errorCode "5" with data "expired" gives ("5",
                        // "expired"); blank or non-String data uses errorMessage instead.
                        errorMessage.code == "200" || errorMessage.code == "SUCCESS" -> {
                            Pair(
                                errorMessage.errorCode,
                                if (errorMessage.data is String && !(errorMessage.data as String).isBlank()) {
                                    errorMessage.data as String
                                } else errorMessage.errorMessage
                            )
                        }

                        else -> {
                            // Reached when status is "0" but code is neither "200" nor "SUCCESS";
                            // the code and message are reported.
                            Pair(errorMessage.code, errorMessage.message)
                        }

                    }
                    "API 错误: 响应信息 - ${reason.first}  ${reason.second}$".songLE()
                    result.state =
                        RepositoryState.FAILURE(
                            reason.second,
                            code = reason.first,
                            api = true
                        )
                    result
                }
            }

            else -> {
                "服务器错误: 响应码 - ${response.status} $".songLE()
                val message = "服务器错误 : ${response.status}"
                result.state =
                    RepositoryState.FAILURE(message, code = "${response.status.value}", service = true)
                result
            }

        }


    } catch (e: Exception) {

        // Connectivity is checked again first, so being offline takes priority over the
        // exception's own type, even over cancellation.
        return when {
            !AppConfig.isCurrentlyConnected() -> {
                //处理无网络访问
                "异常：无网络".songLE()
                result.state =
                    RepositoryState.FAILURE(net = true)
                result
            }

            // On the JVM, coroutine cancellation uses this exception class, so a cancelled caller
            // gets cancel = true rather than a rethrow.
            e is CancellationException -> {
                "异常：取消请求事件 $statement".songLE()
                result.state =
                    RepositoryState.FAILURE(cancel = true)
                result
            }

            else -> {
                // Every remaining exception gets a fixed message by type and is kept in the
                // FAILURE for the caller.
                val identity = when (e) {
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
                result.state =
                    RepositoryState.FAILURE(identity, exception = e)
                result

            }
        }

    }

}
