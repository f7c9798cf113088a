/*
 * Draws a rounded bar along the bottom of a tab row that follows the pager while it is swiped. It
 * reads the current page and offset fraction from the pager state and picks the neighbouring tab
 * in the swipe direction. It then slides the bar's left edge toward that tab while stretching the
 * bar.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlin.math.abs

/**
 * tabPositions must hold an entry for the current page, or the index lookup throws. width is the
 * bar's share of the tab width, and height is its thickness.
 */
@Composable
fun PagerIndicator(
    pagerState: PagerState,
    color: Color = MaterialTheme.colorScheme.primary,
    tabPositions: List<TabPosition>,
    width: Float = .5f,
    height: Dp = 5.dp,
) {
    // 更新当前页索引
    val currentPage = rememberUpdatedState(pagerState.currentPage)
    // 更新当前页偏移比例
    val currentPageOffset = rememberUpdatedState(pagerState.currentPageOffsetFraction)
    // 获取当前页的标签位置
    val currentTabPosition = tabPositions[currentPage.value]
    // 获取上一页的标签位置
    val previousTabPosition = tabPositions.getOrNull(currentPage.value - 1)
    // 获取下一页的标签位置
    val nextTabPosition = tabPositions.getOrNull(currentPage.value + 1)

    // 绘制指示器
    Canvas(Modifier.fillMaxSize()) {
        // 计算指示器的宽度
        val scrollBarWidth = currentTabPosition.width.toPx() * width
        // 计算指示器的X坐标
        val scrollBarStart = if (currentPageOffset.value > 0 && nextTabPosition != null) {
            // 如果当前页偏移比例大于0且下一页标签位置不为空，则根据偏移比例计算X坐标
            lerp(
                currentTabPosition.left,
                nextTabPosition.left,
                currentPageOffset.value
            ).toPx()
        } else if (currentPageOffset.value < 0 && previousTabPosition != null) {
            // 如果当前页偏移比例小于0且上一页标签位置不为空，则根据偏移比例计算X坐标
            lerp(
                currentTabPosition.left,
                previousTabPosition.left,
                -currentPageOffset.value
            ).toPx()
        } else {
            // 否则，使用当前页标签位置的X坐标
            currentTabPosition.left.toPx()
        }
        // 获取画布的高度
        val scrollBarHeight = size.height
        // The bar is inset by half the unused tab width to center it, and it grows by the swipe
        // fraction. For example, a 100 dp tab at left 0 with width 0.5 and offset 0.4 toward a tab
        // at 100 dp gives start 40, x 65 and a bar width of 70 dp.
        drawRoundRect(
            color = color,
            topLeft = Offset(
                scrollBarStart + currentTabPosition.width.toPx() * (1 - width) / 2,
                scrollBarHeight - height.toPx()
            ),
            size = Size(
                width = scrollBarWidth + abs(currentPageOffset.value) * scrollBarWidth,
                height = height.toPx()
            ),
            cornerRadius = CornerRadius(
                50f
            )
        )
    }
}
