package com.galdeza.data.net.client

import com.galdeza.data.net.api.ApiService
import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.resources.Resources
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.plugins.timeout
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import java.io.File

class NetClient {


    companion object {
        @Volatile
        private var instance: HttpClient? = null

        inline suspend fun <reified T : ApiService> T.get(
            //请求参数
            params: Map<String, String>? = null,
            //签名
            openSign: Boolean = false,
            //店铺签名
            shopSign: Boolean = false,
            //下载进度回调
            noinline downListener: (suspend ((bytesSentTotal: Long, contentLength: Long) -> Unit))? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                // The resource object has already filled this.url, so its query parameters are
                // merged here and signed together with the explicit params.
                val totalParams = mergeParams(this.url, params)
                val finalParams = signParams(totalParams, openSign)

                this.method = HttpMethod.Get
                this.host = this@get.host
                this.port = this@get.port
                // GET and multipart requests pick the scheme from isHttps, while the form and JSON
                // posts copy protocol directly.
                this.url.protocol = if (this@get.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

                this.headers {
                    append("referer", "http://${this@get.host}")
                    // A fresh random cna cookie is generated for every request, so no value is
                    // reused between calls.
                    append("Cookie", "cna=${NetUtil.randomString()}")
                    // The shop token header is only sent when shopSign is set; it is independent
                    // of openSign.
                    if (shopSign) {
                        append("YIT-USER-TOKEN", NetUtil.token())
                    }
                }

                this.url {
                    finalParams.forEach { (key, value) ->
                        this.parameters.append(key, value)
                    }
                }

                this.onDownload(downListener)
            }
        }

        inline suspend fun <reified T : ApiService> T.wjjGet(
            //请求参数
            params: Map<String, String>? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                val totalParams = mergeParams(this.url, params)
                // wjj endpoints are signed by NetUtil.wjjSign instead of signParams, and send no
                // referer, cookie or token headers.
                val finalParams = NetUtil.wjjSign(totalParams)

                this.method = HttpMethod.Get
                this.host = this@wjjGet.host
                this.port = this@wjjGet.port
                this.url.protocol = if (this@wjjGet.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

                this.url {
                    finalParams.forEach { (key, value) ->
                        this.parameters.append(key, value)
                    }
                }
            }
        }

        inline suspend fun <reified T : ApiService> T.wjjBGet(
            //请求参数
            params: Map<String, String>? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                val totalParams = mergeParams(this.url, params)
                // Same as wjjGet but signed by wjjBSign.
                val finalParams = NetUtil.wjjBSign(totalParams)

                this.method = HttpMethod.Get
                this.host = this@wjjBGet.host
                this.port = this@wjjBGet.port
                this.url.protocol = if (this@wjjBGet.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

                this.url {
                    finalParams.forEach { (key, value) ->
                        this.parameters.append(key, value)
                    }
                }
            }
        }

        inline suspend fun <reified T : ApiService> T.post(
            //请求参数
            params: Map<String, String>? = null,
            //签名
            openSign: Boolean = false,
            //店铺签名
            shopSign: Boolean = false,
            //下载进度回调
            noinline downListener: (suspend ((bytesSentTotal: Long, contentLength: Long) -> Unit))? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                val totalParams = mergeParams(this.url, params)
                val finalParams = signParams(totalParams, openSign)

                this.method = HttpMethod.Post
                this.host = this@post.host
                this.port = this@post.port
                this.url.protocol = this@post.protocol

                this.headers {
                    append("referer", "http://${this@post.host}")
                    append("Cookie", "cna=${NetUtil.randomString()}")
                    if (shopSign) {
                        append("YIT-USER-TOKEN", NetUtil.token())
                    }
                }

                // Signed params travel as a url-encoded form body, not in the query string.
                this.setBody(FormDataContent(Parameters.build {
                    finalParams.forEach { (key, value) ->
                        this.append(key, value)
                    }
                }))

                this.onDownload(downListener)
            }

        }


