/*
 * Provides a list wrapper that combines pull-to-refresh from the accompanist SwipeRefresh with a
 * load-more trigger at the bottom of a LazyList, plus an alternative indicator that draws a fading
 * gradient and a progress bar. CustomRefreshLayout feeds the caller's isRefreshing flag into the
 * swipe state. It blocks both gestures while either refresh or load is running, and it runs the
 * suspend callbacks in a composition-bound coroutine scope. GlowIndicator reads the same
 * SwipeRefreshState offset to turn pull distance into a 0..1 progress value.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galdeza.ui.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

/**
 * 实现下拉刷新，上拉加载的自定义刷新布局。
 *
 * @param lazyListState 列表的滚动状态，用于判断是否滑动到底部。
 * @param isRefreshing 当前是否刷新中。
 * @param isLoading 当前是否加载中。
 * @param enableRefresh 是否允许下拉刷新，用于控制加载失败时禁用刷新功能。
 * @param enableLoadMore 是否允许上拉加载，用于控制加载失败或者数据加载完毕禁用加载更多功能。
 * @param onRefresh 可选的下拉刷新回调。
 * @param onLoadMore 可选的上拉加载回调。
 */
@Composable
fun CustomRefreshLayout(
    lazyListState: LazyListState,
    isRefreshing: Boolean,
    isLoading: Boolean,
    onRefresh: (suspend () -> Unit)? = null,
    onLoadMore: (suspend () -> Unit)? = null,
    enableRefresh: Boolean = true,
    enableLoadMore: Boolean = true,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // 创建一个记住Refreshing状态的对象
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
    // Coroutines launched here are cancelled when this composable leaves the composition, so a
    // pending onRefresh or onLoadMore stops with it.
    val scope = rememberCoroutineScope()

    // The indicator lambda writes these two values and the content lambda reads them, so the pull
    // state reaches the content without adding parameters.
    var offsetY by remember { mutableFloatStateOf(0f) }

    var isSwipeInProgress by remember { mutableStateOf(false) }

    // 上拉加载的回调
    if (enableLoadMore && !isLoading && !isRefreshing) {
        // The bottom-reached hook is only set up on recompositions where load-more is enabled and
        // nothing is in flight. Once the caller sets isLoading or isRefreshing to true, the hook
        // stops being called until both are false again.
        lazyListState.OnBottomReached(buffer = 1) {
            scope.launch {
                onLoadMore?.invoke()
            }
        }
    }

    // 获取当为加载状态时，关闭下拉刷新功能
    val swipeEnable = enableRefresh && !isLoading && !isRefreshing

    // swipeEnabled is false whenever refresh is disabled or a load or refresh is running, so the
    // two operations never overlap.
    SwipeRefresh(
        modifier = modifier,
        state = swipeRefreshState,
        onRefresh = { scope.launch { onRefresh?.invoke() } },
        swipeEnabled = swipeEnable,
        indicator = { s, trigger ->
            offsetY = s.indicatorOffset
            isSwipeInProgress = s.isSwipeInProgress
            SwipeRefreshIndicator(
                state = s,
                refreshTriggerDistance = trigger,
            )
        },
    ) {
        val offsetDp = with(LocalDensity.current) { offsetY.toDp() }
        if (!isSwipeInProgress) {
            val animatedOffset = animateDpAsState(
                targetValue = if (isRefreshing) 56.dp else 0.dp,
                label = "",
            ).value
        }
        content()
    }
}

/**
 * 下拉时显示渐变背景和进度条的刷新指示器。
 *
 * @param swipeRefreshState 下拉刷新状态。
 * @param indicatorHeight 下拉进度达到满值所需的距离。
 * @param color 渐变背景的颜色。
 */
@Composable
fun GlowIndicator(
    swipeRefreshState: SwipeRefreshState,
    indicatorHeight: Dp,
    color: Color = colorResource(id = R.color.color_609BFF),
) {
    // The box has a fixed 72dp height regardless of indicatorHeight, so the gradient always fills
    // 72dp and only its alpha changes.
    Box(
        modifier = Modifier
            .drawWithCache {
                // Draw a gradient whose alpha follows the pull progress
                onDrawBehind {
                    val showingHeightPx: Float = indicatorHeight.toPx()
                    // This example assumes indicatorHeight is 56dp at density 2, which gives
                    // 112px. An offset of 56px then gives 0.5, which is clamped to the 0..1 range
                    // and then eased by FastOutSlowInEasing before being used as the alpha.
                    val progress = (swipeRefreshState.indicatorOffset / showingHeightPx).coerceIn(0f, 1f)
                    drawRect(
                        brush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                Pair(0f, color.copy(alpha = 0.45f)),
                                Pair(1f, color.copy(alpha = 0f)),
                            ),
                        ),
                        alpha = FastOutSlowInEasing.transform(progress),
                    )
                }
            }
            .fillMaxWidth()
            .height(72.dp),
    ) {
        // While refreshing, the bar is indeterminate; otherwise it shows the same offset-to-height
        // ratio that the gradient uses.
        if (swipeRefreshState.isRefreshing) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        } else {
            // The density is read from LocalDensity here because this code runs outside the draw
            // scope, where toPx is not directly available.
            val showingHeightPx: Float =
                with(LocalDensity.current) {
                    indicatorHeight.toPx()
                }
            LinearProgressIndicator(
                progress = (swipeRefreshState.indicatorOffset / showingHeightPx).coerceIn(0f, 1f),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
