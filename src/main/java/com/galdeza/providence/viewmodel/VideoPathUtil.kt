/*
 * Builds a signed play address for a live or on-demand stream and, when asked, resolves it to the
 * final media address by reading the redirect target. getActivityPlayUrl gathers the request
 * fields, lets NetClient.signParams produce the signed parameter map, and puts that map on the
 * live or VOD endpoint path; scheme, host and port come from ApiService.appHost when it returns
 * one. getRedirectUrl then sends a single GET without following redirects and returns the Location
 * header, through an OkHttp client that pins certificates when pins are given. An empty path, no
 * network, a response or I/O error, or a missing header all yield an empty string.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.api.ApiService
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.AppConfig

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder

import java.io.IOException
import java.util.HashMap

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

object VideoPathUtil {
    private const val URL_BASE = "https://api.streamvendor.example/"

    //直播点播地址
    private const val URL_LIVE = URL_BASE + "open/api2/live_ips/liveplayByAPP"
    private const val URL_VOD = URL_BASE + "open/api2/vod_ips/vodplayByAPP"

    suspend fun loadVodSource(
        context: Context,
        playId: String?,
        redirect: Boolean,
        channelName: String?,
        rate: String? = null,
        certificateSignatureList: Map<String, String>? = null
    ): String {
        // Fixed on-demand settings: HLS on, retry "0", no activity id or tag, and rate "2" unless
        // one is given. A null playId or channelName throws at the !!.
        return getActivityPlayUrl(
            context,
            playId!!,
            true,
            rate ?: "2",
            "0",
            "vod",
            "",
            "",
            channelName!!,
            redirect,
            certificateSignatureList
        )
    }

    @Suppress("SpellCheckingInspection")
    suspend fun getActivityPlayUrl(
        context: Context,
        id: String?,
        isHLS: Boolean,
        rate: String,
        retry: String,
        type: String,
        activityId: String,
        tag: String?,
        channelName: String?,
        redirect: Boolean,
        certificateSignatureList: Map<String, String>?
    ): String {
        val appId = AppConfig.appId
        val hls = if (isHLS) "1" else "0"
        // Only type "live" or "audioLive" selects the live endpoint and the channelId key, and any
        // type starting with "audio" sets playType "a". Example: "audioLive" gives channelId and
        // playType a, while "vod" gives vId and playType v.
        val isLive = TextUtils.equals(type, "live") || TextUtils.equals(type, "audioLive")
        val audio = type.startsWith("audio")
        val params = HashMap<String, String>()
        params["appId"] = appId
        params[if (isLive) "channelId" else "vId"] = id ?: ""
        params["activityId"] = activityId
        params["channelName"] = channelName ?: ""
        params["sid"] = UserInfoStore.id
        params["isHLS"] = hls
        params["retry"] = retry
        params["rate"] = rate
        params["tag"] = tag ?: ""
        params["playType"] = if (audio) "a" else "v"
        params["plat"] = "a"
        params["ver"] = "2.0.1.0"
        params["version"] = "2.0.1.0"
        //拼接字符串，获得视频真实播放地址
        val path = (if (isLive) URL_LIVE else URL_VOD) + "?"

        // The query is filled from the signed map returned here, not from params directly.
        val nowUri = NetClient.signParams(params, true)
        val url = URLBuilder(path)
        // app.host stands in for the play host as well, as NetClient applies it to its own requests.
        ApiService.appHost()?.let {
            url.protocol = it.protocol
            url.host = it.host
            url.port = it.port
        }
        nowUri.forEach {
            url.parameters.append(it.key, it.value.ifEmpty { "" })
        }
        val address = url.buildString()
        /**
         * 播放重定向
         */
        return if (redirect) {
            // In redirect mode the result is the resolved address, or an empty string when
            // resolving fails, rather than the signed address.
            getRedirectUrl(context, address, certificateSignatureList)
        } else {
            address
        }
    }

    /**
     * 获取视频真实播放地址
     */
    suspend fun getRedirectUrl(
        context: Context,
        path: String?,
        certificateSignatureList: Map<String, String>?
    ): String {
        // An address already ending in .mp4 is returned before any network check or request.
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        if (findEnd(path!!)) {
            return path
        }
        if (!isNetworkAvailable(context)) {
            return ""
        }
        // A new client is built for each call and closed in finally, so the pins passed in apply
        // to this request only.
        val httpClient = HttpClient(OkHttp) {
            install(Logging) {
                level = LogLevel.ALL
            }
            followRedirects = false // 默认情况下，HttpClient 会自动跟随重定向，我们需要禁用这个行为
            engine {
                preconfigured = createSecureOkHttpClient(certificateSignatureList)
            }
        }
        return try {
            // 执行 HTTP GET 请求但不跟随重定向
            val response: HttpResponse = httpClient.request {
                url(path)
                method = HttpMethod.Get
            }
            // With redirects off, a redirect arrives as the response itself and its Location is
            // the play address. A response without Location gives an empty string.
            response.headers["Location"] ?: ""
        } catch (e: ResponseException) {
            ""//接口请求异常,返回空
        } catch (e: IOException) {
            ""
        } finally {
            httpClient.close()
        }
    }

    //创建OkHttpClient时配置证书锁定
    private fun createSecureOkHttpClient(certificateSignatureList: Map<String, String>?): OkHttpClient {
        // Map keys are host patterns and values are pins, as CertificatePinner.Builder.add
        // expects. When pins are present, hostnames are also checked by the platform's default
        // verifier; a null or empty map gives a plain client.
        if (!certificateSignatureList.isNullOrEmpty()) {
            songLE("IPS 通过网络配置 https ")
            val certificatePinnerBuilder = CertificatePinner.Builder()
            certificateSignatureList.forEach {
                certificatePinnerBuilder.add(it.key, it.value ?: "")
            }
            val certificatePinner = certificatePinnerBuilder
                .build()

            return OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .hostnameVerifier(createStrictHostnameVerifier())
                .build()
        }
        songLE("IPS 未配置 https ")
        return OkHttpClient.Builder().build()
    }

    //创建HostnameVerifier
    private fun createStrictHostnameVerifier(): HostnameVerifier {
        return HostnameVerifier { hostname, session ->
            // 使用默认的验证逻辑
            val defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
            // Delegates each check to the default HttpsURLConnection verifier, looked up at
            // verification time.
            defaultVerifier.verify(hostname, session)
        }
    }

    fun findEnd(url: String?): Boolean {
        // Only a path that ends exactly in .mp4 counts as final, so "x.mp4?t=1" gives false; a
        // null url throws at the !!.
        return url!!.endsWith(".mp4")
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Only Wi-Fi or cellular transports count. No active network gives null capabilities and
        // false, and other transports such as Ethernet also give false.
        return capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
    }

}
