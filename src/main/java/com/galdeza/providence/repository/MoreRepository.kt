/*
 * Fetches the app's version info from the metadata API and wraps the outcome in a
 * RepositoryResult. The Ktor request is built first with signed query parameters, and it is sent
 * only when the device reports a connection. The response is checked in layers: HTTP status first,
 * then the status, code and errorCode fields of the ErrorMessage envelope. Each failure becomes a
 * FAILURE state flagged as net, service, api, cancel or exception. On SUCCESS alone, the
 * next-version details are stored in AppInfoStore.
 */
package com.galdeza.providence.repository

import android.content.Context
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.AppInfo
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import com.galdeza.providence.work.AppDownloadWork
import io.ktor.client.HttpClient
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

/**
 * 版本更新
 */
suspend fun requestGetVersion(context: Context): RepositoryResult<AppInfo> {
    val service = ApiServiceMetaCode.GetVersion()
    val client: HttpClient = NetClient.client()
    // The statement is only prepared here; nothing goes over the network until execute() is called
    // below.
    val statement = client.prepareRequest(service) {
        // 签名参数在设置请求方法之前根据当前 url 计算
        val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Get
        host = service.host
        port = service.port
        url.protocol = if (service.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers {
            if (false) {
                for ((key, value) in NetUtil.encodeHeader()) {
                    append(key, value)
                }
            }
        }
        url {
            for ((key, value) in params) {
                parameters.append(key, value.ifEmpty { "" })
            }
        }
        onDownload(null)
    }
    val result = RepositoryResult<AppInfo>()
    try {
        // Connectivity is checked before executing, so an offline device gets FAILURE(net = true)
        // without any request being attempted.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else {
            val response = statement.execute()
            // Any status other than 200 counts as a server failure, including other 2xx codes, and
            // the numeric status becomes the code.
            if (response.status != HttpStatusCode.OK) {
                songLE("服务器错误: 响应码 - ${response.status} \$")
                result.state = RepositoryState.FAILURE(
                    "服务器错误 : ${response.status}",
                    code = response.status.value.toString(),
                    service = true
                )
            } else {
                val message = response.body<ErrorMessage<AppInfo>>()
                // All three envelope checks must pass: status "0", errorCode "0", and code "200"
                // or "SUCCESS".
                if (message.status == "0" && message.errorCode == "0" &&
                    (message.code == "200" || message.code == "SUCCESS")
                ) { //请求成功，拿到解析后的数据
                    result.data = message.data
                    result.state = RepositoryState.SUCCESS
                } else {
                    val status: String?
                    val message1: String?
                    if (message.status != "0") {
                        status = message.status
                        message1 = message.message
                    } else if (message.code != "200" && message.code != "SUCCESS") {
                        status = message.code
                        message1 = message.message
                    } else {
                        status = message.errorCode
                        // data 为非空白字符串时作为错误信息使用
                        message1 = if (message.data != null && message.data is String) {
                            if (!(message.data as String).isBlank()) message.data as String else message.errorMessage
                        } else {
                            message.errorMessage
                        }
                    }
                    songLE("API 错误: 响应信息 - $status  $message1\$")
                    result.state = RepositoryState.FAILURE(
                        message1,
                        code = status,
                        api = true
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Connectivity is checked again first, so a connection dropped mid-request is reported as
        // a net failure even when the exception is a cancellation.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(cancel = true)
        } else {
            // The exception type maps to a fixed message, and any unlisted type gets the generic
            // one; the exception itself is kept on the state.
            val errorMessage = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(errorMessage, exception = e)
        }
    }
    // Failed results return here, so the stored version info only changes after a successful
    // check.
    if (result.state !is RepositoryState.SUCCESS) {
        return result
    }
    val data = result.data
    // If the reported version differs from the stored next_version, any scheduled download work is
    // cancelled. This also happens when data is null.
    if (data?.versionCode != AppInfoStore.next_version) { //有版本信息改变之后，下载信息改变需要再次下次
        AppDownloadWork.cancel(context)
    }
    // The time of this successful check is saved as lastLaunchTime, together with the new version
    // fields.
    val current = System.currentTimeMillis()
    AppInfoStore.save(
        context,
        nextVersion = data?.versionCode,
        nextVersionName = data?.version,
        nextVersionDownloadUrl = data?.apkUrl,
        nextVersionForcedUpdate = data?.force,
        lastLaunchTime = current
    )
    return result
}
