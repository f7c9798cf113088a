/*
 * Uploads the goods images that are not yet network addresses and writes each returned address
 * back into its item. It makes two signed form POSTs in sequence: the storage list, then an upload
 * token for the first storage name. It then collects UpdateGoodsMappedFlow with the pending items,
 * the token and a shared channel, and afterwards receives one item per pending image from that
 * channel. postForm turns every response or exception into a RepositoryResult, and invoke throws
 * only when no storage name is obtained.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.UpdateEditImageItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.qiniu.android.storage.UploadManager

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow

/**
 * Callers run this like a function through the invoke operator; the model is only passed on to
 * UpdateGoodsMappedFlow.
 */
class EditShopViewModelUpdateGoodsInfo3(
    private val model: EditShopViewModel,
) {

    // 上传还不是网络地址的图片，并把上传后的地址写回这些图片项
    suspend operator fun invoke(list: List<UpdateEditImageItem>) {
        // Items whose img already starts with "http" are left untouched, so only local paths are
        // uploaded; if none remain, no request is made.
        val items = list.filter { !it.img.startsWith("http") }
        if (items.isNotEmpty()) {
            val storageResult = fetchStorage()
            // Only the first storage entry is used; a failed request or an empty list both leave
            // this null.
            val storageName = storageResult.data?.firstOrNull()?.storageName
            songLE("获取 store $storageName ")
            // If the storage request failed or returned an empty list, nothing is uploaded and the
            // save fails with the storage error.
            if (storageName == null) {
                songLE("获取 store 失败 ${storageResult.state}")
                // If the state is not FAILURE, as with a successful but empty list, the generic
                // upload-failed text is thrown instead.
                throw IllegalStateException((storageResult.state as? RepositoryState.FAILURE)?.message ?: "图片上传失败")
            }
            val result = fetchUploadAuth(storageName)
            val data = result.data
            // A failed auth request leaves token null; the uploads are then started with an empty
            // token.
            val token = data?.token
            songLE("获取 token $token ")
            val uploadManager = UploadManager()
            //批量上传图片
            val channel = Channel<UpdateEditImageItem>()
            // The collector discards whatever the flow emits; the upload results are read from the
            // channel by uploadItems.
            UpdateGoodsMappedFlow(items.asFlow(), uploadManager, token.orEmpty(), model, channel).collect { }
            //等待所有任务完成
            uploadItems(items, channel)
        }
    }

    /**
     * Matches results back by ord rather than by position, so results may arrive in any order.
     */
    private suspend fun uploadItems(
        list: List<UpdateEditImageItem>,
        channel: Channel<UpdateEditImageItem>
    ) {
        // Exactly one receive is made per pending item; if fewer results are sent, this suspends
        // until the coroutine is cancelled.
        list.indices.forEach {
            val image = channel.receive()
            // A result whose ord matches no item is dropped, and when two items share an ord only
            // the first is updated.
            val current = list.find { s -> s.ord == image.ord }
            songLE("Item 上传完成 $current ")
            current?.img = image.img
            songLE("Item 修改完成 $current ")
        }
        // The channel is closed only after every expected result has been received.
        channel.close()
        songLE("上传完成 ")
    }

    private suspend fun fetchStorage(): RepositoryResult<List<StorageInfo>> =
        postForm(ApiServiceOpen.GetStorage())

    private suspend fun fetchUploadAuth(storageName: String): RepositoryResult<AuthorizationData> =
        postForm(ApiServiceOpen.GetUploadAuth(storageName = storageName))

    // 以签名后的表单参数 POST 请求，并把返回的 ErrorMessage 转成 RepositoryResult
    private suspend inline fun <reified S : ApiService, reified T> postForm(service: S): RepositoryResult<T> {
        val client = NetClient.client()
        val statement = client.prepareRequest(service) {
            // Parameters from the request URL are merged with no extras and signed, then sent as
            // the form body.
            val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
            method = HttpMethod.Post
            host = service.host
            port = service.port
            url.protocol = service.protocol
            setBody(FormDataContent(Parameters.build {
                for ((key, value) in params) {
                    append(key, value)
                }
            }))
            onDownload(null)
        }
        val result = RepositoryResult<T>()
        return try {
            // Connectivity is checked before sending, so nothing is requested while offline and
            // the result carries the net flag.
            if (!AppConfig.isCurrentlyConnected()) {
                songLE("异常：无网络")
                result.state = RepositoryState.FAILURE(net = true)
                result
            } else {
                val response = statement.execute()
                if (response.status == HttpStatusCode.OK) {
                    val message: ErrorMessage<T> = response.body()
                    // Success needs all three checks: status "0", errorCode "0", and code "200" or
                    // "SUCCESS".
                    if (message.status == "0" && message.errorCode == "0"
                        && (message.code == "200" || message.code == "SUCCESS")
                    ) {
                        result.data = message.data
                        result.state = RepositoryState.SUCCESS
                    } else {
                        val errorCode: String?
                        val msg: String?
                        if (message.status != "0") {
                            errorCode = message.status
                            msg = message.message
                        } else if (message.code != "200" && message.code != "SUCCESS") {
                            errorCode = message.code
                            msg = message.message
                        } else {
                            errorCode = message.errorCode
                            msg = if (message.data != null && message.data is String
                                && !(message.data as String).isBlank()
                            ) message.data as String else message.errorMessage
                        }
                        songLE("API 错误: 响应信息 - $errorCode  $msg\$")
                        result.state = RepositoryState.FAILURE(msg, errorCode, true)
                    }
                } else {
                    //其他HTTP 错误
                    songLE("服务器错误: 响应码 - ${response.status} \$")
                    // A non-200 status such as 500 is reported with code "500" and the service
                    // flag set.
                    result.state = (
                        RepositoryState.FAILURE(
                            "服务器错误 : ${response.status}",
                            code = response.status.value.toString(),
                            service = true
                        )
                    )
                }
                result
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleFailure(result, e, statement)
        }
    }

    /**
     * Being offline at failure time overrides the exception type; otherwise the exception's class
     * picks the message, and the exception itself is attached to the failure state.
     */
    private fun <T> handleFailure(
        result: RepositoryResult<T>,
        e: Exception, statement: HttpStatement
    ): RepositoryResult<T> {
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
        } else when (e) {
            is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            is UnknownHostException -> {
                result.state = RepositoryState.FAILURE("异常：无法连接服务器 ", null, false, false, false, false, e)
            }
            is UninitializedPropertyAccessException -> {
                result.state = RepositoryState.FAILURE("异常：访问出错 ", null, false, false, false, false, e)
            }
            is NoTransformationFoundException -> {
                result.state = RepositoryState.FAILURE("异常：类型转换异常 ", null, false, false, false, false, e)
            }
            else -> {
                result.state = RepositoryState.FAILURE("异常：其他错误 ", null, false, false, false, false, e)
            }
        }
        return result
    }
}
