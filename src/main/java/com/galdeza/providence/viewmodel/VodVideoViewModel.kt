/*
 * Drives the video-on-demand play screen. It loads either an album (its episode list plus play
 * data for one episode) or a single item through play(), flattens the result into one
 * VodVideoPageInfo kept in the SavedStateHandle, and exposes that page and the selected list
 * positions as StateFlows. loadPageData must run first: switchVideo, playNext, like, collect and
 * the pay flows all read the current pageData.value and write a new value back, and after each
 * page change updateVideoIndex recomputes which list entry is selected. Watch positions and the
 * last album episode go to MMKV, history to VideoRecordListStore and to the server, and casting
 * goes through DLNAUtil.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.local.datastore.proto.VideoRecordListStore
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.BlockGoodsBean
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ContentList
import com.galdeza.data.net.bean.LiveGoodsDataBean
import com.galdeza.data.net.bean.PayInfoBean
import com.galdeza.data.net.bean.PaymentExpandInfo
import com.galdeza.data.net.bean.PaymentInfo
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.data.net.bean.PlayerVodDetailItemList
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.PayAct
import com.galdeza.providence.activity.VideoDLNADeviceListViewModel
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.albumVideoList
import com.galdeza.providence.repository.collection
import com.galdeza.providence.repository.end
import com.galdeza.providence.repository.getAlbumMsg
import com.galdeza.providence.repository.getBlockContents
import com.galdeza.providence.repository.isSubmitOrder
import com.galdeza.providence.repository.play
import com.galdeza.providence.repository.supportContent
import com.galdeza.providence.utils.DLNAUtil
import com.galdeza.ui.widget.ToastUtil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.fourthline.cling.model.meta.Device
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.random.Random

/**
 * Most page state lives under SavedStateHandle keys, written with savedStateHandle[key] and read
 * through the matching getStateFlow, so it is restored along with the handle. The busy/message
 * flows, speed, rate and the DLNA flag are plain MutableStateFlows and start fresh with each
 * instance.
 */
class VodVideoViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Defaults to an empty string when the handle has no "contentId"; the album record helpers
     * then do nothing, but the load requests still run with the empty id.
     */
    val contentId: StateFlow<String> = savedStateHandle.getStateFlow("contentId", "")

    /**
     * Chooses the load path: "album_video" loads an album and any other value goes through play().
     * Only "1" and "album_video" allow history records to be saved.
     */
    val contentType: StateFlow<String> = savedStateHandle.getStateFlow("contentType", "")

    /**
     * Backed by the handle key "showBuyGiftView", whose name differs from the property's; this
     * class only reads it.
     */
    var showSendGiftBottomSheet: StateFlow<Boolean> = savedStateHandle.getStateFlow("showBuyGiftView", false)

    /**
     * Reports the viewing record to the server through end(). Nothing is sent for a guest (blank
     * user id), when no item is playing, or when the page type is neither "1" nor "album_video".
     * The call runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
     * completes.
     */
    fun saveNetVideoRecord(context: Context) {
        if (UserInfoStore.id.isBlank()) return
        val videoId = pageData.value?.playInfo?.contentId
        if (videoId.isNullOrBlank()) return
        if (contentType.value != "1" && contentType.value != "album_video") {
            return
        }
        viewModelScope.launch {
            end(
                videoId,
                UserInfoStore.id,
                "yszg",
                "",
                contentType.value
            )
        }
    }

    /**
     * Adds a history entry at the front (index 0) of the local record list. Unlike
     * saveNetVideoRecord it does not need a logged-in user, so sid may be blank.
     */
    fun saveLocalRecord(context: Context) {
        val videoId = pageData.value?.playInfo?.contentId
        if (videoId.isNullOrBlank()) return
        if (contentType.value != "1" && contentType.value != "album_video") {
            return
        }
        viewModelScope.launch {
            // listType 0 marks an album episode (built by playVodItem2PlayItem) and 1 a highlights
            // entry (built by playerVodDetail2PlayItem). The record's modelId reuses the same
            // values as contentType, e.g. listType 0 gives "album_video"; any other value gives
            // "".
            val listType = if (pageData.value?.playInfo?.listType == 0) {
                "album_video"
            } else if (pageData.value?.playInfo?.listType == 1) {
                "1"
            } else {
                ""
            }
            // Album fields are filled only for episodes: albumId is the page's contentId, and the
            // album name and image come from detailInfo. The description prefers the album
            // subtitle over the item's own.
            VideoRecordListStore.addVideoRecord(
                context = context,
                index = 0,
                contentId = videoId,
                activeId = pageData.value?.playInfo?.videoId ?: "",
                title = pageData.value?.playInfo?.detail?.title ?: "",
                sid = UserInfoStore.id,
                albumId = if (pageData.value?.playInfo?.listType == 0) contentId.value else "",
                albumName = if (listType == "album_video") pageData.value?.detailInfo?.title ?: "" else "",
                albumImg = if (listType == "album_video") pageData.value?.detailInfo?.image ?: "" else "",
                channelName = "yszg",
                siteId = pageData.value?.playInfo?.siteId ?: "",
                modelId = listType,
                poster = pageData.value?.playInfo?.detail?.image ?: "",
                description = pageData.value?.detailInfo?.subTitle ?: pageData.value?.playInfo?.detail?.subTitle ?: "",
                shareUrl = pageData.value?.playInfo?.sharePath ?: "",
            )
        }
    }

    /**
     * Stores the chosen episode index under "record_album_<contentId>". saveStateData reads it
     * back through getLocalAlbumRecord, so reopening the album resumes at that episode.
     */
    suspend fun saveLocalAlbumRecord(index: Int) {
        if (contentId.value.isBlank()) return
        val mmKV = MMKV.defaultMMKV()
        mmKV.encode("record_album_${contentId.value}", index)
    }

    /**
     * Returns -1 when contentId is blank or nothing is stored; saveStateData treats -1 as "no
     * record yet".
     */
    suspend fun getLocalAlbumRecord(): Int {
        if (contentId.value.isBlank()) return -1
        val mmKV = MMKV.defaultMMKV()
        return mmKV.getInt("record_album_${contentId.value}", -1)
    }

    /**
     * Stores a playback position under "record_video_<videoId>", keyed by the playing item's
     * videoId rather than its contentId; the companion getLocalVideoRecord reads the same key.
     * pageData is read inside the coroutine, so the key uses whichever item is playing when the
     * coroutine runs.
     */
    fun saveLocalVideoRecord(time: Long) {
        viewModelScope.launch {
            val videoId = pageData.value?.playInfo?.videoId
            if (videoId.isNullOrBlank()) return@launch
            val mmKV = MMKV.defaultMMKV()
            mmKV.encode("record_video_$videoId", time)
        }
    }

    /**
     * Held in the handle, so a restored screen sees the outcome of the last load instead of 0.
     */
    var pageDataState: StateFlow<Int> = savedStateHandle.getStateFlow("pageDataState", 0)

    /**
     * Written only through setOrientationState.
     */
    var orientationState: StateFlow<Int> = savedStateHandle.getStateFlow("orientationState", 0)

    /**
     * Not kept in the handle, so it starts as false for every new ViewModel instance.
     */
    var orientationChangeLock = MutableStateFlow(false)

    // pageDataState: 0 not loaded, 1 loading, 2 loaded, 3 failed
    fun loadPageData(loggedIn: Boolean = false, lastExecution: (suspend () -> Unit)? = null) {
        viewModelScope.launch {
            savedStateHandle["pageDataState"] = 1
            try {
                if (contentType.value == "album_video") {
                    // The requests run one after another; if either throws, the catch sets state 3
                    // and saveStateData never runs.
                    val albumData = getAlbumMsg(UserInfoStore.id, contentId.value).data
                    // Only the first page is requested, so an album longer than 100 episodes shows
                    // at most 100 of them.
                    val albumList = albumVideoList(UserInfoStore.id, contentId.value, "1", "100").data
                    saveStateData(albumData = albumData, albumList = albumList)
                } else {
                    saveStateData(
                        collectionPlayData = play(
                            contentId = contentId.value,
                            sid = UserInfoStore.id,
                            type = "1",
                            appId = NetParamsConfig.instance().config?.appId ?: "",
                            model = "1",
                        ).data
                    )
                }
                // A response alone is not enough: success needs a playing item. An album with no
                // episodes stores a page whose playInfo is null, so it ends in state 3.
                savedStateHandle["pageDataState"] = if (pageData.value?.playInfo != null) 2 else 3
            } catch (ex: Exception) {
                // On failure pageData keeps whatever value it held before this load.
                savedStateHandle["pageDataState"] = 3
            }
            // Runs after both success and failure, once pageDataState has its final value.
            lastExecution?.invoke()
        }
    }

    /**
     * For productType "5" the album type decides the result. "0" and "4" are returned as they are,
     * a blank or null value gives "0", and anything else is prefixed, e.g. ("5", "2") gives "52".
     * Any other productType passes through unchanged, and null becomes "0".
     */
    private fun productTypeV2(productType: String?, albumProductType: String?): String {
        return when (productType) {
            "5" -> if (albumProductType == "0" || albumProductType == "4") {
                albumProductType
            } else {
                if (albumProductType.isNullOrBlank()) "0" else "5${albumProductType}"
            }

            else -> productType ?: "0"
        }
    }

    /**
     * Maps a highlights entry. listType 1 makes switchVideo, playNext and updateVideoIndex look
     * for this item in highlightsBlock. Missing strings become "", a non-numeric duration becomes
     * 0, and the price and points become a Double or null.
     */
    private fun playerVodDetail2PlayItem(item: PlayerVodDetailItemList): VodVideoItemInfo {
        return VodVideoItemInfo(
            videoId = item.pid ?: "",
            contentId = item.contentId ?: "",
            sharePath = item.shareUrl ?: "",
            duration = item.duration?.toLongOrNull() ?: 0L,
            detail = VodVideoDetailInfo(
                title = item.title ?: "",
                subTitle = item.desc ?: "",
                image = item.img ?: "",
            ),
            tool = VodVideoToolInfo(
                liked = item.tool?.liked ?: false,
                likesNum = item.tool?.likesNum ?: 0,
                collectioned = item.tool?.collectioned ?: false,
                commentsNum = item.tool?.commentsNum ?: 0,
            ),
            productInfo = VodVideoProductInfo(
                productType = productTypeV2(item.product?.productType, item.product?.albumProductType),
                productId = item.product?.productId,
                productTitle = item.product?.productTitle,
                productImg = item.product?.productImg,
                validPeriod = item.product?.validPeriod,
                orderingGuide = item.product?.orderingGuide,
                orderCheck = item.product?.check ?: false,
                rmb = item.product?.androidRmb?.toDoubleOrNull(),
                point = item.product?.point?.toDoubleOrNull(),
            ),
            listType = 1,
            isHorizontalScreen = item.isHorizontalScreen ?: "1",
            siteId = item.product?.siteId ?: "",
        )
    }

    /**
     * Same shape for an album episode taken from ContentData. videoId comes from activityId, and
     * listType 0 makes the item be matched against episodeBlock.
     */
    private fun playVodItem2PlayItem(item: ContentData): VodVideoItemInfo {
        return VodVideoItemInfo(
            videoId = item.activityId ?: "",
            contentId = item.contentId ?: "",
            sharePath = item.shareUrl ?: "",
            duration = item.duration?.toLongOrNull() ?: 0L,
            detail = VodVideoDetailInfo(
                title = item.title ?: "",
                subTitle = item.description ?: "",
                image = item.poster ?: "",
            ),
            tool = VodVideoToolInfo(
                liked = item.tool?.liked ?: false,
                likesNum = item.tool?.likesNum ?: 0,
                collectioned = item.tool?.collectioned ?: false,
                commentsNum = item.tool?.commentsNum ?: 0,
            ),
            productInfo = VodVideoProductInfo(
                productType = productTypeV2(item.product?.productType, item.product?.albumProductType),
                productId = item.product?.productId,
                productTitle = item.product?.productTitle,
                productImg = item.product?.productImg,
                validPeriod = item.product?.validPeriod,
                orderingGuide = item.product?.orderingGuide,
                orderCheck = item.product?.check ?: false,
                rmb = item.product?.androidRmb?.toDoubleOrNull(),
                point = item.product?.point?.toDoubleOrNull(),
            ),
            listType = 0,
            isHorizontalScreen = item.isHorizontalScreen ?: "1",
            siteId = item.product?.siteId ?: "",
        )
    }

    /**
     * Builds the goods block in two tiers. It first decodes the JSON array in goodsJson, dropping
     * null entries. If that value is missing, malformed or empty, it falls back to a fixed block
     * fetched with getBlockContents. It returns null only when both tiers give nothing. The
     * getBlockContents call is outside any try here, so whatever it throws reaches the caller.
     */
    private suspend fun getGoodsInfo(vodData: PlayVodData?): VodVideoBlockInfo? {
        // A null goodsJson becomes "", which makes decodeFromString throw; the catch turns that
        // into null, and the code moves on to the fallback.
        val goodsStr = vodData?.goodsJson ?: ""
        val list = try {
            json.decodeFromString<List<LiveGoodsDataBean?>>(goodsStr).filterNotNull().map {
                LiveGoodsDataBean2PlayGoodsItem(it)
            }
        } catch (ex: Throwable) {
            null
        }
        if (!list.isNullOrEmpty()) {
            return VodVideoBlockInfo(
                title = vodData?.goodsName ?: "相关推荐",
                goodsList = list.toMutableList(),
            )
        }
        // Fall back to the goods of the recommendation block
        val result = getBlockContents(
            blockId = "12385",
            page = "1",
            pageSize = "20",
            sid = UserInfoStore.id,
            userId = UserInfoStore.id,
        )
        // Entries whose number field does not decode as BlockGoodsBean are dropped by mapNotNull.
        val list1 = result.data?.list?.mapNotNull {
            ContentData2PlayGoodsItem(it)
        }?.toMutableList()
        if (!list1.isNullOrEmpty()) {
            return VodVideoBlockInfo(
                title = vodData?.goodsName ?: "相关推荐",
                goodsList = list1,
            )
        }
        return null
    }

    /**
     * Missing fields become empty strings; the price stays the server's string without any
     * formatting.
     */
    private fun LiveGoodsDataBean2PlayGoodsItem(item: LiveGoodsDataBean) = VodVideoGoodsInfo(
        id = item.id ?: "",
        title = item.title ?: "",
        price = item.price ?: "",
        image = item.img ?: "",
    )

    /**
     * The price comes from JSON stored inside the item's number field. When that field is null or
     * malformed, the item yields null and its caller skips it.
     */
    private fun ContentData2PlayGoodsItem(item: ContentData): VodVideoGoodsInfo? {
        return try {
            val goods = json.decodeFromString<BlockGoodsBean>(item.number ?: "")
            VodVideoGoodsInfo(
                id = item.contentId ?: "",
                title = item.title ?: "",
                price = goods.price ?: "",
                image = item.poster ?: "",
            )
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * Ignores unknown keys, so extra server fields do not break decoding of the goods lists. The
     * init block uses the default Json instead.
     */
    val json = Json { ignoreUnknownKeys = true }

    /**
     * The whole page model, null until a load stores something. Every change writes a new value to
     * the "pageData" key so that collectors of this flow are notified.
     */
    val pageData = savedStateHandle.getStateFlow("pageData", null as VodVideoPageInfo?)

    private val jumpContentId = savedStateHandle.getStateFlow("jumpContentId", "")

    /**
     * Chooses a path by which arguments are present. With both album arguments it takes the album
     * path; otherwise a non-null collectionPlayData takes the single-item path; otherwise pageData
     * is cleared. Every path ends with updateVideoIndex so the selection indices match the stored
     * page.
     */
    private suspend fun saveStateData(
        collectionPlayData: PlayVodData? = null,
        albumData: AlbumMsg? = null,
        albumList: ContentList? = null,
    ) {
        if (albumData == null || albumList == null) {
            if (collectionPlayData != null) {
                var detail: VodVideoDetailInfo? = null
                var playItem: VodVideoItemInfo? = null
                var highlightsBlock: VodVideoBlockInfo? = null
                // In the single-item response, a type 2 block holds the highlights list and a type
                // 5 block holds the item itself as its first entry. Other types are ignored, and a
                // later block of the same type overwrites an earlier one.
                for (item in collectionPlayData.blockList) {
                    when (item.type) {
                        2 -> {
                            val block = VodVideoBlockInfo(title = item.name ?: "")
                            item.list.forEach { block.videoList.add(playerVodDetail2PlayItem(it)) }
                            highlightsBlock = block
                        }

                        5 -> {
                            // An empty type 5 list leaves playItem and detail null, and
                            // loadPageData then reports state 3.
                            playItem = item.list.getOrNull(0)?.let { playerVodDetail2PlayItem(it) }
                            detail = playItem?.detail
                        }
                    }
                }
                val goodsInfo = getGoodsInfo(collectionPlayData)
                // A highlights block without videos is dropped. If an item is playing and its
                // videoId is absent from the list, it is inserted at the front so that
                // updateVideoIndex can find it: list [A, B] with C playing becomes [C, A, B], and
                // highlightsSelectState becomes 0.
                if ((highlightsBlock?.videoList?.size ?: 0) > 0) {
                    val current = playItem
                    if (current != null) {
                        // The playing item must be part of the highlights list
                        val index = highlightsBlock?.videoList?.find { it.videoId == current.videoId }
                            ?.let { highlightsBlock!!.videoList.indexOf(it) } ?: -1
                        if (index == -1) {
                            highlightsBlock!!.videoList.add(0, current)
                        }
                        highlightsBlock = VodVideoBlockInfo(
                            title = highlightsBlock!!.title,
                            videoList = highlightsBlock!!.videoList,
                        )
                    }
                } else {
                    highlightsBlock = null
                }
                // On this path aboutBlock is always null and episodeBlock is not passed.
                val pageInfo = VodVideoPageInfo(
                    detailInfo = detail,
                    playInfo = playItem,
                    highlightsBlock = highlightsBlock,
                    goodsBlock = goodsInfo,
                    aboutBlock = null
                )
                savedStateHandle["pageData"] = pageInfo
                updateVideoIndex()
            } else {
                // Without any data the page is cleared, which leads loadPageData to report state
                // 3.
                savedStateHandle["pageData"] = null
                updateVideoIndex()
            }
        } else {
            var highlightsBlock: VodVideoBlockInfo? = null
            // An album with no episodes still stores a page with every part null, and loadPageData
            // then reports failure because playInfo is null.
            if (albumList.list.isNullOrEmpty()) {
                savedStateHandle["pageData"] = VodVideoPageInfo(
                    detailInfo = null,
                    playInfo = null,
                    episodeBlock = null,
                    highlightsBlock = highlightsBlock,
                    goodsBlock = null,
                    aboutBlock = null
                )
                updateVideoIndex()
                return
            }
            val detail = VodVideoDetailInfo(
                title = albumData.albumName ?: "",
                subTitle = albumData.desc ?: "",
                image = albumData.albumImg ?: "",
            )
            // Every episode gets listType 0 through playVodItem2PlayItem, and the list keeps the
            // server's order.
            val episodeBlock = VodVideoBlockInfo(
                title = "选集",
                videoList = albumList.list!!.map { playVodItem2PlayItem(it) }.toMutableList(),
            )
            // Uses the stored index when one exists. Otherwise it takes episodeLast as a 1-based
            // number and saves the result at once: episodeLast 3 gives index 2, while 0, a
            // negative value or null gives 0.
            var index = getLocalAlbumRecord()
            if (index == -1) {
                // No local record yet: start from the last episode reported by the album
                index = albumData.episodeLast?.let { maxOf(0, it - 1) } ?: 0
                saveLocalAlbumRecord(index)
            }
            // An index past the end falls back to the first episode, e.g. a stored 7 with only 5
            // episodes. The list is known to be non-empty here, so [0] exists.
            val playItem = episodeBlock.videoList.getOrNull(index) ?: episodeBlock.videoList[0]
            var goodsBlock: VodVideoBlockInfo? = null
            // The per-episode request is optional: on an exception the page is still stored,
            // without highlights, goods or skip positions.
            try {
                val videoData = play(
                    contentId = playItem.contentId,
                    sid = UserInfoStore.id,
                    type = "1",
                    appId = NetParamsConfig.instance().config?.appId ?: "",
                    model = "1",
                ).data
                // Only type 2 blocks are used on the album path; the episode itself comes from the
                // album list.
                videoData?.blockList?.forEach {
                    if (it.type == 2) {
                        val block = VodVideoBlockInfo(title = it.name ?: "")
                        it.list.forEach { listItem -> block.videoList.add(playerVodDetail2PlayItem(listItem)) }
                        highlightsBlock = block
                    }
                }
                goodsBlock = getGoodsInfo(videoData)
                // The opening and ending lengths are multiplied by 1000 and compared against
                // duration. With duration 600, opening 30 and ending 20, the start is 30000 and
                // the end 580000. With duration 0 the end stays 0. playItem is the same object
                // held in episodeBlock.videoList, so that list entry carries these positions too.
                playItem.startPosition =
                    (videoData?.openingDuration?.toLongOrNull()
                        ?: 0L) * 1000L
                playItem.endPosition =
                    if (playItem.duration > 0L) ((playItem.duration) - (videoData?.endingDuration?.toLongOrNull()
                        ?: 0L)) * 1000L else 0L
            } catch (ex: Exception) {
            }
            // Stored whether or not the per-episode request succeeded.
            savedStateHandle["pageData"] = VodVideoPageInfo(
                detailInfo = detail,
                playInfo = playItem,
                episodeBlock = episodeBlock,
                highlightsBlock = highlightsBlock,
                goodsBlock = goodsBlock,
                aboutBlock = null
            )
            updateVideoIndex()
        }
    }

    /**
     * Replaces the playing item without reloading the album or highlights source. An album episode
     * (listType 0) saves its index for resume and fetches its own highlights, goods and skip
     * positions, replacing the highlights block. A highlights item (listType 1) only refreshes the
     * goods and keeps both lists. Any other listType changes nothing.
     */
    fun switchVideo(videoItem: VodVideoItemInfo) {
        viewModelScope.launch {
            val pageInfo = pageData.value ?: return@launch
            when (videoItem.listType) {
                0 -> {
                    // The index is found by equality with the list entries. If the item is not
                    // found, indexOf gives -1 and -1 is saved, which getLocalAlbumRecord later
                    // reports as "no record".
                    pageInfo.episodeBlock?.videoList?.indexOf(videoItem)
                        ?.let { index -> saveLocalAlbumRecord(index) }
                    // Starts as null, so an episode whose response has no type 2 block clears the
                    // highlights of the previous episode.
                    var highlightsBlock: VodVideoBlockInfo? = null
                    val videoData = play(
                        contentId = videoItem.contentId,
                        sid = UserInfoStore.id,
                        type = "1",
                        appId = NetParamsConfig.instance().config?.appId ?: "",
                        model = "1",
                    ).data
                    videoData?.blockList?.forEach {
                        if (it.type == 2) {
                            val block = VodVideoBlockInfo(title = it.name ?: "")
                            it.list.forEach { listItem -> block.videoList.add(playerVodDetail2PlayItem(listItem)) }
                            highlightsBlock = block
                        }
                    }
                    val goodsInfo = getGoodsInfo(videoData)
                    // Changes the passed item in place, using the same arithmetic as the album
                    // path of saveStateData.
                    videoItem.startPosition =
                        (videoData?.openingDuration?.toLongOrNull() ?: 0L) * 1000L
                    videoItem.endPosition =
                        if (videoItem.duration > 0L) ((videoItem.duration) - (videoData?.endingDuration?.toLongOrNull()
                            ?: 0L)) * 1000L else 0L
                    // detailInfo, episodeBlock and aboutBlock are carried over from the current
                    // page.
                    savedStateHandle["pageData"] = VodVideoPageInfo(
                        detailInfo = pageInfo.detailInfo,
                        playInfo = videoItem,
                        episodeBlock = pageInfo.episodeBlock,
                        highlightsBlock = highlightsBlock,
                        goodsBlock = goodsInfo,
                        aboutBlock = pageInfo.aboutBlock
                    )
                }

                1 -> {
                    // A highlights item keeps whatever start and end positions it already had;
                    // only the goods are refreshed.
                    val videoData = play(
                        contentId = videoItem.contentId,
                        sid = UserInfoStore.id,
                        type = "1",
                        appId = NetParamsConfig.instance().config?.appId ?: "",
                        model = "1",
                    ).data
                    val goodsInfo = getGoodsInfo(videoData)
                    savedStateHandle["pageData"] = VodVideoPageInfo(
                        detailInfo = pageInfo.detailInfo,
                        playInfo = videoItem,
                        episodeBlock = pageInfo.episodeBlock,
                        highlightsBlock = pageInfo.highlightsBlock,
                        goodsBlock = goodsInfo,
                        aboutBlock = pageInfo.aboutBlock
                    )
                }

                else -> return@launch
            }
            updateVideoIndex()
        }
    }

    /**
     * Writes the playing item's position in its own list and -1 for the other list, so at most one
     * list shows a selection. The lookup is by videoId. When the item is not in its list, or its
     * listType is neither 0 nor 1, both keys stay unchanged. It reads pageData.value, so it must
     * run after the new page has been written, as each caller here does.
     */
    private fun updateVideoIndex() {
        if (pageData.value?.playInfo?.listType == 0) {
            val index = pageData.value?.episodeBlock?.videoList?.find {
                it.videoId == pageData.value?.playInfo?.videoId
            }?.let { videoItem ->
                pageData.value?.episodeBlock?.videoList?.indexOf(videoItem) ?: -1
            } ?: return
            savedStateHandle["albumSelectState"] =
                index
            savedStateHandle["highlightsSelectState"] = -1
        } else if (pageData.value?.playInfo?.listType == 1) {
            val index = pageData.value?.highlightsBlock?.videoList?.find {
                it.videoId == pageData.value?.playInfo?.videoId
            }?.let { videoItem ->
                pageData.value?.highlightsBlock?.videoList?.indexOf(videoItem) ?: -1
            } ?: return
            savedStateHandle["highlightsSelectState"] =
                index
            savedStateHandle["albumSelectState"] = -1
        }
    }

    /**
     * -1 means no episode is selected.
     */
    val albumSelectState = savedStateHandle.getStateFlow("albumSelectState", -1)

    /**
     * -1 means no highlights entry is selected.
     */
    val highlightsSelectState = savedStateHandle.getStateFlow("highlightsSelectState", -1)

    /**
     * Writes to the handle only when the value actually changes.
     */
    fun setOrientationState(value: Int) {
        if (orientationState.value != value) {
            savedStateHandle["orientationState"] = value
        }
    }

    /**
     * "0" means ready, "1" means a request is in flight, and any other string is a message shown
     * for 500 ms before switchLike resets it to "0". While it is not "0", new calls are ignored.
     */
    val submitSupportState = MutableStateFlow("0")

    /**
     * Passing true forces a like and false an unlike; null toggles the current flag. On success
     * the local count moves by one and never goes below 0 when unliking: 5 becomes 4, and 0 stays
     * 0.
     */
    fun switchLike(state: Boolean? = null) {
        if (submitSupportState.value != "0") return
        viewModelScope.launch {
            submitSupportState.value = "1"
            val videoId = pageData.value?.playInfo?.videoId
            val isLike = state ?: !(pageData.value?.playInfo?.tool?.liked ?: false)
            val resp = try {
                // A thrown exception becomes a null response, which lands in the else branch
                // below.
                supportContent(videoId ?: "", isLike)
            } catch (ex: Throwable) {
                null
            }
            when (val respState = resp?.state) {
                is RepositoryState.SUCCESS -> {
                    submitSupportState.value = if (isLike) {
                        "点赞成功"
                    } else {
                        "取消点赞"
                    }
                    // Writes a changed copy of the page so that the pageData flow emits the new
                    // like state.
                    pageData.value?.let {
                        savedStateHandle["pageData"] =
                            it.copy(
                                playInfo = it.playInfo?.copy(
                                    tool = it.playInfo!!.tool!!.copy(
                                        liked = isLike,
                                        likesNum = if (isLike) it.playInfo!!.tool!!.likesNum + 1 else (it.playInfo!!.tool!!.likesNum - 1).coerceAtLeast(
                                            0
                                        )
                                    )
                                )
                            )
                    }
                }

                is RepositoryState.FAILURE -> {
                    submitSupportState.value = respState.message
                }

                else -> {
                    // Reached for a null response or any state other than SUCCESS or FAILURE; the
                    // message depends on whether the device is connected.
                    submitSupportState.value = if (!AppConfig.isCurrentlyConnected()) {
                        "当前无网络"
                    } else {
                        "点赞失败"
                    }
                }
            }
            // Keeps the result message visible for 500 ms, then reopens the flow to new requests.
            delay(500L)
            submitSupportState.value = "0"
        }
    }

    /**
     * Follows the same "0", "1", then message protocol as submitSupportState, for
     * switchCollection.
     */
    val submitCollectionState = MutableStateFlow("0")

    /**
     * Works like switchLike, but for favourites keyed by the item's contentId. Operation 1 adds
     * and 2 removes, and the album id is sent only for episodes. Only the flag is updated locally;
     * no count is kept.
     */
    fun switchCollection(state: Boolean? = null) {
        if (submitCollectionState.value != "0") return
        viewModelScope.launch {
            submitCollectionState.value = "1"
            val isCollection = state ?: !(pageData.value?.playInfo?.tool?.collectioned ?: false)
            val videoId = pageData.value?.playInfo?.contentId ?: ""
            val resp = try {
                collection(
                    if (isCollection) 1 else 2,
                    "1",
                    if (pageData.value?.playInfo?.listType == 0) contentId.value else "",
                    videoId,
                    "yszg",
                    UserInfoStore.id,
                )
            } catch (ex: Throwable) {
                songLE("收藏出错  ${ex.message}")
                null
            }
            when (val respState = resp?.state) {
                is RepositoryState.SUCCESS -> {
                    submitCollectionState.value = if (isCollection) {
                        "收藏成功"
                    } else {
                        "取消收藏"
                    }
                    pageData.value?.let {
                        savedStateHandle["pageData"] =
                            it.copy(
                                playInfo = it.playInfo?.copy(
                                    tool = it.playInfo!!.tool!!.copy(
                                        collectioned = isCollection
                                    )
                                )
                            )
                    }
                }

                is RepositoryState.FAILURE -> {
                    submitCollectionState.value = respState.message
                }

                else -> {
                    // A null response or an unexpected state falls back to a message chosen by
                    // connectivity.
                    submitCollectionState.value = if (!AppConfig.isCurrentlyConnected()) {
                        "当前无网络"
                    } else {
                        "收藏失败"
                    }
                }
            }
            // After 500 ms the flow returns to "0", which allows the next toggle.
            delay(500L)
            submitCollectionState.value = "0"
        }
    }

    /**
     * Copied into PaymentInfo.copies when getPaymentInfo builds an order; starts at 1.
     */
    val selectCopies = MutableStateFlow(1)

    /**
     * state "0" means idle, "1" working, and "2" ready to open payment with paymentInfo and
     * productInfo filled; any other string is a message that startPay shows as a toast.
     */
    val payUiState = MutableStateFlow(PayUiState())

    /**
     * Starts buying the playing item. The config that supplies payModel is optional, and a failed
     * fetch leaves it null. Free products stop here with the state unchanged. RMB products first
     * ask isSubmitOrder whether an order may be placed and only then build the payment info. Point
     * and other product types get a fixed message, and an exception gives a message chosen by
     * connectivity.
     */
    fun jumpToOrderPay() {
        if (payUiState.value.state != "0") return
        viewModelScope.launch {
            try {
                val productInfo =
                    pageData.value?.playInfo?.productInfo ?: return@launch
                val payInfo = try {
                    NetClient.get<PayInfoBean>("https://static.example/download/mc/extInfoData/payInfo.json")
                } catch (ex: Exception) {
                    null
                }
                if (productInfo.isFree()) {
                    return@launch
                }
                when {
                    productInfo.isRmb() -> {
                        if (productInfo.productId == null) {
                            payUiState.value = PayUiState(
                                state = "获取支付信息失败.",
                            )
                        } else {
                            // Setting "1" before the order check makes the guard at the top of
                            // both pay flows ignore new calls while this one runs.
                            payUiState.value = PayUiState(
                                state = "1",
                            )
                            val canPay = isSubmitOrder(productInfo.productId!!)
                            // If the check returns neither SUCCESS nor FAILURE, the state stays
                            // "1" until the reset below.
                            if (canPay.state is RepositoryState.SUCCESS) {
                                val paymentInfo = getPaymentInfo()
                                payUiState.value = PayUiState(
                                    state = "2",
                                    paymentInfo = paymentInfo,
                                    productInfo = productInfo,
                                    payModel = payInfo?.data?.videoVod?.payModel
                                )
                            } else if (canPay.state is RepositoryState.FAILURE) {
                                // A FAILURE flagged as a network failure gives the "not connected"
                                // message; any other failure gives the generic one.
                                payUiState.value = PayUiState(
                                    state = if ((canPay.state as? RepositoryState.FAILURE)?.net == true) "网络未连接" else "获取支付信息失败.",
                                )
                            }
                        }
                    }

                    productInfo.isPoint() -> {
                        payUiState.value = PayUiState(
                            state = "应用版本过低, 请升级最新版本.",
                        )
                    }

                    else -> {
                        payUiState.value = PayUiState(
                            state = "应用版本过低, 请升级最新版本.",
                        )
                    }
                }
            } catch (ex: Exception) {
                payUiState.value = PayUiState(
                    state = if (!AppConfig.isCurrentlyConnected()) {
                        "网络未连接"
                    } else {
                        "获取支付信息失败."
                    },
                )
            }
            // Every outcome except the early returns is held for only 500 ms, including "2", and
            // then reset to "0".
            delay(500L)
            payUiState.value = PayUiState(
                state = "0",
            )
        }
    }

    /**
     * Same flow as jumpToOrderPay, but without the free-product check or the isSubmitOrder check;
     * the payment info is built with prdType "7".
     */
    fun jumpToGiftPay() {
        if (payUiState.value.state != "0") return
        viewModelScope.launch {
            val productInfo =
                pageData.value?.playInfo?.productInfo ?: return@launch
            val payInfo = try {
                NetClient.get<PayInfoBean>("https://static.example/download/mc/extInfoData/payInfo.json")
            } catch (ex: Exception) {
                null
            }
            when {
                productInfo.isRmb() -> {
                    if (productInfo.productId == null) {
                        payUiState.value = PayUiState(
                            state = "获取支付信息失败.",
                        )
                    } else {
                        payUiState.value = PayUiState(
                            state = "1",
                        )
                        val paymentInfo = getPaymentInfo("7")
                        payUiState.value = PayUiState(
                            state = "2",
                            paymentInfo = paymentInfo,
                            productInfo = productInfo,
                            payModel = payInfo?.data?.videoVod?.payModel
                        )
                    }
                }

                productInfo.isPoint() -> {
                    payUiState.value = PayUiState(
                        state = "应用版本过低, 请升级最新版本.",
                    )
                }

                else -> {
                    payUiState.value = PayUiState(
                        state = "应用版本过低, 请升级最新版本.",
                    )
                }
            }
            delay(500L)
            payUiState.value = PayUiState(
                state = "0",
            )
        }
    }

    /**
     * Acts on the pay flow's state: "2" opens PayAct with the order's payment info, a message is
     * shown, "0" (idle) and "1" (loading) wait.
     */
    fun startPay(
        context: Context,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        payState: PayUiState
    ) {
        // "0" and "1" do nothing, so calling this with every emitted state is harmless until "2"
        // or a message arrives.
        when (payState.state) {
            "0", "1" -> {}
            "2" -> {
                val intent = Intent(context, PayAct::class.java)
                intent.putExtra("data", payState.paymentInfo)
                intent.putExtra("productImg", payState.productInfo?.productImg)
                intent.putExtra("productTitle", payState.productInfo?.productTitle)
                intent.putExtra("productTime", payState.productInfo?.validPeriod)
                intent.putExtra("payNote", payState.productInfo?.orderingGuide)
                intent.putExtra("payModel", payState.payModel)
                launcher.launch(intent)
            }
            else -> ToastUtil.showToast(context, payState.state)
        }
    }

    /**
     * Reads the price, title and product id from the current pageData rather than from PayUiState,
     * so it describes whatever item is playing at call time. One generated order id goes into both
     * PaymentInfo and its expand info, so the two always match.
     */
    private fun getPaymentInfo(prdType: String? = null): PaymentInfo {
        val orderId = getOrderId()
        val price = toYuanD(pageData.value?.playInfo?.productInfo?.rmb)
        val videoName = pageData.value?.playInfo?.productInfo?.productTitle
        val expandInfo = PaymentExpandInfo(
            payMethod = "1",
            payType = "3",
            payScene = "orderVideo",
            prdId = pageData.value?.playInfo?.productInfo?.productId ?: "",
            oaid = AppConfig.channelId,
            orderId = orderId,
            payChannelNo = "a",
            prdType = prdType
        )
        return PaymentInfo(
            price = price,
            wechat = true,
            ali = true,
            union = false,
            wjj = false,
            title = videoName,
            orderId = orderId,
            fromId = UserInfoStore.id,
            toId = "PAYMENT_SOURCE_ID",
            notifyUrl = "http://pay.example/upappnotify/notify/orderForVideo",
            toType = "listerType",
            remark = "",
            expand = expandInfo,
            toName = "平台达人",
            copies = selectCopies.value
        )
    }

    // appId + date + last four digits of the current millis + one random digit
    private fun getOrderId(): String {
        // Keeps the last four digits of the epoch milliseconds, e.g. a value ending in 123456
        // contributes "3456".
        val time = System.currentTimeMillis().toString()
        // nextInt(9) returns 0 to 8, so the final character is a single digit in that range.
        val random = Random.nextInt(9)
        val timeName = "yyyyMMdd"
        val format = SimpleDateFormat(timeName)
        // Without a configured appId the order id is "", and that empty id goes into both
        // PaymentInfo and its expand info.
        val shopName = NetParamsConfig.instance().config?.appId ?: return ""
        return "${shopName}${format.format(Calendar.getInstance().time)}" +
                time.substring(time.length - 4) +
                random
    }

    /**
     * Divides by 100 and rounds half-up to two decimals: 1999.0 gives 19.99, 1.5 gives 0.02 (0.015
     * rounds up), and null gives 0.0.
     */
    private fun toYuanD(fee: Double?): Double {
        return BigDecimal.valueOf(fee?.div(100) ?: 0.0).setScale(
            2,
            RoundingMode.HALF_UP
        ).toDouble()
    }

    /**
     * Playback speed multiplier; 1.0 is normal speed. It is not persisted.
     */
    var speed = MutableStateFlow(1.0f)

    /**
     * Starts from the MMKV value "video_quality", or 720 when none is stored; this class never
     * writes the value back.
     */
    var rate = MutableStateFlow(MMKV.defaultMMKV().getInt("video_quality", 720))

    /**
     * Moves to the next entry in the playing item's own list (episodes for listType 0, highlights
     * for 1) and hands it to switchVideo. At the end of the list, or when the playing item is not
     * found in it, nothing happens: while playing the last of 3, getOrNull(3) is null.
     */
    fun playNext() {
        val videoItemInfo = pageData.value ?: return
        val item = when (videoItemInfo.playInfo?.listType) {
            0 -> {
                videoItemInfo.episodeBlock?.videoList?.find { it.videoId == videoItemInfo.playInfo?.videoId }
                    ?.let { videoItem ->
                        val index = videoItemInfo.episodeBlock!!.videoList?.indexOf(videoItem)
                        videoItemInfo.episodeBlock!!.videoList?.getOrNull(index!! + 1)
                    }
            }

            1 -> {
                videoItemInfo.highlightsBlock?.videoList?.find { it.videoId == videoItemInfo.playInfo?.videoId }
                    ?.let { videoItem ->
                        val index = videoItemInfo.highlightsBlock!!.videoList?.indexOf(videoItem)
                        videoItemInfo.highlightsBlock!!.videoList?.getOrNull(index!! + 1)
                    }
            }

            else -> null
        }
        item?.let {
            switchVideo(item)
        }
    }

    /**
     * Loaded once in init and not refreshed afterwards.
     */
    var certificate_signature_list: Map<String, String>? = null

    init {
        MMKV.defaultMMKV().getString("certificate_signature_list", "{}")?.let {
            // When the key is absent, "{}" gives an empty map. A stored value that is not a JSON
            // object of strings throws here, during construction of the ViewModel.
            certificate_signature_list = Json.decodeFromString<Map<String, String>>(it)
        }
    }

    companion object {

        /**
         * Lives in the companion so it can be read without a ViewModel instance. It returns -1 for
         * a null or blank id or when nothing is stored; otherwise it returns the time saved by
         * saveLocalVideoRecord.
         */
        fun getLocalVideoRecord(videoId: String?): Long {
            if (videoId == null) return -1L
            if (videoId.isBlank()) return -1L
            val mmKV = MMKV.defaultMMKV()
            return mmKV.getLong("record_video_$videoId", -1L)
        }

    }

    /**
     * Set to true by connectDevice and to false by disconnectDevice.
     */
    var showDLNAController = MutableStateFlow(false)

    /**
     * Recomputed on every read. It takes the last device id saved by VideoDLNADeviceListViewModel
     * and finds the device with that UDN in DLNAUtil.deviceList. It returns null if no id was
     * saved or that device is not currently listed.
     */
    val playDevice: Device<*, *, *>? get() {
        return VideoDLNADeviceListViewModel.loadLastDevice().id?.takeIf { it.isNotBlank() }
            ?.let { deviceId ->
                DLNAUtil.deviceList.find { it.identity.udn.identifierString == deviceId }
            }
    }

    /**
     * The controller is shown before the connect call, so the flag does not wait for the
     * connection to succeed.
     */
    fun connectDevice(device: Device<*, *, *>) {
        showDLNAController.value = true
        DLNAUtil.connectDevice(device)
    }

    /**
     * Hides the controller first, then disconnects the device held in DLNAUtil.device if there is
     * one.
     */
    fun disconnectDevice() {
        showDLNAController.value = false
        DLNAUtil.device.value?.let {
            DLNAUtil.disconnectDevice(it)
        }
    }

}
