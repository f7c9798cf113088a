package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

/**
 * 发送回复后，用动画将评论列表滚动到指定索引。
 *
 * @param commentListState 评论 LazyColumn 的 LazyListState
 * @param index 目标项索引
 */
internal suspend fun scrollCommentListToIndex(commentListState: LazyListState, index: Int) {
    // The index must exist in the list. The call suspends until the animation ends.
    commentListState.animateScrollToItem(index)
}
