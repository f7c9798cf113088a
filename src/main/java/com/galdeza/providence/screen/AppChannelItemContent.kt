/*
 * Maps each home feed entry to a composable block and connects that block's taps to navigation.
 * AppChannelItem branches on the entry's showType string and casts the untyped payload to the
 * model that block expects. It then passes lambdas that send taps to contentItemClick,
 * blockMoreClick, web pages, the ranking list, the share dialog or the video screen. The caller
 * supplies the scroll state, the item's index and the playing index, which only the big_image
 * branch reads, plus the latest play record, which only the latest_record branch reads.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.BaseShowData
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.HomeGiftInfo
import com.galdeza.data.net.bean.PlayVodRecordData
import com.galdeza.data.net.bean.ShareAppBanner
import com.galdeza.data.net.bean.ShopGoodsGroup
import com.galdeza.providence.activity.RankingListAct.Companion.launchRankingList
import com.galdeza.providence.activity.ShareDialogActivity
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.providence.viewmodel.HOME_PAGE_TOPPING_BLOCK_ID
import com.galdeza.providence.viewmodel.HomeTabViewModel
import com.galdeza.ui.components.AdBannerContent
import com.galdeza.ui.components.BannerContent
import com.galdeza.ui.components.BigImageContent
import com.galdeza.ui.components.HomeGiftContent
import com.galdeza.ui.components.HomeGoodsContent
import com.galdeza.ui.components.HorizontalSmallImageContent
import com.galdeza.ui.components.LatestRecordContent
import com.galdeza.ui.components.ShopGroupContent
import com.galdeza.ui.components.TagHorizontalScrollContent
import com.galdeza.ui.components.TitleContent
import com.galdeza.ui.components.VerticalSmallImageContent
import com.galdeza.webview.startWebAct
import com.tencent.mmkv.MMKV
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Renders one home feed entry by its showType, so baseShowData.data must hold the type that branch
 * casts to. A mismatch throws ClassCastException while composing. A showType with no branch
 * renders nothing.
 */
