/*
 * Describes the open API's endpoints as Ktor type-safe resources: each nested class gets its path
 * from its @Resource annotation, and constructor properties not named in that path become query
 * parameters when a URL is built from the object. The base class overrides ApiService's host and
 * scheme, so every subclass points at the same HTTPS server. Path strings sit in the companion as
 * compile-time constants built by templating on api2. Only bind3rd, storage, insert, support and
 * token are referenced from annotations; the other classes spell their paths literally. Many
 * defaults read appId or channelId from NetParamsConfig at construction, so config must be set
 * before requests are built or those fields become empty strings.
 */
package com.galdeza.data.net.api

import com.galdeza.data.net.config.NetParamsConfig
import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/")
@Serializable
open class ApiServiceOpen : ApiService() {
    /**
     * Reads the lazily built companion value, so every request object, whatever its subclass,
     * reports the same host. As a getter with no backing field it is not serialized, so it never
     * appears among the request parameters.
     */
    override val host: String get() = Companion.host
    /**
     * Fixed to true to match the https scheme in url; like host it has no backing field and so is
     * not encoded as a parameter.
     */
    override val isHttps: Boolean get() = true

    companion object {
        /**
         * Computed on first access and cached afterwards; url reads it, so the first read of url
         * also initializes host.
         */
        val host by lazy { "api.media-platform.example" }
        val url by lazy { "https://$host" }

        /**
         * Root prefix for the templated paths below; for example user expands to "/open/api2/user"
         * and sendVerifyCode to "/open/api2/user/sendVerifyCode".
         */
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

        /**
         * Referenced by the internal Token resource's annotation, so renaming or changing it moves
         * that request.
         */
        const val token = "${api2}/token"
        /**
         * Same string as the literal path on Timestamp; the two are not linked, so editing one
         * leaves the other unchanged.
         */
        const val timestamp = "${api2}/timestamp"

        //点播
        const val vod_epg = "${api2}/vod_epg"
        /**
         * Expands to "/open/api2/vod_epg/getRates", which GetRates writes out literally instead of
         * referencing this constant.
         */
        const val getRates = "${vod_epg}/getRates"
        const val getUploadAuthForApp = "${vod_epg}/getUploadAuthForApp"

        /**
         * Shared prefix of the six comment paths that follow, though each repeats the full string
         * instead of templating on it.
         */
        const val commentForUgc = "${api2}/commentServices/commentForUgc"
        const val insertComment = "${api2}/commentServices/commentForUgc/insertComment" // 插入评论
        const val deleteComment = "${api2}/commentServices/commentForUgc/deleteComment" // 删除评论
        const val loadUgcComments = "${api2}/commentServices/commentForUgc/loadUgcComments" // 根据评论ID集合加载评论数据
        const val insertReply = "${api2}/commentServices/commentForUgc/insertReply" // 插入回复
        const val deleteReply = "${api2}/commentServices/commentForUgc/deleteReply" //删除回复
        const val loadReplys = "${api2}/commentServices/commentForUgc/loadReplys" //加载回复评论【分页】

        /**
         * Chat comment paths sit under commentServices/services, unlike the UGC ones above;
         * CommentInsert, CommentDelete and CommentLoad repeat these strings literally.
         */
        const val commentInsert = "${api2}/commentServices/services/commentForChat/insert"
        const val commentDelete = "${api2}/commentServices/services/commentForChat/delete"
        const val commentLoad = "${api2}/commentServices/services/commentForChat/loadComment"

        /**
         * Backs the Insert resource and targets supportBySpIdForRank, which is a different path
         * from praiseShare below.
         */
        const val insert = "${api2}/support/supportBySpIdForRank/insert" // 排行榜，渠道普通点赞，参数是spId
        /**
         * Expands to the same string as supportBySpId, "/open/api2/support/supportBySpId/insert";
         * PraiseShare and SupportBySpId both post to it with different parameter sets.
         */
        const val praiseShare = "${api2}/support/supportBySpId/insert" // 分享赞，参数是ugc稿件id

        /**
         * Because support is a compile-time constant, PraiseShare can build its annotation path as
         * "$support/supportBySpId/insert".
         */
        const val support = "${api2}/support"
        const val supportBySpId = "${api2}/support/supportBySpId/insert"

        const val pom = "${api2}/pom" // 权限验证

        const val isSubmitOrder = "${pom}/isSubmitOrder" //  用户是否可以免费看视频
        const val orderVideoByPoint = "${pom}/orderVideoByPoint" // 单个消耗积分购买点播

        /**
         * Serves both as the prefix of getStorageInfo and, on its own, as the path of
         * GetStorageDetail.
         */
        const val storage = "${api2}/storage"
        const val getStorageInfo = "${storage}/getStorageInfo"

        const val prepay = "open/api2/unifypay/prepay" // 微信支付预下单
    }

