/*
 * Composes the banner's layered children inside a MotionLayout scope. These are a clipped
 * horizontal pager whose pages are drawn by BannerPageContent, a 60dp gradient strip with rounded
 * bottom corners, a single-line ellipsized title and a dot indicator sized by pagerCount. The
 * pager, the strip and the title carry layout ids, so the active constraint sets decide where each
 * one sits. The title is read from blockInfo.contents at pagerState.currentPage. So contents and
 * that entry's title must be non-null, and contents must hold an entry for every page the pager
 * can reach; otherwise the !! or the index throws. The file-level suppressions allow use of
 * library members that are not normally visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import androidx.constraintlayout.compose.layoutId
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import kotlin.collections.listOf

/**
 * 定义一个可组合的函数，用于创建一个带有图片切换、标题显示和点位指示器的界面。
 * 使用MotionLayoutScope作为接收者类型，以便在 Composable 中使用 MotionLayout 特定的功能。
 * @param contentTracker 追踪内容状态，用于判断是否需要重新组合。
 * @param invalidationStrategy 无效化策略，用于决定何时需要重新渲染。
 * @param compositionSource 组合源，用于追踪当前组件的来源。
 * @param pagerState 控制图片分页的状态。
 * @param blockInfo 包含当前展示内容的信息，如标题和数据。
 * @param pagerCount 图片总数，用于点位指示器。
 * @param titleText 当前展示的标题文本。
 * @param context 应用程序的上下文，用于某些操作。
 * @param currentPlayingIndex 当前正在播放的内容索引。
 * @param lazyColumnIndex 在LazyColumn中的位置索引。
 * @param setMediaItem 设置媒体项的函数，用于播放相应的内容。
 * @param itemClick 点击事件处理函数，用于处理用户的点击动作。
 */
@Composable
fun MotionLayoutScope.BannerContentConstraintLayout3(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    pagerState: PagerState,
    blockInfo: BlockInfo,
    pagerCount: Int,
    titleText: MutableState<String>,
    context: Context,
    currentPlayingIndex: Int,
    lazyColumnIndex: Int,
    setMediaItem: (mediaInfo: ContentData) -> Unit,
    itemClick: (ContentData) -> Unit,
) {
    // 标记内容已被读取
    contentTracker.value = Unit
    // 未指定状态观察时，将组合源标记为内容
    if (invalidationStrategy.onObservedStateChange == null &&
        compositionSource.value == CompositionSource.Unknown
    ) {
        // The composition source moves from Unknown to Content only when the invalidation strategy
        // has no onObservedStateChange callback. A source that is already known, or a strategy
        // that supplies its own callback, keeps the current value. The contentTracker write above
        // runs on every composition of this content, before any child is emitted.
        compositionSource.value = CompositionSource.Content
    }

    //图片
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))
            .layoutId(imagePagerId),
        pageContent = {
            with(
                BannerPageContent(
                    blockInfo,
                    titleText,
                    context,
                    pagerState,
                    currentPlayingIndex,
                    lazyColumnIndex,
                    setMediaItem,
                    itemClick
                )
            ) { invoke(it) }
        }
    )

    //标题背景
    Box(
        modifier = Modifier
            .layoutId(titleBackgroundId)
            .fillMaxWidth()
            .height(60.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(Color.Transparent, Color(0x10000000))
                ),
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = 10.dp,
                    bottomEnd = 10.dp
                )
            )
    )
    //标题
    Text(
        text = blockInfo.contents!![pagerState.currentPage].title!!,
        modifier = Modifier
            .layoutId(titleId)
            .padding(horizontal = 5.dp),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )

    //定义点位指示器，用于显示当前页码
    DotsIndicator(total = pagerCount, selected = pagerState.currentPage)
}
