package com.galdeza.data.net.api

import android.net.Uri
import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService() {
    companion object {
        const val storage = "/open/api2/storage"

        /**
         * Built from url, so reading host also initializes url; only the fixed host replaces the
         * one from url.
         */
        val host: String by lazy {
            URLBuilder(url).apply {
                host = "api-test.example:8080"
            }.build().host
        }

        /**
         * Keeps just the scheme and host of the B2C address, dropping path, query and port; a
         * missing part becomes an empty string.
         */
        val url: String by lazy {
            URLBuilder(
                URLProtocol.createOrDefault(Uri.parse(ENV.API.getB2C()).scheme ?: ""),
                Uri.parse(ENV.API.getB2C()).host ?: ""
            ).build().toString()
        }
    }

    @Resource("/open/api2/vod_epg/getRates")
    @Serializable
    data class GetRates(val vId: String) : ApiServiceOpen()

    // appId falls back to the configured app id, or "" when no config is set
    @Resource("/open/api2/storage/getStorageInfo")
    @Serializable
    data class GetStorage(
        val appId: String = NetParamsConfig.instance().getConfig()?.appId ?: "",
        val storageType: String = "2",
        val state: String = "1",
        val contentType: String = "1",
    ) : ApiServiceOpen()

    /**
     * Uses the bare storage prefix as its path; fields are sent as query parameters.
     */
    @Resource(storage)
    @Serializable
    data class GetStorageDetail(
        val appId: String = NetParamsConfig.instance().getConfig()?.appId ?: "",
        val storageId: String? = null,
    ) : ApiServiceOpen()
}
