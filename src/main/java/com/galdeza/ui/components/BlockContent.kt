/*
 * Maps a block's string type code to the composable that draws it. showChannelBlock reports
 * whether a code is one of the twenty that BlockContent has a branch for, so a caller can filter
 * blocks before rendering them. BlockContent then hands the block, the click handler and the
 * prefetch flag to BannerContent, ImageGridContent, ImageSlidingContent, ImageListContent or
 * LiveOrderPager. Both `when` lists hold the same twenty codes. A new type must be added to both,
 * or it will either be filtered out or be accepted and then drawn as nothing.
 */
package com.galdeza.ui.components

import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import unnamed.ExoPlayerManager

/**
 * Codes are strings matched by exact equality in both `when` expressions, so "01" or "1 " does not
 * select BLOCK_TYPE_BANNER.
 */
const val BLOCK_TYPE_BANNER = "1"
const val BLOCK_TYPE_HORIZONTAL_BIG_IMAGE = "2"
const val BLOCK_TYPE_VERTICAL_BIG_IMAGE = "3"
const val BLOCK_TYPE_HORIZONTAL_ORDINARY_IMAGE = "4"
const val BLOCK_TYPE_VERTICAL_ORDINARY_IMAGE = "5"
const val BLOCK_TYPE_HORIZONTAL_SLIDING = "6"
const val BLOCK_TYPE_VERTICAL_SLIDING = "7"
const val BLOCK_TYPE_BIG_IMAGE_LIST = "8"
const val BLOCK_TYPE_SQUARE_SLIDING = "9"
/**
 * BLOCK_TYPE_OFFLINE_EVENT_PIC appears in neither `when`, so showChannelBlock returns false for
 * "10" and BlockContent draws nothing for it.
 */
const val BLOCK_TYPE_OFFLINE_EVENT_PIC = "10"
const val BLOCK_TYPE_LIVE_ORDER = "11"
const val BLOCK_TYPE_SQUARE_IMAGE_LIST = "12"
const val BLOCK_TYPE_VERTIVAL_IMAGE_LIST = "13"
const val BLOCK_TYPE_SMALL_SQUARE_IMAGE_LIST = "14"

const val BLOCK_TYPE_NEWS_BIG_IMAGE_LIST = "16"
const val BLOCK_TYPE_NEWS_LIST = "17"
const val BLOCK_TYPE_TAG_GRID = "18"
const val BLOCK_TYPE_THREE_IMAGE_FLOW = "19"
const val BLOCK_TYPE_INDIVIDUAL_SUBSCRIPTION = "20"
const val BLOCK_TYPE_SUBSCRIPTION_LIST = "21"
const val BLOCK_TYPE_SCHOOL_LIST = "22"

/**
 * Like code 10, the four codes declared from here to the end of the constants (77, 78, 31 and 29)
 * appear in neither `when`, so they fail showChannelBlock and render nothing in BlockContent.
 */
const val BLOCK_TYPE_FOLLOWING_ALBUM = "77"
const val BLOCK_TYPE_SHOP_GROUP = "78"

const val BLOCK_TYPE_AD = "31"
const val BLOCK_TYPE_GOODS = "29"

/**
 * Returns true only for the listed codes and false for any other string. For example, "11" gives
 * true and "10" gives false.
 */
fun showChannelBlock(blockType: String) = when (blockType) {
    BLOCK_TYPE_BANNER,
    BLOCK_TYPE_HORIZONTAL_BIG_IMAGE,
    BLOCK_TYPE_VERTICAL_BIG_IMAGE,
    BLOCK_TYPE_HORIZONTAL_ORDINARY_IMAGE,
    BLOCK_TYPE_VERTICAL_ORDINARY_IMAGE,
    BLOCK_TYPE_HORIZONTAL_SLIDING,
    BLOCK_TYPE_VERTICAL_SLIDING,
    BLOCK_TYPE_BIG_IMAGE_LIST,
    BLOCK_TYPE_SQUARE_SLIDING,
    BLOCK_TYPE_LIVE_ORDER,
    BLOCK_TYPE_SQUARE_IMAGE_LIST,
    BLOCK_TYPE_VERTIVAL_IMAGE_LIST,
    BLOCK_TYPE_SMALL_SQUARE_IMAGE_LIST,
    BLOCK_TYPE_NEWS_BIG_IMAGE_LIST,
    BLOCK_TYPE_NEWS_LIST,
    BLOCK_TYPE_TAG_GRID,
    BLOCK_TYPE_THREE_IMAGE_FLOW,
    BLOCK_TYPE_INDIVIDUAL_SUBSCRIPTION,
    BLOCK_TYPE_SUBSCRIPTION_LIST,
    BLOCK_TYPE_SCHOOL_LIST,
    -> true

    else -> false
}

