/*
 * Jumps the comment list straight to the item at the given index, without animating.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToReplyItem(commentListState: LazyListState, index: Int) {
    commentListState.scrollToItem(index)
}
