/*
 * Sends two user-profile requests (a signed GET that reads user data for a session id and a JSON
 * POST that saves it) and turns each outcome into a RepositoryResult whose state is SUCCESS or a
 * FAILURE marked as net, api, service, cancel or exception. Both functions build an
 * HttpRequestBuilder from an ApiServiceMetaCode resource through the client's Resources plugin,
 * wrap it in an HttpStatement, check connectivity, then execute. A 200 response is decoded as an
 * ErrorMessage envelope, and success needs status "0", errorCode "0" and code "200" or "SUCCESS".
 * Every other envelope, any non-200 HTTP status and any thrown exception set a FAILURE on the same
 * bean.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.UserMsgBean
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.providence.AppConfig
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.resources.href
import io.ktor.util.InternalAPI
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException
import kotlinx.serialization.json.JsonElement

/**
 * 获取用户信息
 */
suspend fun getUserMsg(sid:String):RepositoryResult<UserMsgBean>{
    val apiService = ApiServiceMetaCode.GetUserMsg(sid) //获取 Api

    val client = NetClient.client()
    val resources = client.plugin(Resources)
    val request = HttpRequestBuilder()
    // href fills request.url's path and query from the resource object in the plugin's format. It
    // must run before mergeParams reads request.url.
    href(resources.resourcesFormat, apiService, request.url)
    //合并并签名后的请求参数
    val params = NetClient.signParams(NetClient.mergeParams(request.url, null), false)
    request.method = HttpMethod.Get
    request.host = apiService.host
    request.port = apiService.port
    // Host, port and scheme come from the api object. Here only isHttps chooses between HTTPS and
    // HTTP.
    request.url.protocol = if (apiService.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
    //不附加公共请求头
    val needsHeader = false
    // With needsHeader false this block appends nothing, so none of the pairs from
    // NetUtil.encodeHeader are sent with this request.
    request.headers {
        if (needsHeader) {
            for ((key, value) in NetUtil.encodeHeader()) {
                append(key, value)
            }
        }
    }
    request.url {
        for ((key, value) in params) {
            parameters.append(key, value.ifEmpty { "" })
        }
    }
    request.onDownload(null)

    //请求事件
    val httpStatement = HttpStatement(request, client)
    val bean = RepositoryResult<UserMsgBean>()

    return try {
        // Runs before execute, so an offline device gets FAILURE(net = true) without a network
        // call. The return leaves the function directly and the catch is not involved.
        if (AppConfig.isCurrentlyConnected().not()) {
            //网络不可用
            "异常：无网络".songLE()
            val failure = RepositoryState.FAILURE(net = true)
            bean.state = failure
            return bean
        }
        val response = httpStatement.execute()

        //根据业务请求 code 判断错误类型
        if (response.status == HttpStatusCode.OK) {
            //请求成功
            val errorMessage =
                response.body<ErrorMessage<UserMsgBean>>()
            // Example: status "0", errorCode "0", code "200" or "SUCCESS" copies data into the
            // bean and returns SUCCESS. Status "0", errorCode "0", code "404" falls through and
            // fails with code "404".
            if (errorMessage.status == "0" && errorMessage.errorCode == "0"){
                if (errorMessage.code == "200"){
                    bean.data = errorMessage.data
                    bean.state = RepositoryState.SUCCESS
                    return bean
                }else if (errorMessage.code =="SUCCESS"){
                    bean.data = errorMessage.data
                    bean.state = RepositoryState.SUCCESS
                    return bean
                }
            }
            // This message is only used for the failures below that do not take the code
            // "200"/"SUCCESS" branch.
            val message_ :String?  = errorMessage.message
            val code:String?
            //根据业务代码 判断错误类型
            if (errorMessage.status != "0"){
                code = errorMessage.status
            }else {
                // Here status is "0" and code marks success, so the failure can only come from a
                // non-zero errorCode. Example: errorCode "E12" gives code "E12".
                if (errorMessage.code == "200" || errorMessage.code == "SUCCESS"){
                    code = errorMessage.errorCode
                    val anyData = errorMessage.data
                    // A non-blank String in data is preferred as the message. A blank string, null
                    // or any non-String data falls back to errorMessage.errorMessage.
                    val msg:String? = if (anyData != null && anyData is String){
                        if (anyData.isNotBlank()){
                            anyData
                        }else{
                            errorMessage.errorMessage
                        }
                    }else {
                        errorMessage.errorMessage
                    }
                    val  message = msg
                    //  data 存在错误信息
                    "API 错误: 响应信息 - $code  $message$".songLE()
                    val failure = RepositoryState.FAILURE(message, code = code, api = true)
                    bean.state = failure
                    return bean
                }else{
                    code = errorMessage.code
                }
            }
            "API 错误: 响应信息 - $code  $message_$".songLE()
            // Outside the code "200" or "SUCCESS" branch, the message always comes from
            // errorMessage.message, not from data.
            val failure = RepositoryState.FAILURE(message_, code = code, api = true)
            bean.state = failure
            bean
        }else{
            // Any HTTP status other than 200 skips body decoding. The failure carries the numeric
            // status, for example code "500", with service = true.
            response.run {
                //服务器错误
                "服务器错误: 响应码 - $status $".songLE()
                val failure = RepositoryState.FAILURE("服务器错误 : $status", code = "${status.value}", service = true)
                bean.state = failure
            }
            bean
        }
    } catch (e: Exception) {
        // Connectivity is checked first, so any exception thrown while offline, a cancellation
        // included, is reported as net rather than cancel.
        if (AppConfig.isCurrentlyConnected().not()){
            "异常：无网络".songLE()
            val failure = RepositoryState.FAILURE(net = true)
            bean.state = failure
        } else if (e is CancellationException) {
            //取消请求事件
            "异常：取消请求事件 $httpStatement".songLE()
            val failure = RepositoryState.FAILURE(cancel = true)
            bean.state = failure
        } else {
            // Only the message text depends on the exception type. Every exception in this branch,
            // including ones not listed, ends as a FAILURE holding the exception itself.
            val message_ = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            val failure = RepositoryState.FAILURE(message_, exception = e)
            bean.state = failure
        }
        bean
    }
}
/**
 * 修改用户信息
 */
@OptIn(InternalAPI::class)
suspend fun saveUserMsg(jsonElement: JsonElement):RepositoryResult<Unit>{
    // SaveUserMsg takes no arguments. The user data travels only in the JSON body.
    val apiService = ApiServiceMetaCode.SaveUserMsg() //获取 Api

    val client = NetClient.client()
    val resources = client.plugin(Resources)
    val request = HttpRequestBuilder()
    href(resources.resourcesFormat, apiService, request.url)
    request.method = HttpMethod.Post
    request.host = apiService.host
    request.port = apiService.port
    // The scheme is taken directly from apiService.protocol. No query parameters are merged or
    // signed for this POST.
    request.url.protocol = apiService.protocol
    request.contentType(ContentType.Application.Json)
    // The JsonElement is serialized to a string and assigned as the raw body, with the JSON
    // content type set just above. Direct assignment to body is what the InternalAPI opt-in on
    // this function covers.
    request.body = jsonElement.toString()

    //请求事件
    val httpStatement = HttpStatement(request, client)
    val bean = RepositoryResult<Unit>()

    return try {
        // Same pre-flight connectivity check as getUserMsg: offline returns FAILURE(net = true)
        // before any request is made.
        if (AppConfig.isCurrentlyConnected().not()) {
            //网络不可用
            "异常：无网络".songLE()
            val failure = RepositoryState.FAILURE(net = true)
            bean.state = failure
            return bean
        }
        val response = httpStatement.execute()

        //根据业务请求 code 判断错误类型
        if (response.status == HttpStatusCode.OK) {
            //请求成功
            val errorMessage =
                response.body<ErrorMessage<Unit>>()

            // Same envelope rules as getUserMsg. Because the payload type is Unit, a success
            // carries no useful data, only the SUCCESS state.
            if (errorMessage.status == "0" && errorMessage.errorCode == "0"){
                if (errorMessage.code == "200"){
                    bean.data = errorMessage.data
                    bean.state = RepositoryState.SUCCESS
                    return bean
                }else if (errorMessage.code =="SUCCESS"){
                    bean.data = errorMessage.data
                    bean.state = RepositoryState.SUCCESS
                    return bean
                }
            }
            val message_ :String?  = errorMessage.message
            val code:String?
            //根据业务代码 判断错误类型
            if (errorMessage.status != "0"){
                code = errorMessage.status
            }else {
                if (errorMessage.code == "200" || errorMessage.code == "SUCCESS"){
                    code = errorMessage.errorCode
                    val anyData = errorMessage.data
                    val msg:String? = if (anyData != null && anyData is String){
                        if (anyData.isNotBlank()){
                            anyData
                        }else{
                            errorMessage.errorMessage
                        }
                    }else {
                        errorMessage.errorMessage
                    }
                    val  message = msg
                    //  data 存在错误信息
                    "API 错误: 响应信息 - $code  $message$".songLE()
                    val failure = RepositoryState.FAILURE(message, code = code, api = true)
                    bean.state = failure
                    return bean
                }else{
                    code = errorMessage.code
                }
            }
            "API 错误: 响应信息 - $code  $message_$".songLE()
            val failure = RepositoryState.FAILURE(message_, code = code, api = true)
            bean.state = failure
            bean
        }else{
            // Non-200 responses are not decoded. The failure records the status text and its
            // numeric value with service = true.
            response.run {
                //服务器错误
                "服务器错误: 响应码 - $status $".songLE()
                val failure = RepositoryState.FAILURE("服务器错误 : $status", code = "${status.value}", service = true)
                bean.state = failure
            }
            bean
        }
    } catch (e: Exception) {
        // Same ordering as getUserMsg: the no-network check comes before the cancellation check,
        // so being offline masks the exception type.
        if (AppConfig.isCurrentlyConnected().not()){
            "异常：无网络".songLE()
            val failure = RepositoryState.FAILURE(net = true)
            bean.state = failure
        } else if (e is CancellationException) {
            //取消请求事件
            "异常：取消请求事件 $httpStatement".songLE()
            val failure = RepositoryState.FAILURE(cancel = true)
            bean.state = failure
        } else {
            // Maps known exception types to fixed texts. Unknown types get the generic text, and
            // the exception is kept on the failure either way.
            val message_ = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            val failure = RepositoryState.FAILURE(message_, exception = e)
            bean.state = failure
        }
        bean
    }
}
