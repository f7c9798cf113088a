/*
 * Declares the content-service endpoints as Ktor type-safe resources: pages, channel and block
 * lists, search, albums, playback and its records, favourites, shop live streams and orders. Each
 * nested data class is one request whose path comes from a companion constant and whose
 * constructor properties become query parameters. All request classes inherit the host and HTTPS
 * overrides, so every call goes to the one lazily computed CMS host. Some classes give defaults,
 * such as pageSize "20", so callers may leave them out.
 */
package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * 内容管理（CMS）接口：页面、频道、内容列表、专辑、播放、播放记录、收藏、搜索、店铺直播、订单
 */
@Serializable
@Resource("/")
open class ApiServiceCMS : ApiService() {
    /**
     * Resolved through the companion on each access, so every CMS request shares one host value.
     * Without a backing field, it is not serialized into the query.
     */
    override val host: String
        get() = Companion.host
    override val isHttps: Boolean
        get() = true

    /** 页面区块 */
    @Serializable
    @Resource(getPage)
    data class GetPage(val pageId: String) : ApiServiceCMS()

    /** 频道内容列表 */
    @Serializable
    @Resource(getList)
    data class GetList(
        val channelId: String,
        val userId: String,
        val modelId: String? = null,
        val ts: String,
        val page: String,
        val pageSize: String
    ) : ApiServiceCMS()

    /** 区块内容列表 */
    @Serializable
    @Resource(getBlockContents)
    data class GetBlockContents(
        val blockId: String,
        val userId: String,
        val sid: String,
        val ugcTagId: String = "",
        val type: String = "",
        val page: String,
        val pageSize: String = "20"
    ) : ApiServiceCMS()

    /** 首页热点新闻 */
    @Serializable
    @Resource(getHotList)
    data class GetHotList(val type: String) : ApiServiceCMS()

    /** 其他频道列表 */
    @Serializable
    @Resource(otherChannelList)
    data class OtherChannelList(val userId: String, val siteStyleId: String) : ApiServiceCMS()

    /** 内容搜索 */
    @Serializable
    @Resource(search)
    data class Search(
        val model: String,
        val keyword: String,
        val siteId: String,
        val page: String,
        val pageSize: String
    ) : ApiServiceCMS()

    /** 专辑搜索 */
    @Serializable
    @Resource(albumSearch)
    data class AlbumSearch(
        val modelId: String?,
        val keyword: String?,
        val siteId: String?,
        val page: String?,
        val pageSize: String?
    ) : ApiServiceCMS()

    /** 播放 */
    @Serializable
    @Resource(play)
    data class Play(
        val contentId: String,
        val sid: String,
        val channelName: String = "",
        val model: String,
        val appId: String,
        val type: String,
        val app_channel_id: String = ""
    ) : ApiServiceCMS()

    /** 结束播放，上报进度 */
    @Serializable
    @Resource(end)
    data class End(
        val contentId: String?,
        val schedule: String?,
        val channelName: String?,
        val sid: String?,
        val model: String?
    ) : ApiServiceCMS()

    /** 播放记录 */
    @Serializable
    @Resource(getRecords)
    data class GetRecords(
        val sid: String,
        val channelName: String,
        val page: String,
        val pageSize: String
    ) : ApiServiceCMS()

    /** 删除播放记录 */
    @Serializable
    @Resource(deleteRecords)
    data class DeleteRecords(val sid: String, val channelName: String) : ApiServiceCMS()

    /** 收藏 / 取消收藏 */
    @Serializable
    @Resource(collection)
    data class Collection(
        val type: Int = 1,
        val model: String?,
        val contentId: String?,
        val albumId: String?,
        val source: String?,
        val sid: String?
    ) : ApiServiceCMS()

    /** 收藏列表 */
    @Serializable
    @Resource(getCollectionList)
    data class GetCollectionList(
        val sid: String,
        val source: String,
        val page: String,
        val pageSize: String
    ) : ApiServiceCMS()

    /** 专辑列表 */
    @Serializable
    @Resource(albumList)
    data class AlbumList(
        val sid: String?,
        val aid: String?,
        val page: String?,
        val pageSize: String?
    ) : ApiServiceCMS()

    /** 专辑视频列表 */
    @Serializable
    @Resource(albumVideoList)
    data class AlbumVideoList(
        val sid: String,
        val aid: String,
        val page: String,
        val pageSize: String
    ) : ApiServiceCMS()

    /** 专辑信息 */
    @Serializable
    @Resource(getAlbumMsg)
    data class GetAlbumMsg(val sid: String, val aid: String) : ApiServiceCMS()

    /** 我的专辑 */
    @Serializable
    @Resource(myAlbum)
    data class MyAlbum(val sid: String, val page: String, val pageSize: String = "20") : ApiServiceCMS()

    /** 专辑收藏 */
    @Serializable
    @Resource(albumCollect)
    data class AlbumCollect(val aid: String, val sid: String, val type: String) : ApiServiceCMS()