@Composable
fun AppChannelItem(
    baseShowData: BaseShowData<Any>,
    lazyColumnState: LazyListState,
    index: Int,
    viewModel: HomeTabViewModel,
    context: Context,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    recentVideoRecord: PlayVodRecordData?,
    currentPlayingIndex: Int
) {
        // Matching is exact and case-sensitive, so "shopGroup" must arrive in camel case while the
        // other keys use underscores.
        when (baseShowData.showType) {
            "big_image" -> {
                val data = baseShowData.data as ContentData
                // Reading isScrollInProgress here subscribes this item to scroll state, so
                // keepPlaying is recomposed as scrolling starts and stops. The block gets both its
                // own index and currentPlayingIndex, and setMediaItem defers URL lookup to the
                // view model.
                BigImageContent(
                    contentData = data, index = index,
                    keepPlaying = lazyColumnState.isScrollInProgress, selectedIndex = currentPlayingIndex, setMediaItem = {
                        viewModel.getMediaUrl(context, it)
                    }, itemClick = {
                        contentItemClick(context, it, launcher = activityResultLauncher)
                    }
                )
            }

            "small_image_vertical" -> {
                // Generics are erased at runtime, so this cast only checks that the payload is a
                // List. A wrong element type surfaces later, when an element is used as
                // ContentData.
                val data = baseShowData.data as List<ContentData>
                // The lambda parameter shadows the list named data, so inside it data is the
                // tapped item.
                VerticalSmallImageContent(contentDataList = data) { data ->
                    contentItemClick(context, data, launcher = activityResultLauncher)
                }
            }

            "small_image_horizontal" -> {
                val data = baseShowData.data as List<ContentData>
                HorizontalSmallImageContent(contentDataList = data) { content ->
                    contentItemClick(context, content, launcher = activityResultLauncher)
                }
            }

            "ad_banner" -> {
                val data = baseShowData.data as BlockInfo
                // Unlike the banner branch, an ad tap passes no block id, icon or background along
                // with the item.
                AdBannerContent(blockInfo = data, itemClick = { content ->
                    contentItemClick(context, content, launcher = activityResultLauncher)
                })
            }

            "banner" -> {
                val data = baseShowData.data as BlockInfo
                // A block with no type is passed as an empty blockType.
                BannerContent(
                    blockType = data.type ?: "",
                    blockInfo = data,
                    itemClick = { content: ContentData ->
                        if (content.model == "share") {
                            // Items whose model is "share" skip contentItemClick. The share text
                            // comes from a JSON string stored under share_app_banner, not from the
                            // tapped item.
                            var shareAppBanner: ShareAppBanner? = null
                            val shareAppBannerStr =
                                MMKV.defaultMMKV().getString("share_app_banner", "")
                            // A missing or empty stored value leaves shareAppBanner null, so no
                            // decoding runs. The !! below is reached only after this non-empty
                            // check.
                            if (shareAppBannerStr.isNullOrEmpty().not()) {
                                shareAppBanner = Json.decodeFromString<ShareAppBanner>(shareAppBannerStr!!)
                            }
                            // The dialog opens only when a banner was decoded and its jumpUrl is
                            // non-empty; otherwise the tap does nothing.
                            if (null != shareAppBanner && !(shareAppBanner.jumpUrl.isNullOrEmpty())) {
                                // A missing share_icon is passed as an empty string.
                                ShareDialogActivity.startShareDialogActivity(
                                    context,
                                    shareAppBanner.share_title,
                                    shareAppBanner.share_content,
                                    shareAppBanner.jumpUrl.toString(),
                                    shareAppBanner.share_icon ?: "",
                                )
                            }
                        } else {
                            // Other taps pass along the block's id, background and icon with the
                            // tapped item.
                            contentItemClick(
                                context = context,
                                content = content,
                                blockId = data.blockId,
                                blockIconStyle = data.background,
                                blockIcon = data.blockIcon,
                                bigImages = if (data.blockId == HOME_PAGE_TOPPING_BLOCK_ID) {
                                    // Only the block whose id equals HOME_PAGE_TOPPING_BLOCK_ID
                                    // hands over its whole content list as bigImages.
                                    data.contents
                                } else {
                                    // Every other banner passes null for bigImages.
                                    null
                                },
                                launcher = activityResultLauncher
                            )
                        }
                    }
                )
            }

            "goods" -> {
                val data = baseShowData.data as List<ContentData>
                // Only context and content are passed, so the launcher and block details fall back
                // to whatever defaults contentItemClick declares.
                HomeGoodsContent(contentDataList = data) { goodsData ->
                    contentItemClick(context, content = goodsData)
                }
            }

            "shopGroup" -> {
                val data = baseShowData.data as List<ShopGoodsGroup>
                // The group's id becomes the categoryId query value, so a group with id 12 opens a
                // page ending in categoryId=12.
                ShopGroupContent(group = data) { shopGoodsGroup ->
                    startWebAct(context, "https://shop.example/html/mall/kublai/#/pages/goods/category/category?categoryId=${shopGoodsGroup.id}")
                }
            }
            "tag_horizontal_scroll" -> {
                val data = baseShowData.data as BlockInfo
                // Tapping a tag with a null or empty thirdUrl does nothing.
                TagHorizontalScrollContent(blockInfo = data) { data ->
                    if (!data.thirdUrl.isNullOrEmpty()) {
                        // An empty page id from getPageId sends the URL to a web page; any other
                        // value opens the ranking list instead.
                        val pageId = getPageId(data.thirdUrl!!)
                        if (pageId.isEmpty()) {
                            // The web page is opened with fullscreenVideo enabled and the tag's
                            // title.
                            startWebAct(
                                context,
                                data.thirdUrl!!,
                                fullscreenVideo = true,
                                title = data.title
                            )
                        } else {
                            (context as Activity).launchRankingList(
                                context,
                                pageId,
                                data.title ?: ""
                            )
                        }
                    }
                }
            }

            "home_gift" -> {
                val data = baseShowData.data as HomeGiftInfo
                // Both callbacks open VodVideoAct with the same id and showtype; the second one
                // adds true as a fourth argument.
                HomeGiftContent(data, { id, showtype ->
                    VodVideoAct.startVodVideoAct(context, id, showtype)
                }, { id, showtype ->
                    VodVideoAct.startVodVideoAct(context, id, showtype, true)
                })
            }

            "title" -> {
                val data = baseShowData.data as BlockInfo
                // A tap hands the block info from TitleContent to blockMoreClick.
                TitleContent(blockInfo = data) { blockInfo ->
                    blockMoreClick(context, blockInfo)
                }
            }

            "latest_record" -> {
                // This branch ignores baseShowData.data and reads recentVideoRecord. Copying it to
                // a local val lets it smart-cast to non-null inside the click lambda.
                val playVodRecordData = recentVideoRecord
                // While no record exists, this entry renders nothing.
                if (playVodRecordData != null) {
                    LatestRecordContent(vodRecordData = playVodRecordData) {
                        // A modelId of "1" opens the record by contentId, "album_video" opens it
                        // by albumId, and any other modelId makes the tap do nothing. The id that
                        // matches the modelId must be non-null, or !! throws NullPointerException.
                        if (playVodRecordData.modelId == "1") {
                            VodVideoAct.startVodVideoAct(
                                context = context,
                                contentId = playVodRecordData.contentId!!,
                                contentType = "1"
                            )
                        } else if (playVodRecordData.modelId == "album_video") {
                            VodVideoAct.startVodVideoAct(
                                context = context,
                                contentId = playVodRecordData.albumId!!,
                                contentType = "album_video"
                            )
                        }
                    }
                }
            }
        }

    }
