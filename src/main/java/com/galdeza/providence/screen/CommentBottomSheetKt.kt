/*
 * Smoothly scrolls a comment list to bring the indexed comment into view.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollCommentToIndex(commentListState: LazyListState, index: Int) {
    // Zero scroll offset aligns the comment's start with the list's top edge.
    commentListState.animateScrollToItem(index, 0)
}
