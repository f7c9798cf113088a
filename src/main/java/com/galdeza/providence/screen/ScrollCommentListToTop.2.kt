/*
 * Animates a comment list to its first item at zero offset, suspending until done.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollCommentListToTop(commentListState: LazyListState) {
    commentListState.animateScrollToItem(0, 0)
}
