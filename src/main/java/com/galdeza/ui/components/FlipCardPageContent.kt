/*
 * Draws one full-size card for a horizontal pager page and squeezes it vertically as it moves off
 * center. The horizontal pager state drives that scale while the card is drawn. The vertical pager
 * state is used only when back is pressed, when it is animated to page 1 on the shared coroutine
 * scope.
 */
package com.galdeza.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class FlipCardPageContent(
    val coroutineScope: CoroutineScope,
    val verticalPagerState: PagerState,
    val horizontalPagerState: PagerState,
    val page: Int,

    ) {


    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PagerScope.Content() {

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Card(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(Color.Blue)
                    .graphicsLayer {
                        // 根据页面位置计算缩放比例
                        val pageIndex = horizontalPagerState.currentPage - page
                        // Distance from the current position in pages: 0 when the page is centered
                        // and 0.5 mid-swipe. The scale below maps 0 to 1, 0.5 to 0.925, and
                        // anything from 1 up to 0.85.
                        val pageOffset =
                            abs(pageIndex + horizontalPagerState.currentPageOffsetFraction)
                        // 计算缩放比例
                        val scale =
                            lerp(
                                start = 0.85f,
                                stop = 1f,
                                fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            )
                        // 在垂直方向上缩放
                        scaleY = scale
                    }
            ) {


            }
        }

        // This handler is registered each time the composable runs, so back is intercepted while
        // this page is composed. The launch is needed because the animation suspends.
        BackHandler {
            coroutineScope.launch {
                // 处理返回按钮点击事件
                verticalPagerState.animateScrollToPage(1)
            }
        }

    }
}
