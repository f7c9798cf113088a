/*
 * Suspends while the comment list animates its scroll back to the first item.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollCommentListToTop(commentListState: LazyListState) {
    commentListState.animateScrollToItem(0)
}
