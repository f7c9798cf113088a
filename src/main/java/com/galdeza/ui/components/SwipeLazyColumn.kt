/*
 * Wraps a LazyColumn in an Accompanist SwipeRefresh to give pull-to-refresh and paged loading,
 * both driven by the loadMoreState of a saveable SwipeLazyColumnState. Each composition maps that
 * state onto the local isRefresh and isLoadMore flags and onto the footer text. A load starts from
 * a pull, from OnBottomReached, or from a tap on the footer. Each of these paths sets the flags,
 * calls state.startLoadingData() and then launches the caller's suspend callback in the
 * composable's scope. customFlingSpeed is a separate modifier that scales fling velocity through
 * nested scrolling.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch

/**
 * Most LazyColumn parameters are passed through unchanged, but modifier goes to the LazyColumn
 * while SwipeRefresh always fills the available size. moreVisible adds one trailing footer item,
 * and that item counts toward totalItemsCount in OnBottomReached.
 */
@Composable
fun SwipeLazyColumn(
    state: SwipeLazyColumnState,
    lazyColumnState: LazyListState = rememberLazyListState(),
    onRefresh: (suspend () -> Unit)? = null,
    onLoadMore: (suspend () -> Unit)? = null,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    enableLoadMore: Boolean = true,
    enableRefresh: Boolean = true,
    moreVisible: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    val scope = rememberCoroutineScope()
    // isRefresh marks any load in progress, and isLoadMore marks a load started from the bottom or
    // the footer. SwipeRefresh shows its spinner only for isRefresh && !isLoadMore, so page loads
    // never show the pull indicator.
    var isRefresh by remember { mutableStateOf(false) }
    var isLoadMore by remember { mutableStateOf(false) }
    var textString by remember { mutableStateOf("") }
    when (state.loadMoreState) {
        LoadMoreState.HasMore -> {
            textString = "点击加载下一页"
            isRefresh = false
            isLoadMore = false
        }
        LoadMoreState.NoMore -> {
            textString = "没有更多数据了.."
            isRefresh = false
            isLoadMore = false
        }
        LoadMoreState.LoadError -> {
            // The failure text replaces the footer only after a failed page load. After a failed
            // pull-refresh, isLoadMore is false and the footer keeps its previous text.
            if (isLoadMore) {
                textString = "载入失败 点击重试"
            }
            isRefresh = false
            isLoadMore = false
        }
        // isLoadMore is left as the starting path set it, which is how the spinner tells a refresh
        // from a page load.
        LoadMoreState.Loading -> {
            textString = "加载中.."
            isRefresh = true
        }
    }
    // Acts only in HasMore or LoadError, so reaching the end in NoMore or Loading does nothing.
    // The flags are set before the callback launches, so swipe is disabled on the next
    // recomposition.
    lazyColumnState.OnBottomReached {
        if (enableLoadMore && (state.loadMoreState == LoadMoreState.HasMore || state.loadMoreState == LoadMoreState.LoadError)) {
            isLoadMore = true
            isRefresh = false
            state.startLoadingData()
            scope.launch { onLoadMore?.invoke() }
        }
    }
    // The scroll runs in a coroutine, and the flag is cleared only after scrollToItem returns.
    if (state.scrollToItem) {
        scope.launch {
            lazyColumnState.scrollToItem(state.currentItem)
            state.scrollToItem = false
        }
    }
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefresh && !isLoadMore),
        onRefresh = {
            if (enableRefresh && state.loadMoreState != LoadMoreState.Loading) {
                isRefresh = true
                isLoadMore = false
                state.startLoadingData()
                scope.launch { onRefresh?.invoke() }
            }
        },
        modifier = Modifier.fillMaxSize(),
        swipeEnabled = enableRefresh && !isRefresh && !isLoadMore
    ) {
        LazyColumn(
            modifier = modifier,
            state = lazyColumnState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
        ) {
            content()
            if (moreVisible) {
                item {
                    // With no enter or exit transitions, this only shows or hides the footer at
                    // once. The footer is hidden while isRefresh is set and the last result was
                    // LoadError.
                    AnimatedVisibility(
                        visible = !(isRefresh && state.loadMoreState == LoadMoreState.LoadError),
                        enter = EnterTransition.None,
                        exit = ExitTransition.None
                    ) {
                        val interactionSource = remember { MutableInteractionSource() }
                        Box(
                            modifier = Modifier
                                .clickable(interactionSource, null) {
                                    if (state.loadMoreState == LoadMoreState.LoadError || state.loadMoreState == LoadMoreState.HasMore) {
                                        isLoadMore = true
                                        isRefresh = false
                                        state.startLoadingData()
                                        scope.launch { onLoadMore?.invoke() }
                                    }
                                }
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                textString,
                                modifier = Modifier.padding(bottom = 12.dp),
                                color = Color.Gray,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun rememberSwipeLazyColumnState(
    state: LoadMoreState = LoadMoreState.NoMore,
): SwipeLazyColumnState {
    // The saver lets the state survive recreation. The state argument is used only when nothing
    // was saved, and it defaults to NoMore.
    return rememberSaveable(saver = SwipeLazyColumnState.saver) {
        SwipeLazyColumnState(state)
    }
}

@Composable
fun LazyListState.OnBottomReached(
    buffer: Int = 0,
    loadMore: () -> Unit
) {
    // A negative buffer throws IllegalArgumentException during composition.
    require(buffer >= 0) { "buffer 值必须是正整数" }
    // 如果可见项的列表中的最后一项等于项目总数计数-2，我们需要加载下一页.
    val shouldLoadMore = remember {
        derivedStateOf {
            // With zero or one visible item the result stays false. Otherwise it needs exact
            // equality: with moreVisible, 20 rows plus the footer make 21 items, so with buffer 0
            // it is true only while index 19 is the last visible item, and false again once the
            // footer at 20 appears.
            if (layoutInfo.visibleItemsInfo.size <= 1) false
            else layoutInfo.visibleItemsInfo.last().index == layoutInfo.totalItemsCount - 2 - buffer
        }
    }
    // The remembered derived state is the key, so the effect starts only once. snapshotFlow emits
    // only when the Boolean changes, so loadMore runs once per false-to-true transition, not on
    // every frame.
    LaunchedEffect(shouldLoadMore) {
        // 将 shouldLoadMore 转换（map）为 Flow
        snapshotFlow { shouldLoadMore.value }
            // 仅当值为 true 时才执行 loadMore
            .collect {
                if (it) loadMore.invoke()
            }
    }
}
// 滚动倍数
fun Modifier.customFlingSpeed(
    speedFactor: Float
): Modifier = composed {
    // 将惯性滑动速度乘以 speedFactor
    remember(speedFactor) {
        // The remember key rebuilds the connection whenever speedFactor changes.
        object : NestedScrollConnection {
            /**
             * The returned value is what this parent consumes, so the child keeps available times
             * speedFactor. With a factor of 0.5 and 4000 px/s, the parent consumes 2000 and the
             * child flings with 2000. A factor of 2 consumes -4000, which leaves 8000.
             */
            override suspend fun onPreFling(available: Velocity): Velocity =
                available * (1f - speedFactor)
        }
    }.let {
        nestedScroll(it)
    }
}
