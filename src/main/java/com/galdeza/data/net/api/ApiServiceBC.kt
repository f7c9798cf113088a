/*
 * Declares Ktor type-safe request resources for one plain-HTTP host; each nested data class maps a
 * path under the shared prefix, and its fields, which never appear in the path, go out as query
 * parameters.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceBC: ApiService() {
    override val host: String
        get() = Companion.host

    /**
     * Always false, which matches the http scheme that url is built with.
     */
    override val isHttps: Boolean
        get() = false

    companion object {
        const val bokong = "/bokong"

        /**
         * Computed once on first access, then shared by every instance through the host override.
         */
        val host: String by lazy {
            ecoParams("bc.galdeza.com", "bc.galdeza.com")
        }

        val url: String by lazy {
            "http://$host"
        }

        const val startLiveActivity = "$bokong/start/activity"
        const val stopLiveActivity = "$bokong/stop/activity"
        const val storeSpInfo = "$bokong/store/spInfo"
    }

    @Serializable
    @Resource(startLiveActivity)
    data class StartLiveActivity(
        val appId: String, val activityId: String,
        val spId: String, val sp_id: String,
        val sid: String, val sourceType: String,
        val ip: String, val plantType: String) : ApiServiceBC()

    @Serializable
    @Resource(stopLiveActivity)
    data class StopLiveActivity(
        val appId: String, val activityId: String,
        val spId: String, val sp_id: String,
        val ip: String, val plantType: String) : ApiServiceBC()

    @Serializable
    @Resource(storeSpInfo)
    data class StoreSpInfo(
        val storeId: String) : ApiServiceBC()
}
