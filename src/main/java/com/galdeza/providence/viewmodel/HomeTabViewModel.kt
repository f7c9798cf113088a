/*
 * Drives the home tab: it holds the current channel (a site entry whose pageStyleList lists its
 * pages), loads each page's blocks, and turns them into typed display rows stored per page id.
 * getAppChannelList launches a loader, and on success setChannelInfo filters the pages and
 * rebuilds the per-page state arrays that getPageData indexes by pageIndex. getPageData fetches
 * page blocks, an optional seller category and ext info one after another, then writes the banner,
 * mini-program and signature values to MMKV before calling setBlocks. changeBlockToShowList reads
 * "share_app_banner" back from MMKV, so that write must come first. A pageIndex must match the
 * current, filtered page list.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.data.net.bean.BaseShowData
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ExtInfoData
import com.galdeza.data.net.bean.HomeGiftInfo
import com.galdeza.data.net.bean.HotListItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.PlayVodRecordData
import com.galdeza.data.net.bean.ServiceMiniProgram
import com.galdeza.data.net.bean.ShareAppBanner
import com.galdeza.data.net.bean.ShopGoodsGroup
import com.galdeza.data.net.bean.ShopGoodsGroupInfo
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.MainAct
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getPage
import com.galdeza.providence.screen.shareAppBannerState
import com.tencent.mmkv.MMKV
import io.ktor.client.call.body
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class HomeTabViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Defaults to "3310" when the saved state has no value; the default success callback of
     * getAppChannelList picks the channel entry whose id equals this value.
     */
    val siteStyleId = savedStateHandle.getStateFlow("siteStyleId", "3310")
    val appChannelInfoMMKVKey = "AppChannelInfo"
    /**
     * Fallback JSON for an AppChannelInfo, used when MMKV holds nothing under
     * appChannelInfoMMKVKey; it must decode as AppChannelInfo because channelInfo's initial value
     * is decoded from it.
     */
    val defaultAppChannelInfoString = "{\"id\":\"3310\",\"name\":\"影视中国\",\"showName\":\"影视中国\",\"type\":1,\"typeName\":\"站点\",\"pageType\":\"1\",\"navigation\":\"0\",\"siteId\":\"113\",\"parentId\":\"0\",\"enable\":1,\"pageStyleList\":[{\"id\":\"3333\",\"name\":\"影视剧\",\"showName\":\"影视剧\",\"type\":2,\"typeName\":\"页面\",\"thirdUrl\":\"http://h5.portal.example/cnMainTemplate.html?channelName=3333&pageId=10344\",\"pageType\":\"1\",\"siteId\":\"113\",\"pageId\":\"10344\",\"module\":\"\",\"defaultPage\":\"0\",\"parentId\":\"3310\",\"enable\":1},{\"id\":\"3337\",\"name\":\"电商页面\",\"showName\":\"电商页面\",\"type\":2,\"typeName\":\"页面\",\"thirdUrl\":\"http://h5.portal.example/cnMainTemplate.html?channelName=3337&pageId=10348\",\"pageType\":\"1\",\"siteId\":\"113\",\"pageId\":\"10348\",\"module\":\"\",\"defaultPage\":\"0\",\"parentId\":\"3310\",\"enable\":1}]}"
    val localAppChannelInfo = MMKV.defaultMMKV()
        .decodeString(appChannelInfoMMKVKey, defaultAppChannelInfoString) ?: defaultAppChannelInfoString

    //标识是否获取过频道信息
    var loadChannelInfo = MutableStateFlow(false)

    /**
     * Starts from the MMKV copy, or the fallback, until setChannelInfo writes the "channelInfo"
     * key. It must stay declared above the two state arrays, which read channelInfo.value while
     * the object is being built.
     */
    var channelInfo = savedStateHandle.getStateFlow(
        "channelInfo",
        Json.decodeFromString<AppChannelInfo>(localAppChannelInfo)
    )

    /**
     * Example: pages 10344 and 10348 with under-age mode on leave one page, so both arrays are
     * rebuilt with size 1. The new arrays hold fresh IDLE flows, so earlier page states are
     * dropped and old indices may no longer fit.
     */
    fun setChannelInfo(data: AppChannelInfo) {
        loadChannelInfo.value = true
        val list = mutableListOf<AppChannelInfo>()
        // A null pageStyleList leaves list empty, so the copy carries an empty list rather than
        // null.
        data.pageStyleList?.forEach {
            if (AppInfoStore.appInfo.enableUnderAgeMode) {
                if (it.pageId != "10348") {
                    list.add(it)
                }
            } else {
                list.add(it)
            }
        }
        val localData = data.copy(pageStyleList = list)
        // The arrays are rebuilt before channelInfo is saved, so collectors of channelInfo see
        // arrays sized to the new page list.
        appChannelPageState =
            Array(localData.pageStyleList?.size ?: 0) { MviStateFlow(viewModelScope, UiState.IDLE) }
        appChannelPageSingleState =
            Array(localData.pageStyleList?.size ?: 0) { MviSingleStateFlow(viewModelScope) }
        savedStateHandle["channelInfo"] = localData
    }

    /**
     * Seeded from the localHotList JSON; getHotList_2 later replaces the whole value.
     */
    var hotList = MutableStateFlow(
        ListData<HotListItem>(
            list = Json.decodeFromString<List<HotListItem>>(
                localHotList
            )
        )
    )

    fun getHotList_2() {
        getYszgHotList(viewModelScope) { list ->
            hotList.value = ListData(list = list)
        }
    }

    /**
     * One state per page, in pageStyleList order; getPageData reaches them by pageIndex.
     */
    var appChannelPageState: Array<MviStateFlow<UiState>> =
        Array(channelInfo.value.pageStyleList?.size ?: 0) { MviStateFlow(viewModelScope, UiState.IDLE) }
    var appChannelPageSingleState: Array<MviSingleStateFlow<ApiRequestState>> =
        Array(channelInfo.value.pageStyleList?.size ?: 0) { MviSingleStateFlow(viewModelScope) }

    /**
     * Written by setBlocks per page id; a Compose snapshot map, so reads in composables recompose
     * when an entry is replaced.
     */
    val getPageDataMap = mutableStateMapOf<String, List<BaseShowData<Any>>?>()

    val getListDataMap = mutableStateMapOf<String, List<ContentData>?>()

    var tsMap = mutableStateMapOf<String, String>()

    var recentVideoRecord = MutableStateFlow<PlayVodRecordData?>(null)

    /**
     * Keeps the latest media lookup so the next getMediaUrl call can cancel it before starting
     * another.
     */
    private var getMediaUrlJob: Job? = null

    /**
     * The default success callback applies the entry through setChannelInfo but stores the
     * unfiltered entry in MMKV, so the under-age filter is applied again on each later success. By
     * default, failure restores the local channel info and the request is otherChannelListForSite.
     */
    fun getAppChannelList(
        successCallback: (List<AppChannelInfo>?) -> Unit = {
            val data = it?.firstOrNull { item ->
                item.id == siteStyleId.value
            }!!
            setChannelInfo(data)
            MMKV.defaultMMKV()
                .encode(appChannelInfoMMKVKey, Json.encodeToString<AppChannelInfo>(data))
        },
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = appChannelListFailCallback(
            this
        ),
        request: suspend () -> RepositoryResult<List<AppChannelInfo>> = appChannelListRequest(this)
    ) {
        viewModelScope.launch(block = appChannelListLoader(request, successCallback, failCallback))
    }

    /**
     * Whitelist of block types kept on a successful load; changeBlockToShowList handles each of
     * these types.
     */
    private fun showChannelBlock(blockType: String): Boolean {
        return when (blockType) {
            "1", "2", "3", "4", "5", "8", "22", "29", "31", "77", "78" -> true
            else -> false
        }
    }

    fun getPageData(pageId: String, pageIndex: Int) {
        viewModelScope.launch {
            appChannelPageState[pageIndex].setState(UiState.LOADING())
            // LAZY followed at once by await starts the block only when awaited, so the page,
            // category and ext-info requests run one after another, not in parallel.
            val pageIdResult = async(start = CoroutineStart.LAZY, block = getPageBlock(pageId))
            val deferredResult1 = pageIdResult.await()
            val data = deferredResult1.data
            // Takes the first type "78" block with contentType "25" and at least one content, and
            // uses that first content's contentId as the shop id for the seller category request.
            val categoryId =
                data?.firstOrNull { it.type == "78" && it.contentType == "25" && !it.contents.isNullOrEmpty() }?.contents?.get(
                    0
                )?.contentId
            val result2 =
                if (categoryId?.isNotEmpty() == true) {
                    async(
                        start = CoroutineStart.LAZY,
                        block = getSellerCategoryBlock(categoryId)
                    ).await()
                } else null
            // Any exception from the ext-info request or from parsing its body yields null, and
            // the default values below are written instead.
            val extInfoResult =
                try {
                    val extInfoStatement =
                        async(start = CoroutineStart.LAZY, block = getExtInfoStatementBlock())
                    val executeResult = extInfoStatement.await()
                    executeResult.body<ExtInfoData>().data
                } catch (e: Exception) {
                    null
                }
            // A missing banner is stored as a default ShareAppBanner(), so the "1" branch of
            // changeBlockToShowList always finds a value written by this load.
            if (extInfoResult?.share_app_banner == null) {
                MMKV.defaultMMKV().putString(
                    "share_app_banner",
                    Json.encodeToString<ShareAppBanner>(ShareAppBanner())
                )
            } else {
                MMKV.defaultMMKV().putString(
                    "share_app_banner", Json.encodeToString(
                        ShareAppBanner.serializer().nullable, extInfoResult.share_app_banner
                    )
                )
            }
            if (extInfoResult?.jumpWXMini == null) {
                MMKV.defaultMMKV().putString(
                    "jumpWXMini",
                    Json.encodeToString<ServiceMiniProgram>(ServiceMiniProgram())
                )
            } else {
                MMKV.defaultMMKV().putString(
                    "jumpWXMini", Json.encodeToString(
                        ServiceMiniProgram.serializer().nullable, extInfoResult.jumpWXMini
                    )
                )
            }

            // Each line is "key|value". Example: "a|b|c" gives a to b and ignores the extra part;
            // "a" and "|b" are dropped. For duplicate keys, toMap keeps the last pair.
            val signatures = extInfoResult?.certificate_signature_list
            if (!signatures.isNullOrEmpty()) {
                val localMap = signatures.mapNotNull { line ->
                    val parts = line.split('|')
                    if (parts.isEmpty()) {
                        null
                    } else {
                        val key = parts.getOrNull(0)
                        val value = parts.getOrNull(1)
                        if (key.isNullOrBlank() || value.isNullOrBlank()) {
                            null
                        } else {
                            key to value
                        }
                    }
                }.toMap()
                MMKV.defaultMMKV().putString(
                    "certificate_signature_list",
                    Json.encodeToString(
                        MapSerializer(
                            String.serializer(),
                            String.serializer()
                        ), localMap
                    )
                )
            }else{
                // With no signatures an empty map is written, so a list saved by an earlier load
                // does not remain.
                MMKV.defaultMMKV().putString(
                    "certificate_signature_list",
                    Json.encodeToString(
                        MapSerializer(
                            String.serializer(),
                            String.serializer()
                        ), emptyMap<String,String>()
                    )
                )
            }
            // Raised only after the MMKV writes above, so observers that react to it can read the
            // new banner value.
            shareAppBannerState.value = true
            // On failure the message depends on connectivity, and the page falls back to the
            // blocks cached under "pageData_$pageId", if any.
            if (deferredResult1.state !is RepositoryState.SUCCESS) {
                appChannelPageState[pageIndex].setState(UiState.ERROR)
                appChannelPageSingleState[pageIndex].setState(
                    ApiRequestState.ERROR(
                        if (AppConfig.isCurrentlyConnected()) "获取页面内容失败，请稍候再试～" else "网络连接失败，请稍候再试～"
                    )
                )
                val localJson = MMKV.defaultMMKV().decodeString("pageData_$pageId")
                //本地数据
                if (!localJson.isNullOrEmpty()) {
                    val blockList = Json.decodeFromString<List<BlockInfo>>(localJson)
                    val shopGroup = result2?.data?.group
                    // setBlocks writes the cached blocks back under the same key. The cache
                    // already holds a whitelist-filtered list, because the success path caches
                    // finalList.
                    setBlocks(blockList, pageId, shopGroup, extInfoResult?.homeGiftInfo)
                }
            } else {
                // The SUCCESS state carries the raw, unfiltered blocks; only the display rows use
                // the filtered list.
                if (!data.isNullOrEmpty()) {
                    appChannelPageState[pageIndex].setState(UiState.IDLE)
                    appChannelPageSingleState[pageIndex].setState(
                        ApiRequestState.SUCCESS(
                            deferredResult1.data
                        )
                    )
                    // A null type becomes "", which is not in the whitelist, so such blocks are
                    // dropped.
                    val finalList = data.filter { item ->
                        showChannelBlock(item.type ?: "")
                    }
                    val shopGroup = result2?.data?.group
                    setBlocks(
                        finalList,
                        pageId,
                        shopGroup,
                        extInfoResult?.homeGiftInfo
                    )
                } else {
                    // An empty page sets EMPTY but leaves getPageDataMap untouched, so rows from
                    // an earlier load of this page stay.
                    appChannelPageState[pageIndex].setState(UiState.EMPTY)
                    appChannelPageSingleState[pageIndex].setState(
                        ApiRequestState.SUCCESS<Nothing>(
                            message = "暂无内容～"
                        )
                    )
                }
            }
        }
    }

    /**
     * 重新设置不同频道对应的数据
     * @param pageIndex 当前加载的频道对应的index
     */
    fun refreshData(pageId: String, pageIndex: Int) {
        // Re-runs the whole load and does not cancel an earlier load of the same page; whichever
        // finishes last sets the final state.
        getPageData(pageId, pageIndex)
    }


    /**
     * Caches the blocks it receives, flattens each into display rows in order, then may insert a
     * gift row.
     */
    fun setBlocks(
        data: List<BlockInfo>,
        pageId: String,
        goodsGroup: List<ShopGoodsGroup>?,
        homeGiftInfo: HomeGiftInfo?
    ) {
        MMKV.defaultMMKV().encode("pageData_$pageId", Json.encodeToString(data))
        val resultList = mutableListOf<BaseShowData<Any>>()
        data.forEach { block ->
            val list = changeBlockToShowList(block, pageId, goodsGroup)
            resultList.addAll(list)
        }
        // Only page 10344 gets the gift row, and only when buyId or sendGiftId is non-empty.
        if (pageId == "10344" && homeGiftInfo != null) {
            if (!homeGiftInfo.buyId.isNullOrEmpty() || !homeGiftInfo.sendGiftId.isNullOrEmpty()) {
                // The gift entry goes in at index 1, right after the first block's first item. An
                // empty resultList gets the entry at index 0.
                resultList.add(minOf(1, resultList.size), BaseShowData("home_gift", homeGiftInfo))
            }
        }
        // Replacing the whole list for the key is what makes composables reading this page
        // recompose.
        getPageDataMap[pageId] = resultList
    }

    /**
     * 将block转换成ui需要的数据类型
     */
    fun changeBlockToShowList(
        blockInfo: BlockInfo,
        pageId: String,
        shopGoodsGroup: List<ShopGoodsGroup>? = null
    ): List<BaseShowData<Any>> {
        val list = mutableListOf<BaseShowData<Any>>()
        // A block with no type produces no rows.
        val contentType = blockInfo.type ?: return list
        var contentList = blockInfo.contents
        // The column count applies to grid types only. Types 22, 77, 78, 1 and 31 return early
        // with one row, or none for 78 without groups, and unknown types give no rows.
        val column = when (contentType) {
            "8" -> 1
            "2" -> 2
            "3" -> 3
            "4" -> 2
            "5" -> 3
            "29" -> 2
            "22" -> {
                list.add(BaseShowData("tag_horizontal_scroll", blockInfo))
                return list
            }

            "77" -> {
                list.add(BaseShowData("latest_record", null))
                return list
            }

            "78" -> {
                // Prepends a placeholder with id "" and keeps at most 4 entries. Example: 5 groups
                // make 6 entries, and only the placeholder plus the first 3 groups are shown.
                if (!shopGoodsGroup.isNullOrEmpty()) {
                    val shopList = mutableListOf<ShopGoodsGroup>()
                    shopList.add(ShopGoodsGroup(id = "", title = "全部商品"))
                    shopList.addAll(shopGoodsGroup)
                    list.add(
                        BaseShowData(
                            "shopGroup",
                            if (shopList.size > 4) shopList.subList(0, 4) else shopList
                        )
                    )
                }
                return list
            }

            "1" -> {
                // Reads the value getPageData wrote just before calling setBlocks.
                val bannerInfo = MMKV.defaultMMKV().getString("share_app_banner", "")
                val data = if (bannerInfo != null) Json.decodeFromString<ShareAppBanner>(
                    bannerInfo
                ) else null
                //影视剧首页插入一条首页配图数据
                val it = if (pageId == "10344" && !data?.home_image.isNullOrEmpty()) {
                    // This list shadows the outer result list only inside this branch; the banner
                    // row below still goes into the outer list.
                    val list = mutableListOf<ContentData>()
                    blockInfo.contents?.let { item ->
                        list.addAll(item)
                    }
                    // The share image is inserted at index 0, so it becomes the banner's first
                    // item.
                    list.add(
                        0,
                        ContentData(model = "share", cover = data?.home_image ?: "")
                    )
                    blockInfo.copy(
                        contents = if (AppInfoStore.appInfo.enableUnderAgeMode) {
                            // In under-age mode, "product" items are removed after the insert; the
                            // inserted item has model "share", so it stays.
                            list.filter { it.model != "product" }
                        } else {
                            list
                        }
                    )
                } else {
                    blockInfo
                }
                list.add(BaseShowData("banner", it))
                return list
            }

            "31" -> {
                // Type 31 applies the same under-age filter before wrapping the block as one ad
                // banner row.
                contentList =
                    if (AppInfoStore.appInfo.enableUnderAgeMode) contentList?.filter { it.model != "product" } else contentList
                list.add(BaseShowData("ad_banner", blockInfo.copy(contents = contentList)))
                return list
            }

            else -> return list
        }
        contentList = if (AppInfoStore.appInfo.enableUnderAgeMode) {
            contentList?.filter { it.model != "product" }
        } else {
            contentList
        }
        // If nothing is left after filtering, the block yields no rows at all, not even its title.
        if (contentList.isNullOrEmpty()) return list
        // types "2" and "3" show their first item as a big image, the rest in rows
        val imageColumn = when (contentType) {
            "2", "3" -> 1
            else -> 0
        }
        // A null rowNum counts as 0, so no grid rows are added; only the title and, for types 2
        // and 3, the big image remain.
        val rowNum = blockInfo.rowNum ?: 0
        if (blockInfo.showType != "1") {
            list.add(BaseShowData("title", blockInfo))
        }
        if (contentType == "2" || contentType == "3") {
            list.add(BaseShowData("big_image", contentList[0]))
        }
        // Example: type "3", 8 items, rowNum 2, showType not "1" gives a title, then item 0 as
        // big_image; the other 7 chunk by 3 into [1,2,3], [4,5,6], [7], and only the first two
        // rows are kept. Type "8" rows get the model name "".
        contentList.subList(imageColumn, contentList.size).chunked(column).forEachIndexed { index, it ->
            if (index < rowNum) {
                val modelName = when (contentType) {
                    "2" -> "small_image_horizontal"
                    "3" -> "small_image_vertical"
                    "4" -> "small_image_horizontal"
                    "5" -> "small_image_vertical"
                    "29" -> "goods"
                    else -> ""
                }
                list.add(BaseShowData(modelName, it))
            }
        }
        return list
    }

    /**
     * Cancelling first means only the most recent content's media lookup can finish.
     */
    fun getMediaUrl(context: Context, contentData: ContentData) {
        getMediaUrlJob?.cancel()
        getMediaUrlJob =
            viewModelScope.launch(block = mediaUrlBlock(this, contentData, context))
    }

    /**
     * Each call starts another listener tied to viewModelScope, which stops when the view model is
     * cleared.
     */
    fun listen(context: MainAct) {
        viewModelScope.launch(block = listenBlock(context, this))
    }
}

