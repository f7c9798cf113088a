package com.galdeza.data.net.api

import com.galdeza.data.net.client.NetClient.Companion.result
import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.io.File

/**
 * [protocol] 不可自定义 只能用该类中的值
 */
@Serializable
@Resource("/")
abstract class ApiService {

    /**
     * Empty host and port 0 are defaults; subclasses override what they need.
     */
    open val host: String
        get() = ""

    /** 请求url协议 [isHttps] */
    val protocol: URLProtocol
        get() = isHttps.result(URLProtocol.HTTPS, URLProtocol.HTTP)

    /** 请求url端口号 */
    open val port: Int
        get() = 0

    /** http or https */
    open val isHttps: Boolean
        get() = false

    companion object {
        /**
         * The Java system property app.host (e.g. http://127.0.0.1:18080), when set, takes the
         * place of every host, port and scheme the app asks for; NetClient applies it to each
         * request it sends.
         */
        fun appHost(): Url? = System.getProperty("app.host")?.takeIf { it.isNotEmpty() }?.let { Url(it) }

        /** 调试环境返回 [debug]，否则返回 [release] */
        internal fun ecoParams(debug: String, release: String): String {
            // With no config loaded yet, the release value is used.
            val config = NetParamsConfig.instance().config
            return if (config != null && config.isDebug) debug else release
        }
    }

    /**
     * 发布直播评论；图片不在参数里，由调用方作为表单文件 image 上传
     */
    @Serializable
    @Resource("${ApiServiceBC.bokong}/release/comment")
    data class ReleaseComment(
        val userid: String,
        val liveid: String,
        val title: String,
        @Transient val image: File? = null
    ) : ApiServiceBC()
}
