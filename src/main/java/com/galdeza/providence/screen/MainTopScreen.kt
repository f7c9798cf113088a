/*
 * Builds a channel screen with a top area that changes as the page scrolls and a detail list that
 * can slide over it. The public TopScreen records its full size in TopAndBottomPageState and
 * passes the channel to the private TopScreen. The private TopScreen reacts to scrollOffset, and
 * UpAndDownContent picks what to show from the channel's upType or downType. NormalMoreListScreen
 * then draws the block's content list on top, and its close, refresh and load-more callbacks write
 * back into the shared page state and the view model. Every branch draws nothing unless
 * channelBean.id equals currentIdentityId.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.TopScreenViewModel
import com.galdeza.ui.components.SlideDownBack
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.TopSlideDown
import com.galdeza.webview.WebPageLocation
import com.galdeza.webview.WebViewScreen

/**
 * Height fraction of the top box when scrollOffset is zero or positive, which gives the top
 * content more room.
 */
private const val bottomBackTopHeightFraction = 0.92f
/**
 * Height fraction used while scrollOffset is negative, leaving room below for the slide-down hint
 * row.
 */
private const val bottomRowTopHeightFraction = 0.85f

@Composable
fun TopScreen(
    model: TopScreenViewModel = viewModel(),
    swipeLazyColumnState: SwipeLazyColumnState,
    canScroll: Boolean, pageIndex: Int, scrollOffset: Float, blockIndex: Int, itemIndex: Int,
    maxOffset: Float,
    changeVerticalCanScroll: (Boolean) -> Unit,
    channelBean: ChannelBean,
    topPageState: TopAndBottomPageState = rememberTopAndBottomPageState(),
    currentIdentityId: String,
    onBackClick: () -> Unit,
) {
    // The block list is read once per composition, and the detail lambdas below use it to turn
    // currentIndex into a block id and name.
    val blockList = model.blockList

    val context = LocalContext.current

    /**
     * 监控流布局的实际尺寸
     */
    Box(
        modifier = Modifier
            .onSizeChanged { IntSize ->
                topPageState.fullSize.value = IntSize
            }
            .fillMaxSize()
        ,
        contentAlignment = Alignment.TopStart
    ) {
        /**
         * 普通用户的上下组件
         *
         */
        TopScreen(pageIndex, scrollOffset, maxOffset, channelBean, currentIdentityId, { onBackClick() }) {
            UpAndDownContent(
                canScroll,
                channelBean,
                pageIndex,
                scrollOffset,
                blockIndex,
                itemIndex,
                topPageState.currentIndex.value,
                currentIdentityId,
                topPageState,
                model,
                changeVerticalCanScroll
            )
        }

        /**
         * 设置页面详情
         */
        val topDetailPageState = topPageState.detailPageState.value
        // Drawn after the top screen inside the same Box, so it sits above it. Closing only sets
        // the Closing state. Vertical scrolling is turned back on only after onDetailClosed runs.
        // A refresh turns vertical scrolling off before it asks the model for the current block
        // again.
        NormalMoreListScreen(
            topDetailPageState,
            topPageState.detailPageSize.value,
            topPageState.fullSize.value,
            topPageState.detailPageOffset.value,
            onDetailClosing = {
                topPageState.detailPageState.value = DetailState.Closing
            },
            onDetailClosed = {
                topPageState.detailPageState.value = DetailState.Closed
                changeVerticalCanScroll(true)
            },
            onRefresh = {
                changeVerticalCanScroll(false)
                model.refresh(
                    blockList?.getOrNull(topPageState.currentIndex.value)?.blockId ?: "",
                    blockList?.getOrNull(topPageState.currentIndex.value)?.blockName ?: ""
                )
            }
        ) {
            val topDetailPageState2 = topPageState.detailPageState.value
            // For example, with three blocks and currentIndex 2, the check is 2 >= 2, so
            // blockList[2] is used. With currentIndex 3 it fails, and blockInfo2 is null.
            val blockInfo2: BlockInfo? =
                when {
                    // This bounds check keeps currentIndex inside blockList, and blockInfo2
                    // becomes null when the index is out of range. The refresh and loadMore
                    // lambdas below use getOrNull() and fall back to empty ids.
                    blockList.size - 1 >= topPageState.currentIndex.value -> {
                        blockList[topPageState.currentIndex.value]
                    }
                    else -> {
                        null
                    }
                }

            // Keyed on context, so the same lambda instance is kept across recompositions until
            // the context changes. The callee then does not see a new callback on each pass.
            val onContentClick: (ContentData) -> Unit = remember(context) {
                { contentData -> contentItemClick(context, contentData) }
            }

            // The state is read again inside the detail slot, so this content recomposes from the
            // newest detail state and not from the value captured above.
            AllContentsContent(
                topDetailPageState2,
                blockInfo2,
                onContentClick,
                swipeLazyColumnState,
                {
                    // Closing from inside the list does the same as onDetailClosing: it only moves
                    // the state to Closing.
                    topPageState.detailPageState.value = DetailState.Closing
                },
                model.moreContentsSingleStateFlow,
                model.moreContentsHasNextPage,
                detailTopPaddingShow = true,
                true,
                {
                    // Refresh and load-more both resolve the block from currentIndex at the moment
                    // they are called. A missing block sends an empty id and name.
                    model.refresh(
                        blockList?.getOrNull(topPageState.currentIndex.value)?.blockId ?: "",
                        blockList?.getOrNull(topPageState.currentIndex.value)?.blockName ?: ""
                    )
                }
            ) {
                // Load-more uses the same block id and name as refresh, so both request the same
                // block's paged contents.
                model.loadMore(
                    blockList?.getOrNull(topPageState.currentIndex.value)?.blockId ?: "",
                    blockList?.getOrNull(topPageState.currentIndex.value)?.blockName ?: ""
                )
            }
        }

    }

}