    /** 我的课程 */
    @Serializable
    @Resource(yjzgMyCurriculum)
    data class YjzgMyCurriculum(val sid: String, val page: String, val pageSize: String = "20") : ApiServiceCMS()

    /** 直播举报 */
    @Serializable
    @Resource(reportSave)
    data class ReportSave(
        val userName: String,
        val state: String,
        val tvName: String,
        val broadcastDate: String,
        val periodId: String,
        val reason: String,
        val siteStyleId: String
    ) : ApiServiceCMS()

    /** 创建店铺直播活动 */
    @Serializable
    @Resource(createShopActivity)
    data class CreateShopActivity(
        val sid: String?,
        val shopId: String?,
        val activityId: String?,
        val activityName: String?,
        val beginTime: String?,
        val endTime: String?,
        val duration: String?,
        val tag: String?,
        val goodsIds: String?,
        val isShow: String?,
        val spId: String?,
        val isTest: String?,
        val videoShowType: String?,
        val coverImgUrl: String?,
        val shopImId: String?
    ) : ApiServiceCMS()

    /** 取消店铺直播 */
    @Serializable
    @Resource(cancelShopLive)
    data class CancelShopLive(val activityId: String, val userId: String) : ApiServiceCMS()

    /** 店铺直播列表 */
    @Serializable
    @Resource(shopLives)
    data class ShopLives(
        val shopId: String?,
        val type: String?,
        val page: String? = "1",
        val pageSize: String? = "20"
    ) : ApiServiceCMS()

    /** 保存订单 */
    @Serializable
    @Resource(saveOrder)
    data class SaveOrder(
        val prdId: String,
        val outTradeNo: String,
        val prdType: String,
        val userId: String,
        val payType: String,
        val attach: String
    ) : ApiServiceCMS()

    /** 订单信息 */
    @Serializable
    @Resource(orderInfo)
    data class CmsOrderInfo(val orderId: String, val userId: String?) : ApiServiceCMS()

    /** 兑换码兑换 */
    @Serializable
    @Resource(exchange)
    data class Exchange(val prdId: String, val userId: String, val promCode: String) : ApiServiceCMS()

    companion object {
        // This is the shared prefix of every path below. Nested classes extend ApiServiceCMS
        // instead of holding it, so the outer @Resource("/") adds nothing and this prefix is the
        // whole base.
        const val cms = "/cms"

        const val getPage = "$cms/getPage"
        // GetList requires ts as a string alongside page, while modelId defaults to null.
        const val getList = "$cms/getList"
        // GetBlockContents defaults ugcTagId and type to empty strings and pageSize to "20", so a
        // caller can pass only blockId, userId, sid and page.
        const val getBlockContents = "$cms/getBlockContents"
        const val getHotList = "$cms/getHotList"
        const val otherChannelList = "$cms/otherChannelList"
        // Search takes non-null fields, whereas AlbumSearch allows every field to be null.
        const val search = "$cms/search"
        const val albumSearch = "$cms/albumSearch"
        // Play defaults channelName and app_channel_id to empty strings. End, on the next path,
        // has only nullable fields and carries the progress in schedule.
        const val play = "$cms/play"
        const val end = "$cms/end"
        const val getRecords = "$cms/getRecords"
        const val deleteRecords = "$cms/deleteRecords"
        // Collection serves both adding and removing a favourite; its type is an Int defaulting to
        // 1, and source also filters GetCollectionList.
        const val collection = "$cms/collection"
        const val getCollectionList = "$cms/getCollectionList"
        const val albumList = "$cms/albumList"
        const val albumVideoList = "$cms/albumVideoList"
        const val getAlbumMsg = "$cms/getAlbumMsg"
        const val myAlbum = "$cms/myAlbum"
        // AlbumCollect passes type as a String, unlike the Int type in Collection.
        const val albumCollect = "$cms/albumCollect"
        const val yjzgMyCurriculum = "$cms/yjzgMyCurriculum"
        const val reportSave = "$cms/reportSave"
        // CreateShopActivity sends every field as a nullable string, including goodsIds as one
        // string; CancelShopLive needs both activityId and userId.
        const val createShopActivity = "$cms/createShopActivity"
        const val cancelShopLive = "$cms/cancelShopLive"
        const val shopLives = "$cms/shopLives"
        const val saveOrder = "$cms/saveOrder"
        // The path segment is cmsOrderInfo, not the constant's name, so renaming the constant or
        // the class CmsOrderInfo leaves the request path unchanged.
        const val orderInfo = "$cms/cmsOrderInfo"
        const val exchange = "$cms/exchange"

        /**
         * Computed once on first access, then shared by host and url.
         */
        val host: String by lazy { ecoParams("cms.example", "cms.example") }
        // Reading url forces host's one-time lazy computation, and the scheme is always https.
        val url: String by lazy { "https://$host" }
    }
}
