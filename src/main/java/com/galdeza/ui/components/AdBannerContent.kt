/*
 * Shows a block's content list as a rounded, swipeable image carousel with a row of page dots over
 * its bottom edge. It moves to the next page by itself after ten seconds. The pager's settled page
 * drives both parts. Each time a page settles, the effect copies it into currentIndex for the
 * dots, waits, then scrolls on, so a manual swipe restarts the wait. Tapping an image passes that
 * item to itemClick.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import kotlinx.coroutines.delay

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AdBannerContent(blockInfo: BlockInfo, itemClick: (ContentData) -> Unit) {
    // A null contents list throws here. An empty list gives a pager with no pages and no dots.
    val contents = blockInfo.contents!!
    val totalDots =contents.size
    // The dots read this value, not the pager, so they change only after a page has settled, never
    // during a drag.
    val currentIndex = remember { mutableStateOf(0) }
    val pagerState = rememberPagerState(pageCount = { totalDots })
    val integer = pagerState.settledPage
    // Keyed on the settled page, so each settle cancels the running wait and starts a new one. The
    // animated scroll below settles on a new page, which restarts the effect and keeps the cycle
    // going.
    LaunchedEffect(integer) {
        currentIndex.value = pagerState.settledPage
        delay(10000)
        // 下一页
        var at = pagerState.currentPage + 1
        // Wraps past the end. With 3 items on page 2, at becomes 3 and is reset to 0, so the
        // carousel returns to the first page.
        at  = if(at>totalDots-1) 0 else at
        pagerState.animateScrollToPage(at)
    }
    // The aspect ratio sets the height to the width divided by about 3.83. BottomCenter places the
    // dots over the bottom of the images.
    Box(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .aspectRatio(3.8333333f),
        contentAlignment = Alignment.BottomCenter
        // 横向轮播
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
        ) { index ->
            val transverseImg = blockInfo.contents!![index].transverseImg ?: blockInfo.contents!![index].poster
            // Shows the item's transverseImg, or its poster when that is null. The default image
            // appears while loading and on failure, with a one-second crossfade.
            GlideImage(
                model = transverseImg,
                contentScale = ContentScale.Crop,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { itemClick(blockInfo.contents!![index]) },
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img),//加载失败
                transition = CrossFade(tween(1000))
            )
        }
        AdDotsIndicator(totalDots = totalDots, selectedIndex = currentIndex.value)
    }

}

/**
 * Draws one 4dp dot per item. The selected index is blue and the rest are white.
 */
@Composable
private fun AdDotsIndicator(totalDots: Int, selectedIndex: Int) {
    LazyRow(
        modifier = Modifier
            .wrapContentHeight()
            .padding(bottom = 5.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        items(totalDots) { index ->
            if (index == selectedIndex) {
                Box(
                    modifier = Modifier
                        .width(4.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color(0xFF2076FF))
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                )
            }
            // A 2dp padding on each side of the empty spacer leaves a 4dp gap between dots, with
            // none after the last one.
            if (index != totalDots - 1) {
                Spacer(modifier = Modifier.padding(horizontal = 2.dp))
            }
        }
    }
}
