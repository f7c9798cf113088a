/*
 * Sends a goods add or edit request as a POST form and turns the result into a RepositoryResult. A
 * blank id picks the add resource, any other id picks the edit resource. Both share one builder
 * extension that sets the target, the headers and the form body. The prepared statement runs only
 * after a connectivity check. HTTP status, business fields and thrown exceptions each map to a
 * distinct FAILURE flag, and SUCCESS carries the decoded data.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.parameters
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

// Adds the goods when id is blank, otherwise edits them, and reports the outcome
// (or any failure) as a repository result.
suspend fun updateGoods(uid:String?,id:String?,state:String?,title:String?,ads:String?,price:String?,prices:String?,kg:String?,yunfei:String?,unit:String?,min_buy_num:String?,simg:String?,video:String?,banner_img:String?,info_img:String?,category_id:String?,storage:String?,is_refund:String?,groupid3:String?
): RepositoryResult<GoodsDetail> {
    // Fixed to true, so the encoded headers are added to every request this function builds.
    val isHeader = true

    // 填充新增与编辑共用的表单请求
    fun HttpRequestBuilder.goodsForm(apiService: ApiService) {
        // Reads the url that the resource call has already written onto the builder, so this
        // extension must run inside prepareRequest.
        val apiUrl = NetClient.mergeParams(url, null)
        // The parameters returned here, unsigned because isSign is false, become the form fields
        // sent in the body.
        val apiParams : Map<String, String> = NetClient.signParams(apiUrl, isSign = false)
        method = HttpMethod.Post
        host = apiService.host
        port = apiService.port
        url.protocol = apiService.protocol
        if(isHeader) headers{ NetUtil.encodeHeader().forEach{ append(it.key,it.value) } }
        setBody(FormDataContent(parameters {
            apiParams.forEach {
                append(it.key, it.value)
            }
        }))
        // A null listener means no download progress is reported for this call.
        onDownload(null)
    }

    // 使用 apiService 进行网络请求并获取响应数据
    val httpClient = NetClient.client()
    // This only prepares the request. It is executed inside the try block below, so network errors
    // go through the catch mapping.
    val httpResponse: HttpStatement =
        if(id.isNullOrBlank()){
            val apiService = ApiServiceBShop.GoodsAdd(uid,state, title, ads, price, prices, kg, yunfei, unit, min_buy_num, simg, video, banner_img, info_img, category_id, storage, is_refund, groupid3)
            httpClient.prepareRequest(apiService) { goodsForm(apiService) }
        }else{
            val apiService = ApiServiceBShop.GoodsEdit(uid,id,state, title, ads, price, prices, kg, yunfei, unit, min_buy_num, simg, video, banner_img, info_img, category_id, storage, is_refund, groupid3)
            httpClient.prepareRequest(apiService) { goodsForm(apiService) }
        }
    // Starts with no state set; each path below assigns one before returning.
    val repositoryResult = RepositoryResult<GoodsDetail>()

    try {
// 检查是否有网络连接。如果没有，返回错误信息。
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            // Offline before sending: the result is flagged as a net failure with no message or
            // code.
            repositoryResult.state = RepositoryState.FAILURE(net = true)
            return repositoryResult
        }
// 执行HTTP请求并获取响应。
        val response: HttpResponse = httpResponse.execute()

        // 检查响应状态，如果不是HTTP 200 OK，返回错误信息。
        if (response.status != HttpStatusCode.OK) {
            // Any status other than 200, such as 404 or 500, stops here, and the body is never
            // decoded.
            songLE("服务器错误: 响应码 - ${response.status} $")
            repositoryResult.state =
                RepositoryState.FAILURE("服务器错误 : ${response.status}", "${response.status.value}", service = true)
            return repositoryResult
        }
// 将响应体转换为ErrorMessage类型对象。
        val apiResponse: ErrorMessage<GoodsDetail> = response.body()
// 检查API响应是否成功，即status与errorCode为“0”，且code为“200”或“SUCCESS”。
        if (apiResponse.status == "0" && apiResponse.errorCode == "0" && (apiResponse.code == "200" || apiResponse.code == "SUCCESS")) {
            // 业务处理成功
            repositoryResult.data = apiResponse.data
            repositoryResult.state = RepositoryState.SUCCESS

        } else {
// 如果不成功，解析错误信息并返回失败状态。
            val errorCode: String?
            val errorMessage: String?
            when {
                // Checked first, so status "1" reports "1" as the code with the message, whatever
                // code or errorCode hold.
                apiResponse.status != "0" -> {
                    errorCode = apiResponse.status
                    errorMessage = apiResponse.message
                }

                // Only reached with status "0"; a "SUCCESS" code, like "200", with a non-"0"
                // errorCode falls through to the else branch.
                apiResponse.code != "200" && apiResponse.code != "SUCCESS" -> {
                    errorCode = apiResponse.code
                    errorMessage = apiResponse.message
                }

                else -> {
                    // Example: status "0", code "200", errorCode "5" and data "bad" give code "5"
                    // with message "bad". If data is blank or not a string, errorMessage is used
                    // instead.
                    errorCode = apiResponse.errorCode
                    errorMessage = if ((apiResponse.data as? String)?.isNotBlank() == true) {
                        apiResponse.data as? String
                    } else {
                        apiResponse.errorMessage
                    }
                }
            }
            songLE("API 错误: 响应信息 - $errorCode  $errorMessage$")
            // The api flag separates business rejections from the service flag for HTTP errors.
            repositoryResult.state = RepositoryState.FAILURE(errorMessage, errorCode, api = true)
        }

    } catch (e: Exception) {
        // 没有网络
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            repositoryResult.state = RepositoryState.FAILURE(net = true)
        } else {
            // This is the same type that coroutine cancellation throws in Kotlin.
            if (e is CancellationException) { // 请求取消
                songLE("异常：取消请求事件 $httpResponse")
                repositoryResult.state = RepositoryState.FAILURE(cancel = true)
                return repositoryResult
            }
            // The exception type picks the message, and the exception itself is kept on the
            // failure for callers to inspect.
            repositoryResult.state = RepositoryState.FAILURE(
                when (e) {
                    is UnknownHostException -> {
                        "异常：无法连接服务器 "
                    }

                    is kotlin.UninitializedPropertyAccessException -> {
                        "异常：访问出错 "
                    }
                    is io.ktor.client.call.NoTransformationFoundException -> {
                        "异常：类型转换异常 "
                    }
                    else -> {
                        "异常：其他错误 "
                    }
                },
                exception = e
            )
        }

    }
    // Reached after success, API failure, offline-in-catch or the mapped exceptions; every path
    // has set a state by now.
    return repositoryResult

}
