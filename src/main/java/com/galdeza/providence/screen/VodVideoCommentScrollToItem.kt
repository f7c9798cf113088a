/*
 * Suspend helper that jumps the comment list to index without animation.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

private suspend fun VodVideoCommentScrollToItem(
    commentListState: LazyListState,
    index: Int
) {
    commentListState.scrollToItem(index)
}
