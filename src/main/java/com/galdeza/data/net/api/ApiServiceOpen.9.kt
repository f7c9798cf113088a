package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Root resource; the request classes below extend this type but each declares its own full path.
 */
@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService() {
    companion object {
        /**
         * Every read of host or url calls its delegate's getter, so the value is whatever that
         * delegate returns at that moment.
         */
        val host: String by hostDelegate
        val url: String by urlDelegate
    }
    /**
     * 加载评论回复
     * @param commentId 评论 id
     * @param seqId 序号
     * @param count 请求个数
     */
    @Resource("/open/api2/commentServices/commentForUgc/loadReplys")
    @Serializable
    data class LoadReplys(
        val commentId: String = "",
        val seqId: String = "",
        val count: String = "",
    ) : ApiServiceOpen()

    /**
     * 查询是否已提交产品订单，sp_id 默认取配置中的 appId
     */
    @Serializable
    @Resource("/open/api2/pom/isSubmitOrder")
    data class IsSubmitOrder(
        val sp_id: String = NetParamsConfig.instance().config?.appId?:"",
        val prdId: String,
        val sid: String,
        val plat: String = "a"
    ) : ApiServiceOpen()
}
