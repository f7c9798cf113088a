package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService() {
    /**
     * Must be qualified, since a bare host here would read this overriding property and recurse.
     */
    override val host: String get() = Companion.host
    override val isHttps: Boolean get() = true

    companion object {
        val host by lazy { "api.media-platform.example" }
        val url by lazy { "https://$host" }

        const val api2 = "/open/api2"

        const val user = "${api2}/user"
        const val getMobileAndLoginApp = "${user}/getMobileAndLoginApp" // 手机号注册直播app账号
        const val sendVerifyCode = "${user}/sendVerifyCode"
        const val sendVerifyCodeForRegistered = "${user}/sendVerifyCodeForRegistered"
        const val sendVerifyCodeForUnRegistered = "${user}/sendVerifyCodeForUnRegistered"
        const val checkVerifyCodeForRegistered = "${user}/checkVerifyCodeForRegistered" // 用户已注册发送短信验证码
        const val updateMobileById = "${user}/updateMobileById" // 修改用户绑定的手机号码
        const val bind3rd = "${user}/bind3rd" // 绑定第三方账号
        const val unBind3rd = "${user}/unBind3rd" // 解除三方账号绑定
        const val loginInMetaCode = "${user}/loginInMetaCode" // 易源免密登录
        const val loginIn3rdForMetaCode = "${user}/loginIn3rdForMetaCode" // 易源三方登录
        const val loginIn3rdAndMobileForMetaCode = "${user}/loginIn3rdAndMobileForMetaCode" // 三方登录完善手机号接口
        const val readUserById = "${user}/readUserById" // 查询指定ID用户信息
        const val updateUserFaceById = "${user}/updateUserFaceById" // 修改用户头像
        const val updateUserById = "${user}/updateUserById" // 修改用户信息
        const val logOutForMetaCode = "${user}/logOutForMetaCode" // 用户退出登录接口

        const val token = "${api2}/token"
        const val timestamp = "${api2}/timestamp"

        //点播
        const val vod_epg = "${api2}/vod_epg"
        const val getRates = "${vod_epg}/getRates"
        const val getUploadAuthForApp = "${vod_epg}/getUploadAuthForApp"

        const val commentForUgc = "${api2}/commentServices/commentForUgc"
        /**
         * Spelled out in full rather than built from commentForUgc, but gives the same prefix.
         */
        const val insertComment = "${api2}/commentServices/commentForUgc/insertComment" // 插入评论
        const val deleteComment = "${api2}/commentServices/commentForUgc/deleteComment" // 删除评论
        const val loadUgcComments = "${api2}/commentServices/commentForUgc/loadUgcComments" // 根据评论ID集合加载评论数据
        const val insertReply = "${api2}/commentServices/commentForUgc/insertReply" // 插入回复
        const val deleteReply = "${api2}/commentServices/commentForUgc/deleteReply" //删除回复
        const val loadReplys = "${api2}/commentServices/commentForUgc/loadReplys" //加载回复评论【分页】

        const val commentInsert = "${api2}/commentServices/services/commentForChat/insert"
        const val commentDelete = "${api2}/commentServices/services/commentForChat/delete"
        const val commentLoad = "${api2}/commentServices/services/commentForChat/loadComment"

        const val insert = "${api2}/support/supportBySpIdForRank/insert" // 排行榜，渠道普通点赞，参数是spId
        const val praiseShare = "${api2}/support/supportBySpId/insert" // 分享赞，参数是ugc稿件id

        const val support = "${api2}/support"
        /**
         * Same path as praiseShare.
         */
        const val supportBySpId = "${api2}/support/supportBySpId/insert"

        const val pom = "${api2}/pom" // 权限验证

        const val isSubmitOrder = "${pom}/isSubmitOrder" //  用户是否可以免费看视频
        const val orderVideoByPoint = "${pom}/orderVideoByPoint" // 单个消耗积分购买点播

        const val storage = "${api2}/storage"
        const val getStorageInfo = "${storage}/getStorageInfo"

        /**
         * A literal not built from api2, so a change to api2 does not move it.
         */
        const val prepay = "open/api2/unifypay/prepay" // 微信支付预下单
    }

    /**
     * Inherits this class's host and https, so the request goes to url +
     * "/open/api2/user/bind3rd". Fields not in the path are sent as query parameters.
     */
    @Resource(bind3rd)
    @Serializable
    data class Bind3rd(val thirdPartyPlat: Int, val thirdPartyId: String, val token: String) : ApiServiceOpen()
}
