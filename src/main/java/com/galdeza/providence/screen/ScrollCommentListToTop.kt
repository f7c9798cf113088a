/*
 * Jumps the comment list straight to its first item, without animating.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollCommentListToTop(commentListState: LazyListState) {
    commentListState.scrollToItem(0)
}
