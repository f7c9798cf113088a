/*
 * A banner: a horizontal pager over a block's contents, with a gradient bar laid over its bottom
 * that shows the current title and dots. One effect, keyed on the settled page, both reports the
 * shown item and schedules the automatic advance, so every settle restarts the timer. Pages are
 * drawn by BannerPageContent and dots by DotIndicatorItem.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import kotlinx.coroutines.delay

// layoutIds of the banner's parts
internal const val imagePagerId = "imagePagerId"
internal const val titleBackgroundId = "titleBackgroundId"
internal const val titleId = "titleId"

/**
 * 轮播图：每页一张海报（付费内容带角标），底部显示当前页标题和点位指示器。
 * [itemShow] gets each item as its page settles; with [autoScroll] the banner moves on to the
 * next page (the first after the last) 3 s after a page settles. [enabled] lets the user swipe.
 */
@Composable
fun BannerContent(
    blockType: String,
    blockInfo: BlockInfo,
    autoScroll: Boolean = true,
    enabled: Boolean = true,
    itemShow: (ContentData) -> Unit = {},
    itemClick: (ContentData) -> Unit,
) {
    val contents = blockInfo.contents ?: emptyList()
    // The page count reads contents.size lazily. A block with null or empty contents yields zero
    // pages, so nothing is reported or scrolled.
    val pagerState = rememberPagerState(pageCount = { contents.size })
    // This state is handed to every page; the bar below reads titles straight from contents
    // instead.
    val titleText = remember { mutableStateOf("") }
    val context = LocalContext.current
    // A swipe that settles on another page cancels the pending delay and restarts it. The
    // automatic scroll's own settle also restarts the cycle for the next page.
    LaunchedEffect(pagerState.settledPage, contents.size) {
        contents.getOrNull(pagerState.settledPage)?.let(itemShow)
        if (autoScroll && contents.size > 1) {
            delay(3000)
            // The index wraps round: with 5 items on page 4, (4 + 1) % 5 = 0 goes back to the
            // first.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % contents.size)
        }
    }
    Box(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .aspectRatio(1.8157895f),
        contentAlignment = Alignment.BottomStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp)),
            userScrollEnabled = enabled,
            key = { "$blockType-$it" }
        ) { page ->
            with(BannerPageContent(blockInfo, titleText, context, pagerState, -1, 0, {}, itemClick)) {
                invoke(page)
            }
        }
        // Drawn after the pager inside the Box, so it overlays the pager, pinned to the bottom by
        // BottomStart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(listOf(Color.Transparent, Color(0x66000000))),
                    RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
                )
        ) {
            // The title follows currentPage, which changes mid-swipe, while itemShow waits for
            // settledPage.
            Text(
                text = contents.getOrNull(pagerState.currentPage)?.title ?: "",
                modifier = Modifier.padding(horizontal = 10.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            DotsIndicator(total = contents.size, selected = pagerState.currentPage)
        }
    }
}

/** 点位指示器：选中页为蓝色长点，其余为半透明白点。 */
@Composable
fun DotsIndicator(total: Int, selected: Int) {
    // Dots sit in a centred lazy row; a total of 0 draws none.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each dot is a DotIndicatorItem built with the selected index and the total, then invoked
        // with its own index.
        items(total) { index ->
            with(DotIndicatorItem(selected, total)) { invoke(index) }
        }
    }
}
