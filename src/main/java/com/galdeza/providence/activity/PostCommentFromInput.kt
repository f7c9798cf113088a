/*
 * Posts the given text as a comment on the list view model's current content and returns the
 * repository result.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.insertComment

suspend fun VodVideoAct.postCommentFromInput(content: String)
        : RepositoryResult<ShortVideoCommentListItem> {
    // With no current content id, an empty id is still sent.
    return insertComment(
        listVideoViewModel.currentContentId ?: "",
        content,
        false,
    )
}
