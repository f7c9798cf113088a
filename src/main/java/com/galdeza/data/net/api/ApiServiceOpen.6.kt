package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen : ApiService() {
    companion object {
        /**
         * Read once on first use; if config is still null then, the empty string stays cached.
         */
        val host by lazy { NetParamsConfig.instance().config?.openHost() ?: "" }
        val url by lazy { NetParamsConfig.instance().config?.openUrl() ?: "" }
    }


    /**
     * bucket has no default and must always be passed.
     */
    @Serializable
    @Resource("/open/api2/vod_epg/getUploadAuthForApp")
    data class GetUploadAuth(
        val appId: String = NetParamsConfig.instance().config?.appId ?: "",
        val verb: String = "POST",
        val md5: String = "",
        val type: String = "",
        val res: String = "",
        val headers: String = "",
        val date: String = "",
        val storageType: String = "2",//存储类型
        val bucket: String,//空间名称
    ) : ApiServiceOpen()


}