        inline suspend fun <reified T : ApiService> T.wjjPost(
            //请求参数
            params: Map<String, String>? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                val totalParams = mergeParams(this.url, params)
                val finalParams = NetUtil.wjjSign(totalParams)

                this.method = HttpMethod.Post
                this.host = this@wjjPost.host
                this.port = this@wjjPost.port
                this.url.protocol = this@wjjPost.protocol

                this.setBody(FormDataContent(Parameters.build {
                    finalParams.forEach { (key, value) ->
                        this.append(key, value)
                    }
                }))
            }
        }

        inline suspend fun <reified T : ApiService> T.wjjBPost(
            //请求参数
            params: Map<String, String>? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                val totalParams = mergeParams(this.url, params)
                val finalParams = NetUtil.wjjBSign(totalParams)

                this.method = HttpMethod.Post
                this.host = this@wjjBPost.host
                this.port = this@wjjBPost.port
                this.url.protocol = this@wjjBPost.protocol

                this.setBody(FormDataContent(Parameters.build {
                    finalParams.forEach { (key, value) ->
                        this.append(key, value)
                    }
                }))
            }
        }

        inline suspend fun <reified T : ApiService> T.postJson(
            jsonElement: JsonElement
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                this.method = HttpMethod.Post
                this.host = this@postJson.host
                this.port = this@postJson.port
                this.url.protocol = this@postJson.protocol
                this.contentType(ContentType.Application.Json)
                // The element is serialized to text here, so the body is written without going
                // through ContentNegotiation.
                this.setBody(jsonElement.toString())
            }
        }

        inline suspend fun <reified T : ApiService> T.post(
            //请求参数
            params: Map<String, String>? = null,
            //文件参数
            files: Map<String, File>? = null,
            //签名
            openSign: Boolean = false,
            //店铺签名
            shopSign: Boolean = false,
            //上传进度回调
            noinline upListener: (suspend ((bytesSentTotal: Long, contentLength: Long) -> Unit))? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest(this) {
                val totalParams = mergeParams(this.url, params)
                val finalParams = signParams(totalParams, openSign)

                this.method = HttpMethod.Post
                this.host = this@post.host
                this.port = this@post.port
                this.url.protocol = if (this@post.isHttps) URLProtocol.HTTPS else URLProtocol.HTTP

                this.headers {
                    append("referer", "http://${this@post.host}")
                    append("Cookie", "cna=${NetUtil.randomString()}")
                    if (shopSign) {
                        append("YIT-USER-TOKEN", NetUtil.token())
                    }
                }

                this.setBody(MultiPartFormDataContent(formData {
                    finalParams.forEach { (key, value) ->
                        this.append(key, value)
                    }
                    // Each file is read fully into memory before sending; a missing or unreadable
                    // file throws while the request is being built.
                    files?.forEach { (key, file) ->
                        this.append(key, file.readBytes(), Headers.build {
                            // Only the file name is set in Content-Disposition, so each part is
                            // named by its form key.
                            append(HttpHeaders.ContentDisposition, "filename=\"${file.name}\"")
                        })
                    }
                }))

                // Upload progress reports bytes sent against the total length of the multipart
                // body.
                this.onUpload(upListener)
            }

        }

        inline suspend fun String.get(
            params: Map<String, String>? = null,
            openSign: Boolean = false,
            shopSign: Boolean = false,
            timeout: Long? = null,
            noinline downListener: (suspend ((bytesSentTotal: Long, contentLength: Long) -> Unit))? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest {
                url(this@get)

                // Must run after url(...) so the query string of the passed address is already
                // parsed into this.url; run earlier and those parameters would be lost from the
                // signature.
                val totalParams = mergeParams(this.url, params)
                val finalParams = signParams(totalParams, openSign)

                this.method = HttpMethod.Get
                this.headers {
                    this.append("Cookie", "cna=${NetUtil.randomString()}")
                    if (shopSign) {
                        this.append("YIT-USER-TOKEN", NetUtil.token())
                    }
                }

                this.url {
                    finalParams.forEach { (key, value) ->
                        this.parameters.append(key, value.isEmpty().result("", value))
                    }
                }

                // A null timeout leaves the request on the client's HttpTimeout settings; the
                // per-request override only takes effect because HttpTimeout is installed in
                // defClient.
                if (timeout != null) {
                    this.timeout {
                        requestTimeoutMillis = timeout
                    }
                }

                this.onDownload(downListener)
            }
        }

        inline suspend fun String.post(
            params: Map<String, String>? = null,
            openSign: Boolean = false,
            shopSign: Boolean = false,
            noinline downListener: (suspend ((bytesSentTotal: Long, contentLength: Long) -> Unit))? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest {
                url(this@post)

                val totalParams = mergeParams(this.url, params)
                val finalParams = signParams(totalParams, openSign)

                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                this.headers {
                    this.append("Cookie", "cna=${NetUtil.randomString()}")
                    if (shopSign) {
                        this.append("YIT-USER-TOKEN", NetUtil.token())
                    }
                }

                this.setBody(FormDataContent(Parameters.build {
                    finalParams.forEach { (key, value) ->
                        this.append(key, value.isEmpty().result("", value))
                    }
                }))

                this.onDownload(downListener)
            }
        }

        inline suspend fun String.wjjPost(
            params: Map<String, String>? = null,
            noinline downListener: (suspend ((bytesSentTotal: Long, contentLength: Long) -> Unit))? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest {
                url(this@wjjPost)

                val totalParams = mergeParams(this.url, params)
                val finalParams = NetUtil.wjjSign(totalParams)

                method = HttpMethod.Post
                contentType(ContentType.Application.FormUrlEncoded)
                this.setBody(FormDataContent(Parameters.build {
                    finalParams.forEach { (key, value) ->
                        this.append(key, value.isEmpty().result("", value))
                    }
                }))

                this.onDownload(downListener)
            }
        }


        inline suspend fun String.postJson(
            params: Map<String, String>? = null
        ): HttpStatement {
            val client = this@Companion.client()

            return client.prepareRequest {
                url(this@postJson)

                val totalParams = mergeParams(this.url, params)

                // This path always signs, with no openSign switch, and the signed map becomes a
                // flat JSON object of strings.
                val finalParams = NetUtil.sign(totalParams)

                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
                this.setBody(Json.encodeToString(finalParams))
            }
        }

        /** GET statement for [api]; its params are signed when [openSign]. */
        suspend inline fun <reified T : ApiService> httpStatement(api: T, openSign: Boolean = false): HttpStatement =
            api.get(openSign = openSign, downListener = null)

        /** GET statement for [api], unsigned. */
        suspend inline fun <reified T : ApiService> httpStatementWithContextParm(api: T): HttpStatement =
            api.get(downListener = null)

        /** GET statement for the Wjj resource [api], signed by wjjSign; [R] is the data the caller reads. */
        @Suppress("UNUSED_TYPE_PARAMETER")
        suspend inline fun <reified T : ApiService, reified R> requestBuildV2(api: T): HttpStatement = api.wjjGet()

        /**
         * Inline ternary helper: true yields a, false yields b. Both arguments are evaluated
         * before the choice.
         */
        inline fun <T : Any> Boolean.result(a: T, b: T): T =
            if (this) a else b


        /**
         * Collapses query parameters already on the URL into one map, then clears them so the
         * caller can re-append the signed set without duplicates. Only the first value of a
         * repeated name survives, and a name with no value maps to "". Caller params win on key
         * clashes: URL "a=1&b=2" plus params {b=3} gives {a=1, b=3}.
         */
        fun mergeParams(url: URLBuilder, params: Map<String, String>?): Map<String, String> {
            val map = mutableMapOf<String, String>()
            url.parameters.names().forEach {
                map[it] = url.parameters[it] ?: ""
            }
            url.parameters.clear()

            if (null != params) {
                map.putAll(params)
            }

            return map
        }

        /**
         * With isSign false the map passes through unchanged, so no signature fields are added.
         */
        fun signParams(map: Map<String, String>, isSign: Boolean = true): Map<String, String> {
            return if (isSign) NetUtil.sign(map) else map
        }


        fun client(): HttpClient {
            return instance ?: synchronized(this) {
                instance ?: defClient().also { instance = it }
            }
        }

        private fun defClient(): HttpClient {
            val client = HttpClient {

                this.engine {
                }

                this.install(Logging) {
                    logger= Logger.SIMPLE
                    // Full request and response logging is turned on only when the config reports
                    // debug; a missing config counts as not debug.
                    level = (NetParamsConfig.instance().config?.isDebug == true).result(
                        LogLevel.ALL,
                        LogLevel.NONE
                    )
                }

                this.install(ContentNegotiation) {
                    json(
                        Json {
                            prettyPrint = true
                            isLenient = true
                            ignoreUnknownKeys = true
                        }
                    )
                }

                this.install(plugin = HttpTimeout)

                // Both handlers are empty, so non-2xx responses reach the caller as ordinary
                // responses.
                this.HttpResponseValidator {
                    this.handleResponseExceptionWithRequest { _, _ ->
                    }
                    this.validateResponse {
                    }
                }

                this.defaultRequest {
                    this.url {
                    }
                }

                this.install(Resources)
            }

            // The interceptor forwards each request unchanged and is the single place where every
            // send passes through.
            client.plugin(HttpSend).intercept { request ->
                ApiService.appHost()?.let {
                    request.url.protocol = it.protocol
                    request.url.host = it.host
                    request.url.port = it.port
                }
                execute(request)
            }
            return client
        }
    }
}
