/*
 * Builds a comment from the view model's current content id, the edit field text and an author
 * flag, then returns insertComment's repository result.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.insertComment
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

private suspend fun sendComment(
    viewModel: VerticalListVideoViewModel,
    editText: MutableState<String>,
    isAuthor: (String) -> Boolean
): RepositoryResult<ShortVideoCommentListItem> {
    // With no current content id, an empty target id is sent.
    val targetId = viewModel.currentContentId ?: ""
    val content = editText.value
    // The author flag comes from the caller's predicate applied to the stored user id.
    val isAuthor = isAuthor(UserInfoStore.id)

    return insertComment(targetId, content, isAuthor)
}
