package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen:ApiService()
{
    companion object {
        /**
         * Read once on first access, so later config changes are ignored; a missing config gives
         * an empty host.
         */
        val host: String by lazy { NetParamsConfig.instance().config?.openUrl ?: "" }
        val url: String by lazy { host }
        const val support = "/open/api2/support"
    }
    /**
     * appId is read from config per instance, empty when config is missing.
     */
    @Serializable
    @Resource("$support/supportBySpId/insert")
    data class PraiseShare(val appId: String = NetParamsConfig.instance().config?.appId?:"",
                      val id:String,
                      val sid:String,
                      val support: String = "1",
                      val plat: String = "a"
    ) : ApiServiceOpen()
}
