/*
 * Fetches a shop's classification list through a shared helper that runs an ApiService request
 * over Ktor and turns every outcome into a RepositoryResult. getShopGroup only supplies the
 * ApiServiceBShop request. getListData checks connectivity, executes the statement, decodes the
 * ErrorMessage envelope, and sets data and state. Failures are told apart by cause: offline, HTTP
 * status, envelope fields, cancellation or another exception, each flagged differently on
 * RepositoryState.FAILURE.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.api.ApiServiceBShop
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.ShopClassify
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpStatusCode
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * 获取好店，分类，list的接口
 *
 * @return RepositoryResult<ListData<ShopClassify>> 返回的数据
 */
suspend fun getShopGroup(shopId: String): RepositoryResult<ListData<ShopClassify>> {
    return getListData {
        ApiServiceBShop.GetShopGroup(shopId)
    }
}

/**
 * 通用接口调用函数，可以简化代码的重复提交
 *
 * @param apiBlock ApiService的调用块，用于发起网络请求
 * @return RepositoryResult 返回的数据
 */
private suspend inline fun <reified T : Any, reified A : ApiService> getListData(crossinline apiBlock: () -> A): RepositoryResult<T> {
    val baseApi = apiBlock()
    // HttpStatement 声明在 try 之外，catch 块中也可以引用
    val statement: HttpStatement = NetClient.httpStatementWithContextParm(baseApi)
    val result = RepositoryResult<T>()
    try {
        // When offline the request is never executed, and the result carries no data.
        if (!AppConfig.isCurrentlyConnected()) {  // 检查网络连接状态
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        val response: HttpResponse = statement.execute()

        if (response.status == HttpStatusCode.OK) {
            // Because T is reified, the full ErrorMessage<T> type reaches Ktor's decoder; a
            // decoding failure throws into the catch below.
            val apiResponse = response.call.body<ErrorMessage<T>>()
            //第一层的 status 和 errorCode 是自定义逻辑， 0 是成功标志，不为0 为查询错误
            //第二层是 code，200 或 SUCCESS 为成功
            if (apiResponse.status == "0" && apiResponse.errorCode == "0" && (apiResponse.code == "200" || apiResponse.code == "SUCCESS")) {
                result.data = apiResponse.data
                result.state = RepositoryState.SUCCESS
            } else {
                val status: String?
                val message: String?
                if (apiResponse.status != "0") {
                    status = apiResponse.status
                    message = apiResponse.message

                } else if (apiResponse.code == "200" || apiResponse.code == "SUCCESS") {
                    // code 是 200 或 SUCCESS，但 errorCode 不为 0
                    status = apiResponse.errorCode
                    val data: Any? = apiResponse.data
                    // 先检查 data 是否非空且是 String 类型
                    val dataAsString = if (data != null && data is String) {
                        if (data.isNotBlank()) data else apiResponse.errorMessage
                    } else {
                        apiResponse.errorMessage
                    }
                    message = dataAsString

                } else {
                    // 如果status为0，且code不是200或SUCCESS
                    status = apiResponse.code
                    message = apiResponse.message
                }
                val errMsg = "API 错误: 响应信息 - $status  $message$"
                songLE(errMsg)
                result.state = RepositoryState.FAILURE(message, code = status, api = true)
            }
        } else {
            val errMsg = "服务器错误: 响应码 - ${response.status} $"
            songLE(errMsg)
            // Any status other than 200, including other 2xx codes, counts as a server error; code
            // holds the number, such as "404".
            result.state = RepositoryState.FAILURE(
                "服务器错误 : ${response.status}",
                code = response.status.value.toString(),
                service = true
            )
        }

    } catch (e: Exception) {
        // Connectivity is checked again, so while offline any exception, cancellation included, is
        // reported as a network failure.
        if (!AppConfig.isCurrentlyConnected()) {  // 检查网络连接状态
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(net = true)
            return result
        }
        when (e) {
            is CancellationException -> {
                songLE("异常：取消请求事件 $statement")
                result.state = RepositoryState.FAILURE(cancel = true)
            }
            else -> {
                val errMsg = when (e) {
                    is UninitializedPropertyAccessException -> "异常：访问出错 "
                    is UnknownHostException -> "异常：无法连接服务器 "
                    is NoTransformationFoundException -> "异常：类型转换异常 "
                    else -> "异常：其他错误 "
                }
                result.state = RepositoryState.FAILURE(errMsg, exception = e)
            }
        }
    }
    // Every path that reaches here has set state; data is set only on success.
    return result
}