    /**
     * Takes its path from the bind3rd constant. All three fields are required, with the platform
     * passed as an Int and the id and token as strings.
     */
    @Resource(bind3rd)
    @Serializable
    data class Bind3rd(val thirdPartyPlat: Int, val thirdPartyId: String, val token: String) : ApiServiceOpen()

    /**
     * Both fields are required, and unlike UpdateMobileById no token or countryCode is sent.
     */
    @Serializable
    @Resource("/open/api2/user/checkVerifyCodeForRegistered")
    data class CheckVerifyCodeForRegistered(
        val mobile: String,
        val verificationCode: String,
    ) : ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/commentServices/services/commentForChat/delete")
    data class CommentDelete(
        val id: String,
        val commentId: String,
    ) : ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/commentServices/services/commentForChat/insert")
    data class CommentInsert(
        val id: String,
        val fromSid: String,
        val toSid: String,
        val comment: String,
        val type: String
    ):ApiServiceOpen()

    /**
     * count defaults to the Int 20, so CommentLoad(id, commentId) requests 20 unless the caller
     * passes another value.
     */
    @Serializable
    @Resource("/open/api2/commentServices/services/commentForChat/loadComment")
    data class CommentLoad(
        val id: String,
        val commentId: String,
        val count:Int=20
    ):ApiServiceOpen()

    /**
     * 根据token获取手机号
     * @param accessToken 一键登录
     */
    @Serializable
    @Resource("/open/api2/user/getMobileAndLoginApp")
    data class GetMobileAndLogin(val accessToken: String) : ApiServiceOpen()

    /**
     * 删除评论
     * @param topicId 主体id
     * @param commentId 评论id
     */
    @Serializable
    @Resource("/open/api2/commentServices/commentForUgc/deleteComment")
    data class DeleteComment(val topicId: String = "", val commentId: String = "") : ApiServiceOpen()

    /**
     * 删除回复
     * @param replyId 回复id
     * @param commentId 评论id
     */
    @Serializable
    @Resource("/open/api2/commentServices/commentForUgc/deleteReply")
    data class DeleteReply(val commentId: String = "", val replyId: String = "") : ApiServiceOpen()

    /**
     * vId is the only parameter, so GetRates("v1") builds "/open/api2/vod_epg/getRates?vId=v1".
     */
    @Resource("/open/api2/vod_epg/getRates")
    @Serializable
    data class GetRates(val vId: String) : ApiServiceOpen()

    // appId falls back to the configured app id, or "" when no config is set
    @Resource("/open/api2/storage/getStorageInfo")
    @Serializable
    data class GetStorage(
        val appId: String = NetParamsConfig.instance().config?.appId ?: "",
        val storageType: String = "2",
        val state: String = "1",
        val contentType: String = "1",
    ) : ApiServiceOpen()

    /**
     * Maps to the bare storage prefix. storageId is nullable and defaults to null, so a detail
     * request can be built with appId alone.
     */
    @Resource(storage)
    @Serializable
    data class GetStorageDetail(
        val appId: String = NetParamsConfig.instance().config?.appId ?: "",
        val storageId: String? = null,
    ) : ApiServiceOpen()

