package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {

    companion object {
        /**
         * Read once on first access, so later config changes are not seen.
         */
        val host: String by lazy { NetParamsConfig.instance().getBaseUrl() }
        val url: String by lazy { NetParamsConfig.instance().getUrl() }

        const val support = "/open/api2/support"
        const val insert = "$support/supportBySpIdForRank/insert"
    }

    /**
     * Each Insert reads appId from config when built, falling back to an empty string when the
     * config is null.
     */
    @Resource(insert)
    @Serializable
    data class Insert(
        val appId: String = NetParamsConfig.instance().config?.appId?:"",
        val plat: String = "a",
        val contentId: String,
        val contentTitle: String,
        val sid: String,
        val contentSid: String,
        val support: String,
        val contentTag: String = "",
        val isRank: String = "false",
        val isUgc: String = "true"
    ) : ApiServiceOpen()
}