/**
 * Draws the top area: a status bar spacer, then a box holding the caller's content, with its
 * height fraction set by scrollOffset. Below it come either the slide-down hint or the back-to-top
 * control, each fading in and out. Its visibility flags and height fraction are worked out again
 * on every composition from scrollOffset, maxOffset and pageIndex.
 */
@Composable
private fun TopScreen(
    pageIndex: Int,
    scrollOffset: Float,
    maxOffset: Float,
    channelBean: ChannelBean,
    currentIdentityId: String,
    onBackClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Channels that are not the current one skip all of this, so no animation state is created for
    // them.
    if (currentIdentityId != channelBean.id) {
        return
    }

    val context = LocalContext.current

    /**
     * 屏幕的宽度
     * 存在块中的宽度设置
     */
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Sixty percent of the screen width in dp, kept as a Double. For example, 360 gives 216.0,
    // which is passed to TopSlideDown as its width.
    val bottomMaxViewWidth = screenWidth.times(0.6)

    /**
     * 底部的图窗口的顶部的
     */
    val bottomHeightFraction = remember { mutableStateOf(bottomRowTopHeightFraction) }

    /**
     * 上滑的动画
     */
    val topSlideDownAnimation = remember { mutableStateOf(true) }
    val topSlideBackAnimation = remember { mutableStateOf(false) }

    val pullUpFlag = remember { mutableStateOf(false) }

    /**
     * 动画设置的对应值
     */
    val bottomMaxViewWidthAlpha by animateFloatAsState(
        if (topSlideDownAnimation.value) {
            // The alpha goes to 0.05 while the slide-down hint shows and animates back to 0 when
            // it hides.
            0.05f
        } else {
            0f
        }
    )

    // The title fades fully in or out together with the slide-down hint.
    val topDownTitleTransparency by animateFloatAsState(
        if (topSlideDownAnimation.value) {
            1f
        } else {
            0f
        }
    )

    val pullUpImageHeight by animateFloatAsState(
        if (pullUpFlag.value) 1f else 0f
    )

    // These flags are written during composition, which drives the animations above. For example,
    // with maxOffset 500, an offset of -200 shows the hint, but -500 or 0 does not, because both
    // bounds are strict.
    topSlideDownAnimation.value =
        scrollOffset > -maxOffset && scrollOffset < 0f
    // Back-to-top shows only on the first page, when the offset is at rest in [0, 0.01). Any
    // negative offset hides it.
    topSlideBackAnimation.value =
        scrollOffset < 0.01 && scrollOffset >= 0f && pageIndex == 0
    /**
     * 计算上下的页面的比例
     * 首页的回到首页动画处理
     */
    bottomHeightFraction.value = when {
        // For example, an offset of 0 or more gives a fraction of 0.92, and -10 gives 0.85.
        scrollOffset >= 0f -> {
            bottomBackTopHeightFraction
        }
        else -> {
            bottomRowTopHeightFraction
        }
    }

    // The bottom corners round to 30dp, and go square while the back-to-top control shows.
    val topFlowPadding = if (topSlideBackAnimation.value) 0.dp else 30.dp
    // The background and the clip use the same bottom-rounded shape, so the child content is cut
    // to the rounded corners too.
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                if (channelBean.upType == "4"){
                    // Channels with upType "4" get a grey background, the same shade the top box
                    // uses below.
                    Color(0xFFF6F6F6)
                } else {
                    Color.White
                },
                RoundedCornerShape(0.dp, 0.dp, topFlowPadding, topFlowPadding)
            )
            .clip(RoundedCornerShape(0.dp, 0.dp, topFlowPadding, topFlowPadding))) {

        /**
         * 状态栏的占用
         */
        Spacer(
            Modifier
                .background(
                    if (channelBean.upType == "4"){
                        // The status bar strip uses the same colour as the column, so no seam
                        // shows under the system bar.
                        Color(0xFFF6F6F6)
                    } else {
                        Color.White
                    }
                )
                .fillMaxWidth()
                .statusBarsPadding()
        )

        /**
         * 执行顶部展示
         */
        Box(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(bottomHeightFraction.value)
                .background(
                    when {
                        // The first page always gets white, even when upType is "4", because this
                        // case is checked first. Other pages use grey or transparent.
                        pageIndex == 0 -> {
                            Color(0xFFFFFFFF)
                        }
                        channelBean.upType == "4" -> {
                            Color(0xFFF6F6F6)
                        }
                        else -> {
                            Color(0x00000000)
                        }
                    }
                )
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // Content is bounded by the fraction above, which changes between 0.85 and 0.92 as the
            // scroll crosses zero.
            content()
        }

        /**
         * 可以实现滚动的分支处理
         */

        AnimatedVisibility(
            visible = topSlideDownAnimation.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {

            // Receives the width limit and the two animated values, so the hint fades as the
            // slide-down flag changes.
            TopSlideDown(bottomMaxViewWidth, bottomMaxViewWidthAlpha, topDownTitleTransparency)
        }


        /**
         * 回到首页的动作
         */
        AnimatedVisibility(visible = topSlideBackAnimation.value, enter = fadeIn(), exit = fadeOut()) {
            // Shows the back icon with the label and the channel's background colour, and tapping
            // it calls onBackClick.
            SlideDownBack(
                R.mipmap.icon_top_page_back,
                "回到首页",
                channelBean.backgroundColour,
                onBackClick
            )
        }
    }
}

