/*
 * Requests one page of channels and turns the outcome into a RepositoryResult, and converts
 * channel lists between the protobuf datastore form and the network bean. channels() prepares a
 * Ktor resource request whose query carries parameters merged and signed by NetClient, then checks
 * connectivity, executes the request and unpacks an ErrorMessage envelope. Success, API error,
 * non-200 status and exception each set a different RepositoryState. The two converters mirror
 * each other: net-to-db turns nulls into empty strings or false, and db-to-net parses the creation
 * time back to a Long.
 */
package com.galdeza.providence.repository

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.ChannelListInfo
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.bean.ChannelBean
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
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.UninitializedPropertyAccessException

/**
 * 公共数据请求方法 及本地数据转换
 *
 */
suspend fun channels(page: Int = 1, pageSize: Int = 20): RepositoryResult<ListData<ChannelBean>> {
    val instance = ApiServiceMetaCode.Channels(page, pageSize)
    val client = NetClient.client()
    val statement = client.prepareRequest(instance) {
        // Signs the parameters taken from the URL builder as the resource has filled it, before
        // host, port and protocol are overridden; the resulting map is appended to the query in
        // the url block below.
        val map = NetClient.signParams(NetClient.mergeParams(url, null), true)
        method = HttpMethod.Get
        host = instance.host
        port = instance.port
        url.protocol = if (instance.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP
        headers{
            if (false) {//不使用这里的签名请求头
                NetUtil.encodeHeader().forEach {
                    append(it.key, it.value)
                }
            }
        }
        url {
            //将url的query参数放到parameters中
            map.forEach { (s, any) ->
                parameters.append(s, any.ifEmpty { "" })
            }
        }
        onDownload(null)
    }
    val result = RepositoryResult<ListData<ChannelBean>>()
    try {
        // Checked before execute, so when offline no request is sent and the prepared statement is
        // never run.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
            return result
        }
        val response: HttpResponse = statement.execute()
        // Only 200 is unpacked as an envelope; any other status, such as 404 or 500, falls through
        // to the server-error result below, which uses the numeric status as the code.
        if (response.status == HttpStatusCode.OK) {
            val message = response.body<ErrorMessage<ListData<ChannelBean>>>()
            // Success needs all three fields: status "0", errorCode "0", and code "200" or
            // "SUCCESS"; status "0", errorCode "0", code "201" is an error.
            if (message.status == "0" && message.errorCode == "0"
                && (message.code == "200" || message.code == "SUCCESS")
            ) {
                result.data = message.data
                result.state = RepositoryState.SUCCESS
                return result
            }
            // Picks which field reports the error: status "3" gives code "3" with message; status
            // "0", code "200", errorCode "E7" gives code "E7"; status "0", code "500" gives code
            // "500" with message.
            val code: String?
            val msg: String?
            if (message.status != "0") {
                code = message.status
                msg = message.message
            } else if (message.code == "200" || message.code == "SUCCESS") {
                code = message.errorCode
                //优先使用 data 中的错误文本
                val data: Any? = message.data
                // A non-blank String in data wins over errorMessage; any other data, including a
                // blank string, falls back to errorMessage.
                msg = if (data != null && data is String && !data.isBlank()) data else message.errorMessage
            } else {
                code = message.code
                msg = message.message
            }
            songLE("API 错误: 响应信息 - $code  $msg\$")
            result.state = RepositoryState.FAILURE(msg, code, true)
            return result
        }
        songLE("服务器错误: 响应码 - ${response.status} \$")
        result.state = RepositoryState.FAILURE(
            "服务器错误 : ${response.status}",
            response.status.value.toString(),
            false,
            false,
            false,
            true
        )
        return result
    } catch (e: Exception) {
        // Connectivity is rechecked first, so any exception raised while offline, even a
        // cancellation, is reported as no network.
        if (!AppConfig.isCurrentlyConnected()) {
            songLE("异常：无网络")
            result.state = RepositoryState.FAILURE(null, null, false, true)
        } else if (e is CancellationException) {
            songLE("异常：取消请求事件 $statement")
            result.state = RepositoryState.FAILURE(null, null, false, false, true)
        } else {
            // Only the message text varies by exception type; the exception itself goes in as the
            // last argument.
            val msg = when (e) {
                is UnknownHostException -> "异常：无法连接服务器 "
                is UninitializedPropertyAccessException -> "异常：访问出错 "
                is NoTransformationFoundException -> "异常：类型转换异常 "
                else -> "异常：其他错误 "
            }
            result.state = RepositoryState.FAILURE(msg, null, false, false, false, false, e)
        }
    }
    // Reached only from the catch branch, since every path in the try returns.
    return result
}












/**
 * db 转换为 Net
 */
fun ChannelListDB2NetBean(channelList: List<ChannelListInfo.ChannelInfo>): List<ChannelBean> {
    // Copies field by field; createTime goes through toLongOrNull, so the empty string that
    // ChannelListNetBean2DB writes for a null time, or any non-numeric text, becomes null.
    val channels = mutableListOf<ChannelBean>()
    channelList.forEach {
        channels.add(
            ChannelBean(
                id = it.id,
                name = it.name,
                createTime = it.createTime.toLongOrNull(),
                backgroundImg = it.backgroundImg,
                backgroundColour = it.backgroundColour,
                description = it.description,
                descBackgroundImg = it.descBackgroundImg,
                upType = it.upType,
                upPath = it.upPath,
                downType = it.downType,
                downPath = it.downPath,
                downGuideImg = it.downGuideImg,
                upGuideImg = it.upGuideImg,
                status = it.status,
                sort = it.sort,
                userAuth = it.userAuth,
                auth = it.auth,
                personalIndustryList = IndustryListDBBean2NetBean(it.industriesList),
                tipsColour = it.tipsColour
            )
        )
    }
    return channels
}

/**
 * net 转换为 db
 */
fun ChannelListNetBean2DB(channelList: List<ChannelBean>?): List<ChannelListInfo.ChannelInfo> {
    val channels = mutableListOf<ChannelListInfo.ChannelInfo>()
    channelList?.forEach {
        val chan = ChannelListInfo.ChannelInfo.newBuilder()
            .setId(it.id ?: "")
            .setName(it.name ?: "")
            .setCreateTime(it.createTime?.toString() ?: "")
            .setBackgroundImg(it.backgroundImg ?: "")
            .setBackgroundColour(it.backgroundColour ?: "")
            .setTipsColour(it.tipsColour ?: "")
            .setDescription(it.description ?: "")
            .setDescBackgroundImg(it.descBackgroundImg ?: "")
            .setUpType(it.upType ?: "")
            .setUpPath(it.upPath ?: "")
            .setUpGuideImg(it.upGuideImg ?: "")
            .setDownType(it.downType ?: "")
            .setDownPath(it.downPath ?: "")
            .setDownGuideImg(it.downGuideImg ?: "")
            .setStatus(it.status ?: "")
            .setSort(it.sort ?: "")
            .addAllIndustries(IndustryListNetBean2DbBean(it.personalIndustryList))
            .setUserAuth(it.userAuth == true)
            .setAuth(it.auth == true)
            .build()
        channels.add(chan)
    }
    return channels
}
