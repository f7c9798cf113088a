/*
 * Click handler that stores the item's comment id and reply id as a pair in the shared delete
 * state, using empty strings when the item is null.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

import com.galdeza.data.net.bean.ShortVideoCommentReplyItem

class DeleteReplyIdClickAction(
    private val item: ShortVideoCommentReplyItem?,
    private val deleteReplyId: MutableState<Pair<String,String>?>
): () -> Unit {
    override fun invoke() {
        val commentId: String = item?.commentId ?: ""
        val replyId: String = item?.replyId ?: ""
        setDeleteReplyId(deleteReplyId, Pair(commentId, replyId))
    }
}