/**
 * The first page uses the channel's upType and later pages use downType. The type then picks a web
 * page, native identity content, a store detail or a workbench.
 */
@Composable
fun UpAndDownContent(
    canScroll: Boolean, channelBean: ChannelBean, pageIndex: Int, scrollOffset: Float,
    blockIndex: Int, itemIndex: Int, currentIndex: Int, currentIdentityId: String,
    topPageState: TopAndBottomPageState,
    topScreenViewModel: TopScreenViewModel,
    changeVerticalCanScroll: (Boolean) -> Unit = {}
) {

    val upType = when (pageIndex) {
        0 -> {
            channelBean.upType
        }
        else -> {
            channelBean.downType
        }
    }
    // The type is worked out before this early return, but nothing is drawn for a channel other
    // than the current one.
    if (channelBean.id != currentIdentityId) {
        return
    }
    when (upType) {
        "1" -> {
            // Web type: the channel name shows as a title only on the first page. The web view
            // fills the screen width and the full height. The URL is upPath on page 0 and downPath
            // otherwise, and null becomes an empty string.
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                if (pageIndex == 0) {
                    Text(
                        channelBean.name ?: "",
                        modifier = Modifier.padding(bottom = 10.dp),
                        color = Color(0xFF333333),
                        fontSize = 18.sp
                    )
                }
                WebViewScreen(
                    modifier = Modifier
                        .requiredWidth(LocalConfiguration.current.screenWidthDp.dp)
                        .fillMaxHeight(),
                    url = (if (pageIndex == 0) channelBean.upPath else channelBean.downPath)
                        ?: "",
                    location = if (pageIndex == 0) WebPageLocation.TOP else WebPageLocation.BOTTOM,
                    onScrollChange = changeVerticalCanScroll
                )
            }
        }
        "2" -> {
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                if (pageIndex == 0) {
                    Text(
                        channelBean.name ?: "",
                        modifier = Modifier.padding(bottom = 10.dp),
                        color = Color(0xFF333333),
                        fontSize = 18.sp
                    )
                }

                // Native identity content gets the same path choice, together with the indexes and
                // the shared page state.
                NormalIdentityTopContent(
                    topPageState,
                    (if (pageIndex == 0) channelBean.upPath else channelBean.downPath)
                        ?: "",
                    channelBean.id, itemIndex,
                    currentIndex,
                    blockIndex,
                    pageIndex, topScreenViewModel = topScreenViewModel
                )
            }
        }
        "3" -> {
            // The store detail gets the scroll flag and the indexes but not the channel.
            StoreDetailScreen(canScroll, pageIndex, itemIndex, currentIndex, blockIndex)
        }
        "4" -> {
            // The workbench refreshes only when it is shown as the first page.
            WorkbenchScreen(refresh = pageIndex == 0)
        }
        else -> {
            // Unknown types fall back to a web view like type "1", but without fillMaxHeight, so
            // its height comes from the web view itself.
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                if (pageIndex == 0) {
                    Text(
                        channelBean.name ?: "",
                        modifier = Modifier.padding(bottom = 10.dp),
                        color = Color(0xFF333333),
                        fontSize = 18.sp
                    )
                }

                WebViewScreen(
                    modifier = Modifier.requiredWidth(LocalConfiguration.current.screenWidthDp.dp),
                    url = (if (pageIndex == 0) channelBean.upPath else channelBean.downPath)
                        ?: "",
                    location = if (pageIndex == 0) WebPageLocation.TOP else WebPageLocation.BOTTOM,
                    onScrollChange = changeVerticalCanScroll
                )
            }
        }
    }
}
