/*
 * Clears the delete flag, then passes the deleted comment's id to removeItem.
 */
package com.galdeza.providence.viewmodel

private suspend fun deleteCommentSuccess(
    setDeleteState: (Boolean) -> Unit,
    removeItem: (String) -> Unit,
    commentId: String
) {
    setDeleteState(false)
    removeItem(commentId)
}
