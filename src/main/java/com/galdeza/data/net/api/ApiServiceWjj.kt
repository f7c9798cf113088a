/*
 * Defines typed Ktor resource classes for the Daren gateway endpoints: check for updates, user
 * messages, favourites, points and check-in, transaction records, live state and account
 * cancellation. Each nested data class pairs an endpoint path constant from the companion with the
 * request fields, and Ktor's resource format sends those fields as query parameters. All of them
 * inherit from ApiServiceWjj, so they share its HTTPS flag and its lazily resolved host. The
 * companion builds every path from a few prefix constants.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Root resource at "/". The nested data classes cannot override host or isHttps, so every request
 * built from them uses HTTPS and the host from the companion.
 */
@Serializable
@Resource("/")
open class ApiServiceWjj : ApiService() {

    /**
     * Each constructor property that is not named in the path becomes a query parameter. For
     * example, deviceType "a" and type "b" produce
     * /Daren/common/getNewestVersion.action?deviceType=a&type=b.
     */
    @Serializable
    @Resource(getNewestVersion)
    data class GetNewestVersion(val deviceType: String, val type: String) : ApiServiceWjj()

    @Serializable
    @Resource(getCommonMsg)
    data class GetCommonMsg(val deviceType: String, val type: String, val sid: String) : ApiServiceWjj()

    /**
     * All thirteen fields are required, non-null strings, so callers must pass "" for fields that
     * do not apply, as the inline notes say for collectionId and contentId.
     */
    @Serializable
    @Resource(collection)
    data class Collection(
        val sid: String,//用户唯一标识
        val type: String,//0为取消收藏 1为收藏
        val collectionId: String,//凭据id(未收藏传"",取消收藏传对应的collectionId)
        val contentId: String,//资讯id(看库视库传")
        val videoId: String,//直播id、回访id、短直播视频id
        val isHorizontalScreen: String,//是否是横屏：0或者1
        val videoImg: String,//视频封面图片
        val text: String,//文案内容(直播间的文字)
        val collectionType: String,//1资讯 2直播 3回访 4短直播视频 5转播图文 （除了资讯回传1，其余回传接口返回的typeId）
        val model: String,//收藏类型
        val aProductId: String,//来源客户端productId
        val productId: String,//显示的客户端的productId
        val siteId: String,//来源客户端siteId来源
    ) : ApiServiceWjj()

    @Serializable
    @Resource(getTasks)
    data class GetTasks(val sid: String) : ApiServiceWjj()

    @Serializable
    @Resource(getTransactionRecord)
    data class GetTransactionRecord(
        val targetId: String,
        val type: String,
        val pageNo: String,
        val startTime: String,
        val endTime: String,
        val pageSize: String,
    ) : ApiServiceWjj()

    /**
     * pageNo is an Int here and in MyIntegralRecord but a String in GetTransactionRecord; either
     * way it is sent as text in the query.
     */
    @Serializable
    @Resource(integralRecordNew)
    data class IntegralRecordNew(
        val sid: String,
        val type: String,
        val pageNo: Int,
        val currentMonth: String,
    ) : ApiServiceWjj()

    @Serializable
    @Resource(checkIn)
    data class CheckIn(val sid: String) : ApiServiceWjj()

    @Serializable
    @Resource(myIntegralRecord)
    data class MyIntegralRecord(
        val sid: String,
        val type: String,
        val pageNo: Int,
        val startTime: String,//时间戳
        val endTime: String,
    ) : ApiServiceWjj()

    /**
     * Both parameters default to "", so this request can be built with no arguments.
     */
    @Serializable
    @Resource(checkLiveState)
    data class CheckLiveState(val appId: String? = "", val liveId: String? = "") : ApiServiceWjj()

    @Serializable
    @Resource(cancellationAccount)
    data class CancellationAccount(val loginSid: String) : ApiServiceWjj()

    @Serializable
    @Resource(deleteCollection)
    data class DeleteCollection(val sid: String, val collectionId: String) : ApiServiceWjj()

    /**
     * Reads the companion's lazy host, so it is computed once on first access and then shared by
     * all resource instances.
     */
    override val host: String
        get() = Companion.host
    override val isHttps: Boolean
        get() = true

    companion object {
        /**
         * Every path is a compile-time string built from these prefixes. For example, integral
         * expands to "/Daren/integral" and checkIn to "/Daren/integral/checkIn.action".
         */
        const val daren = "/Daren"
        const val common = "$daren/common"
        const val transaction = "$daren/transaction"
        const val live = "$daren/live"
        const val pay = "$daren/pay"
        const val integral = "$daren/integral"
        const val stock = "$daren/stock"    //采集库

        const val getNewestVersion = "$common/getNewestVersion.action" //检测升级

        const val getCommonMsg = "$common/getCommonMsg.action" //判断用户是否登录

        const val newNotifyPay = "$pay/newNotifyPay.action"//余额支付回调

        const val getTransactionRecord = "$transaction/getTransactionRecord.action"//获取资金明细

        const val checkLiveState = "$live/checkLiveState.action" // 直播是否可播放

        const val notifyAliPay = "$pay/notifyAliPay.action" //支付宝支付

        const val notifyWeChatPay = "$pay/notifyWeChatPay.action" //钱包开通微信支付

        const val notifyJSFYPay = "$pay/jsfyPayCallback.action" //支付宝代收回调

        const val getTasks = "$integral/getTasks.action" //获取日常任务

        const val checkIn = "$integral/checkIn.action" //签到

        const val integralRecordNew = "$integral/integralRecordNew.action" //获取积分记录及任务

        const val myIntegralRecord = "$integral/myIntegralRecord.action" //获取积分记录

        const val cancellationAccount = "$common/cancellationAccount.action" //注销账号

        const val collection = "${stock}/collection.action"    //添加/取消收藏

        const val deleteCollection = "${stock}/deleteCollection.action"   //删除收藏

        /**
         * The ecoParams result is cached by lazy after the first read, so later changes to its
         * inputs are not seen.
         */
        private val host by lazy {
            ecoParams("gateway.example", "gateway.example")
        }

        /**
         * Uses the same cached host with a fixed https scheme, which matches isHttps being true.
         */
        val url by lazy {
            "https://${host}"
        }
    }
}
