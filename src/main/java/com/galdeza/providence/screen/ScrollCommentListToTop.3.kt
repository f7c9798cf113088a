package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

/**
 * 发送评论后，用动画将评论列表滚动到顶部（索引 0）。
 *
 * @param commentListState 评论 LazyColumn 的 LazyListState
 */
internal suspend fun scrollCommentListToTop(commentListState: LazyListState) {
    // This suspends until the animation ends, so it must be called from a coroutine.
    commentListState.animateScrollToItem(index = 0)
}