// Renders a block by its type; unknown or missing types render nothing.
@Composable
fun BlockContent(
    blockInfo: BlockInfo,
    prefetch: Boolean = true,
    manager: ExoPlayerManager? = null,
    itemClick: (ContentData) -> Unit,
) {
    // Each branch passes as blockType the constant it just matched, so the callee gets the same
    // value as blockInfo.type. The prefetch flag is forwarded under a different parameter name per
    // callee: enabled for the banner, showShare for grids, and loaded for sliding, list and
    // live-order blocks.
    when (blockInfo.type) {
        // The banner branch fixes autoScroll to false and passes an empty itemShow lambda, so
        // nothing is reported when a banner item is shown.
        BLOCK_TYPE_BANNER -> BannerContent(
            blockType = BLOCK_TYPE_BANNER,
            blockInfo = blockInfo,
            autoScroll = false,
            enabled = prefetch,
            itemShow = {},
            itemClick = itemClick
        )

        // ImageGridContent serves codes 2, 3, 4, 5, 8, 18 and 19. Apart from manager for code 8,
        // blockType is the only argument that differs between these branches.
        BLOCK_TYPE_HORIZONTAL_BIG_IMAGE -> ImageGridContent(
            blockType = BLOCK_TYPE_HORIZONTAL_BIG_IMAGE,
            blockInfo = blockInfo,
            showShare = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_VERTICAL_BIG_IMAGE -> ImageGridContent(
            blockType = BLOCK_TYPE_VERTICAL_BIG_IMAGE,
            blockInfo = blockInfo,
            showShare = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_HORIZONTAL_ORDINARY_IMAGE -> ImageGridContent(
            blockType = BLOCK_TYPE_HORIZONTAL_ORDINARY_IMAGE,
            blockInfo = blockInfo,
            showShare = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_VERTICAL_ORDINARY_IMAGE -> ImageGridContent(
            blockType = BLOCK_TYPE_VERTICAL_ORDINARY_IMAGE,
            blockInfo = blockInfo,
            showShare = prefetch,
            itemClick = itemClick
        )

        // ImageSlidingContent serves codes 6, 7, 9, 21 and 22, and each of them receives prefetch
        // as loaded.
        BLOCK_TYPE_HORIZONTAL_SLIDING -> ImageSlidingContent(
            blockType = BLOCK_TYPE_HORIZONTAL_SLIDING,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_VERTICAL_SLIDING -> ImageSlidingContent(
            blockType = BLOCK_TYPE_VERTICAL_SLIDING,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        // Code 8 is the only branch that receives the ExoPlayerManager. When the caller leaves
        // manager at its null default, null is passed on here.
        BLOCK_TYPE_BIG_IMAGE_LIST -> ImageGridContent(
            manager = manager,
            blockType = BLOCK_TYPE_BIG_IMAGE_LIST,
            blockInfo = blockInfo,
            showShare = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_SQUARE_SLIDING -> ImageSlidingContent(
            blockType = BLOCK_TYPE_SQUARE_SLIDING,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        // LiveOrderPager is used only for type 11. `prefetch` is passed on here, as it is in every
        // branch.
        BLOCK_TYPE_LIVE_ORDER -> LiveOrderPager(
            blockType = BLOCK_TYPE_LIVE_ORDER,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        // ImageListContent serves codes 12, 13, 14, 16, 17 and 20, and these branches differ only
        // in blockType.
        BLOCK_TYPE_SQUARE_IMAGE_LIST -> ImageListContent(
            blockType = BLOCK_TYPE_SQUARE_IMAGE_LIST,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_VERTIVAL_IMAGE_LIST -> ImageListContent(
            blockType = BLOCK_TYPE_VERTIVAL_IMAGE_LIST,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_SMALL_SQUARE_IMAGE_LIST -> ImageListContent(
            blockType = BLOCK_TYPE_SMALL_SQUARE_IMAGE_LIST,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_NEWS_BIG_IMAGE_LIST -> ImageListContent(
            blockType = BLOCK_TYPE_NEWS_BIG_IMAGE_LIST,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_NEWS_LIST -> ImageListContent(
            blockType = BLOCK_TYPE_NEWS_LIST,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_TAG_GRID -> ImageGridContent(
            blockType = BLOCK_TYPE_TAG_GRID,
            blockInfo = blockInfo,
            showShare = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_THREE_IMAGE_FLOW -> ImageGridContent(
            blockType = BLOCK_TYPE_THREE_IMAGE_FLOW,
            blockInfo = blockInfo,
            showShare = prefetch,
            itemClick = itemClick
        )

        // Code 20 goes to ImageListContent, while the neighbouring code 21 goes to
        // ImageSlidingContent.
        BLOCK_TYPE_INDIVIDUAL_SUBSCRIPTION -> ImageListContent(
            blockType = BLOCK_TYPE_INDIVIDUAL_SUBSCRIPTION,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_SUBSCRIPTION_LIST -> ImageSlidingContent(
            blockType = BLOCK_TYPE_SUBSCRIPTION_LIST,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )

        BLOCK_TYPE_SCHOOL_LIST -> ImageSlidingContent(
            blockType = BLOCK_TYPE_SCHOOL_LIST,
            blockInfo = blockInfo,
            loaded = prefetch,
            itemClick = itemClick
        )
    }
}