/**
 * Ignores all three failure arguments and always falls back to restoreLocalChannelInfo.
 */
private fun appChannelListFailCallback(viewModel: HomeTabViewModel): suspend (Boolean, String?, Exception?) -> Unit =
    { _, _, _ -> viewModel.restoreLocalChannelInfo() }

private fun appChannelListRequest(viewModel: HomeTabViewModel): suspend () -> RepositoryResult<List<AppChannelInfo>> =
    { viewModel.otherChannelListForSite() }

/**
 * Wraps requestChannelList as a launch block, so the request and both callbacks run inside
 * viewModelScope.
 */
private fun HomeTabViewModel.appChannelListLoader(
    request: suspend () -> RepositoryResult<List<AppChannelInfo>>,
    successCallback: (List<AppChannelInfo>?) -> Unit,
    failCallback: suspend (Boolean, String?, Exception?) -> Unit
): suspend CoroutineScope.() -> Unit = { requestChannelList(request, successCallback, failCallback) }

/**
 * Returns the repository result unchanged; getPageData checks its state and data.
 */
private fun getPageBlock(pageId: String): suspend CoroutineScope.() -> RepositoryResult<List<BlockInfo>> = { getPage(pageId) }

private fun getSellerCategoryBlock(shopId: String): suspend CoroutineScope.() -> RepositoryResult<ShopGoodsGroupInfo> =
    { SellerCategoryRequest(shopId).fetch() }

/**
 * Returns the raw statement; getPageData parses its body as ExtInfoData inside a try, so failures
 * there become null.
 */
private fun getExtInfoStatementBlock(): suspend CoroutineScope.() -> HttpStatement = { ExtInfoRequest().fetch() }

/**
 * Runs the fetch in the launching coroutine's scope, so cancelling getMediaUrlJob stops it.
 */
private fun mediaUrlBlock(viewModel: HomeTabViewModel, contentData: ContentData, context: Context): suspend CoroutineScope.() -> Unit =
    { MediaUrlFetcher(viewModel, contentData, context).fetch(this) }

private fun listenBlock(context: MainAct, viewModel: HomeTabViewModel): suspend CoroutineScope.() -> Unit =
    { RecordListener(context, viewModel).listen() }
