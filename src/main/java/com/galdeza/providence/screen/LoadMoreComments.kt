/*
 * Requests the comments after the last loaded one, or marks paging finished.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.PlayerVodCommentItem
import com.galdeza.ui.components.SwipeLazyColumnState

private suspend fun loadMoreComments(
    commentList: List<PlayerVodCommentItem>,
    onLoadMore: (String) -> Unit,
    swipeLazyColumnState: SwipeLazyColumnState
) {
    val commentId = commentList.lastOrNull()?.commentId
    // An empty list or a null or blank last id ends paging; past this check the id is non-null, so
    // the assertion below holds.
    if (commentId.isNullOrBlank()) {
        swipeLazyColumnState.noMoreData()
    } else {
        onLoadMore.invoke(commentList.lastOrNull()?.commentId!!)
    }
}