    /**
     * storageName has no default and must always be passed.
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
        val storageName: String,//空间名称
    ) : ApiServiceOpen()

    /**
     * Only contentId, contentTitle, sid, contentSid and support must be given. The isRank and
     * isUgc flags are Strings, not Booleans, defaulting to "false" and "true", and plat defaults
     * to "a".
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

    /**
     * Every field has a default, so InsertComment() is valid with an empty topicId and comment;
     * isAuthor is the only Boolean among the comment requests.
     */
    @Resource("/open/api2/commentServices/commentForUgc/insertComment")
    @Serializable
    data class InsertComment(
        val topicId: String = "",
        val comment: String = "",
        val isAuthor: Boolean = false
    ): ApiServiceOpen()

/**
 * 提交回复
 */
    @Resource("/open/api2/commentServices/commentForUgc/insertReply")
    @Serializable
    data class InsertReply(
        val commentId: String = "",
        val fromSid: String = "",
        val toSid: String = "",
        val comment: String,
        val level: String
    ): ApiServiceOpen()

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
    /**
     * topicId, seqId and count are all Strings defaulting to "", unlike CommentLoad, whose count
     * is an Int with default 20.
     */
    @Serializable
    @Resource("/open/api2/commentServices/commentForUgc/loadUgcComments")
    data class LoadUgcComments(
        val topicId: String = "", val seqId: String = "", val count: String = ""
    ) : ApiServiceOpen()
    /**
     * Both sid and token are required; neither has a default.
     */
    @Serializable
    @Resource("/open/api2/user/logOutForMetaCode")
    data class LogOutForMetaCode(
        val sid:String,
        val token:String
    ) : ApiServiceOpen()

    /**
     * 第三方登录（手机号）
     */
    @Serializable
    @Resource("/open/api2/user/loginIn3rdAndMobileForMetaCode")
    data class LoginIn3rdAndMobileForMetaCode(
        val mobile:String,
        val countryCode:String,//手机号国际码
        val verificationCode:String,//验证码
        val thirdPartyPlat:Int,
        val thirdPartyId:String,
        val frmId:String,
        val nickName:String,
        val gender:String,
        val faceUrl:String,
        val location:String
    ):ApiServiceOpen()

    /**
     * Sends only the third-party identity and frmId, while LoginIn3rdAndMobileForMetaCode adds
     * mobile, verification and profile fields to the same flow.
     */
    @Serializable
    @Resource("/open/api2/user/loginIn3rdForMetaCode")
    data class LoginIn3rdForMetaCode(val thirdPartyPlat: Int, val thirdPartyId: String, val frmId: String) :
        ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/user/loginInMetaCode")
    data class LoginInMetaCode(val userName: String, val countryCode: String, val verificationCode: String) :
        ApiServiceOpen()

    /**
     * sp_id falls back to the configured appId and frmId to the configured channelId, each
     * becoming "" when config is null. prdId, sid and srvOrderId must always be supplied.
     */
    @Resource("/open/api2/pom/orderVideoByPoint")
    @Serializable
    data class OrderVideoByPoint(
        val sp_id: String = NetParamsConfig.instance().config?.appId ?: "",
        val prdId: String,
        val sid: String, //用户的身份id
        val frmId: String = NetParamsConfig.instance().config?.channelId ?: "",
        val srvOrderId: String,
        val plat: String = "a"
    ) : ApiServiceOpen()
    /**
     * Resolves to the same path as praiseShare. With support defaulting to "1" and plat to "a",
     * PraiseShare(id = "v", sid = "s") sends id=v, sid=s, support=1, plat=a plus the configured
     * appId.
     */
    @Serializable
    @Resource("$support/supportBySpId/insert")
    data class PraiseShare(val appId: String = NetParamsConfig.instance().config?.appId?:"",
                      val id:String,
                      val sid:String,
                      val support: String = "1",
                      val plat: String = "a"
    ) : ApiServiceOpen()

