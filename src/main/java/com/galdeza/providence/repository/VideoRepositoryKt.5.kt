/*
 * Uploads a comment title with one image as a multipart POST and returns the outcome as a
 * RepositoryResult instead of throwing. releaseComment first checks connectivity, then gets the
 * request route from ApiService.ReleaseComment. It sends the signed URL parameters as form fields
 * next to the image bytes. A 200 response is parsed into ReleaseBean; any other status, or any
 * caught exception, becomes a FAILURE state marked as network, cancel or service.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.resources.preparePost
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException
import kotlin.Unit

suspend fun releaseComment(
    userid: String,
    liveid: String,
    title: String,
    image: File
): RepositoryResult<ReleaseBean> {
    val repositoryResult = RepositoryResult<ReleaseBean>()
    // Declared outside runCatching so the cancel branch can log it; it stays null if the failure
    // happens before preparePost.
    var statement: HttpStatement? = null
    // runCatching catches every Throwable, and the returns inside it leave releaseComment
    // directly.
    runCatching {
        // 1. 统一网络检查
        if (!AppConfig.isCurrentlyConnected()) {
            "异常：无网络".songLE()
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }

        // 2. 构建 API 路径 & 签名参数
        val result = ApiService.ReleaseComment(userid, liveid, title, image)
        val client = NetClient.client()

        // 3. 构造MultiPartFormDataContent
        statement = client.preparePost(result) {
            // Parameters are read from the url being built, so they follow the route from
            // ApiService.ReleaseComment; the signed map becomes the plain form fields.
            val signedParams = NetClient.signParams(NetClient.mergeParams(url, null), true)
            setBody(
                MultiPartFormDataContent(
                    formData {
                        // a. 普通表单字段
                        signedParams.forEach { (k, v) -> append(k, v) }

                        // b. 单个文件

                        append(
                            key = "image",
                            value = image.readBytes(),
                            headers = Headers.build {
                                // The whole file has already been loaded into memory by readBytes
                                // above, so memory use grows with the image size.
                                append(HttpHeaders.ContentType, ContentType.Image.DRC.toString())
                                append(
                                    HttpHeaders.ContentDisposition,
                                    "filename=\"${image.name}\""
                                )
                            }
                        )

                    }
                )
            )
            onUpload { bytesSentTotal, contentLength ->
                "Sent $bytesSentTotal bytes of $contentLength".songLE()
            }
        }

        // The !! holds because preparePost assigned statement a few lines above.
        val response = statement!!.execute()
        // Only an exact 200 counts as success; a 201, for example, takes the else branch and is
        // reported with code "201".
        if (response.status == HttpStatusCode.OK) {
            // If no converter can produce ReleaseBean, the exception falls through to getOrElse
            // and is reported as a type conversion error.
            val body = response.body<ReleaseBean>()
            repositoryResult.data = body
            repositoryResult.state = RepositoryState.SUCCESS
        } else {
            val errorMsg = "服务器错误：${response.status.value}"
            "服务器错误: $errorMsg".songLE()
            repositoryResult.state = RepositoryState.FAILURE(
                errorMsg,
                code = response.status.value.toString(),
                service = true
            )
        }
        return repositoryResult

    }.getOrElse { ex ->
        when {
            // Connectivity is checked first, so any exception raised while offline, including a
            // cancellation, is reported as a network failure.
            !AppConfig.isCurrentlyConnected() -> {
                "异常：无网络".songLE()
                repositoryResult.state = RepositoryState.FAILURE(net = true)
            }

            // Cancellation is turned into a FAILURE result rather than rethrown, so callers must
            // check the cancel flag themselves.
            ex is CancellationException -> {
                "异常：取消请求事件 $statement".songLE()
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
            }

            else -> {
                // Only the type-based prefix reaches the result; the exception's own message is
                // dropped.
                val prefix = when (ex) {
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                repositoryResult.state = RepositoryState.FAILURE(prefix)
            }
        }
        return repositoryResult
    }
}
