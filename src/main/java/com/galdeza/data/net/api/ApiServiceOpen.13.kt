package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService() {
    companion object {
        val host by hostDelegate
        val url by urlDelegate
    }

    /**
     * sp_id and frmId are read from NetParamsConfig each time an instance is built, and are empty
     * strings when no config is loaded.
     */
    @Resource("/open/api2/pom/orderVideoByPoint")
    @Serializable
    data class OrderVideoByPoint(
        val sp_id: String = NetParamsConfig.instance().getConfig()?.appId ?: "",
        val prdId: String,
        val sid: String, //用户的身份id
        val frmId: String = NetParamsConfig.instance().getConfig()?.channelId ?: "",
        val srvOrderId: String,
        val plat: String = "a"
    ) : ApiServiceOpen()
}