    /**
     * All fields except appId default to "", and total_fee is a String, so the caller must format
     * any amount before building the request.
     */
    @Resource("open/api2/unifypay/prepay")
    @Serializable
    data class Prepay(
        val appId: String = NetParamsConfig.instance().config?.appId ?: "",
        val user_id: String = "",
        val frmId: String = "",
        val out_trade_no: String = "",
        val body: String = "",
        val total_fee: String = "",
        val notify_url: String = "",
        val type: String = ""
    ) : ApiServiceOpen()

    /**
     * Both srcUid and token are required, so a lookup always carries the caller's token alongside
     * the id being read.
     */
    @Resource("/open/api2/user/readUserById")
    @Serializable
    data class ReadUserById(val srcUid: String, val token: String) : ApiServiceOpen(){
        // The empty companion holds no members; it only gives this type a receiver for companion
        // extension functions.
        companion object {}
    }

    @Resource("/open/api2/user/sendVerifyCode")
    @Serializable
    data class SendVerifyCode(val mobile: String, val countryCode: String) : ApiServiceOpen(){
        /**
         * Empty companion for the same reason as in ReadUserById.
         */
        companion object {}
    }

    /**
     * 验证码注册
     */
    @Resource("/open/api2/user/sendVerifyCodeForRegistered")
    @Serializable
    data class SendVerifyCodeForRegistered(val mobile: String) : ApiServiceOpen(){
        companion object {}
    }

    /**
     * Both fields default to "" and no appId or sid is sent, unlike PraiseShare, which targets the
     * same path.
     */
    @Serializable
    @Resource("/open/api2/support/supportBySpId/insert")
    data class SupportBySpId(val id: String = "", val support: String = "") : ApiServiceOpen()

    /**
     * Has no properties, so the built URL is just the path. Because it is not a data class,
     * instances compare by identity rather than by value.
     */
    @Serializable
    @Resource("/open/api2/timestamp")
    class Timestamp : ApiServiceOpen()

    /**
     * Requires countryCode, unlike SendVerifyCodeForRegistered, which takes mobile only.
     */
    @Serializable
    @Resource("/open/api2/user/sendVerifyCodeForUnRegistered")
    data class SendVerifyCodeForUnRegistered(val mobile: String, val countryCode: String) : ApiServiceOpen()
    /**
     * 访问token.
     */
    @Serializable
    @Resource(token)
    internal data class Token(
        val appId: String = NetParamsConfig.instance().config?.appId ?: "",
        val secret: String = NetParamsConfig.instance().config?.appSecret ?: ""
    ) : ApiServiceOpen()

    /**
     * 第三方登录，解绑方法.
     * @param thirdPartyPlat 绑定的第三方平台。
     * @param thirdPartyId 绑定的第三方用户id。
     * @param token 用户token。
     */
    @Resource("/open/api2/user/unBind3rd")
    @Serializable
    data class Unbind3rd(
        val thirdPartyPlat: Int,
        val thirdPartyId: String,
        val token: String
    ) : ApiServiceOpen()

    /**
     * 根据用户id修改手机号
     *
     * @param mobile 手机号
     * @param countryCode 国家代码
     * @param verificationCode 验证码
     * @param token 用户令牌
     */
    @Serializable
    @Resource("/open/api2/user/updateMobileById")
    data class UpdateMobileById(
        val mobile: String,
        val countryCode: String,
        val verificationCode: String,
        val token: String,
    ) : ApiServiceOpen()

    /**
     * 根据用户id更新用户信息
     *
     * @param type 更新类型
     * @param value 更新值
     * @param token 用户令牌
     */
    @Serializable
    @Resource("/open/api2/user/updateUserById")
    data class UpdateUserById(
        val type: String,
        val value: String,
        val token: String,
    ) : ApiServiceOpen()

    @Serializable
    @Resource("/open/api2/user/updateUserFaceById")
    data class UpdateUserFaceById(
        val token: String,
        val access_token: String
    ) : ApiServiceOpen()
}
